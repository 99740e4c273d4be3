/*
 * Suspends until the deferred voice text completes, then writes it into the service's input field
 * and translates it; a null result changes nothing.
 */
package translate.translator.all.language.app.widget

import kotlinx.coroutines.CompletableDeferred

internal class VoiceTextApplier(
    private val service: TranslateWidgetService,
    private val textFromVoice: CompletableDeferred<String?>
) {
    suspend fun apply() {
        textFromVoice.await()?.let {
            service.apply {
                binding.etInput.setText(it)
                translateText(it)
            }
        }
    }
}
