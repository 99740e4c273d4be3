/*
 * Prepares the screen before voice input: it clears the input text, hides adHolderB, shows
 * nativeAd only for non-premium users, then starts voiceInput.
 */
package translate.translator.all.language.app.ui.fragments

import android.view.View
import translate.translator.all.language.app.App

class LanguageModeClickAction(private val fragment: TranslationFragment) : (Boolean) -> Unit {

    override fun invoke(adShown: Boolean) {
        fragment.binding.etInput.text.clear()
        fragment.binding.adHolderB.visibility = View.GONE
        if (!App.isPremium()) {
            fragment.binding.nativeAd.visibility = View.VISIBLE
        }
        fragment.voiceInput()
    }
}
