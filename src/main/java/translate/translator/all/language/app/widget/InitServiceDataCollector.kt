/*
 * Passes each Boolean emitted by a flow to the widget service's initServiceData, in a new
 * coroutine on the main dispatcher.
 */
package translate.translator.all.language.app.widget

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class InitServiceDataCollector(
    private val service: TranslateWidgetService,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        CoroutineScope(Dispatchers.Main + Job()).launch {
            service.initServiceData(value)
        }
    }
}
