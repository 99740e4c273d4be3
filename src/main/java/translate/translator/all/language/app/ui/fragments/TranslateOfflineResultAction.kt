/*
 * Writes a translated string into the output field, replacing the text that was there.
 */
package translate.translator.all.language.app.ui.fragments

class TranslateOfflineResultAction(private val fragment: TranslationFragment) : (String) -> Unit {

    override fun invoke(translatedText: String) {
        fragment.binding.etOutput.setText(translatedText)
    }
}
