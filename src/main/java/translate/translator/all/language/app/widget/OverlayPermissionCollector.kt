/*
 * Turns each Boolean from a flow into a window action: true collapses the widget window and false
 * shows it, on the main dispatcher.
 */
package translate.translator.all.language.app.widget

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import translate.translator.all.language.app.utils.OverlayPermissions

internal class OverlayPermissionCollector(
    private val service: TranslateWidgetService,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // When the overlay check fails, no window call is made; the controller is only told that
        // the service is not running.
        if (!OverlayPermissions(service).checkOverlay()) {
            TranslateWidgetController.setServiceRunning(false)
        } else {
            CoroutineScope(Dispatchers.Main + Job()).launch {
                if (value) {
                    service.collapseWindow()
                } else {
                    service.showWindow()
                }
            }
        }
    }
}
