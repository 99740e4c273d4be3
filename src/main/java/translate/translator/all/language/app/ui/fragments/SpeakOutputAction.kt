/*
 * Calls selectSpeakTranslateTo before speak, then speaks the current output field text through the
 * fragment's translator.
 */
package translate.translator.all.language.app.ui.fragments

class SpeakOutputAction(private val fragment: TranslationFragment) : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        fragment.translator.selectSpeakTranslateTo()
        fragment.translator.speak(fragment.binding.etOutput.text.toString())
    }
}
