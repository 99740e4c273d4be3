/*
 * A (Boolean) -> Unit callback that resets the translation screen. It ignores adShown, empties
 * output and input, stops speech playback and removes the fragment's history arguments.
 */
package translate.translator.all.language.app.ui.fragments

import android.view.View

import translate.translator.all.language.app.App
import translate.translator.all.language.app.R
import translate.translator.all.language.app.ext.showToast

class ClearInputListener(private val fragment: TranslationFragment) : (Boolean) -> Unit {

    override fun invoke(adShown: Boolean) {
        with(fragment.binding) {
            // An input that is already empty also swaps adHolderB for the native ad (non-premium
            // only) and shows a toast. The clearing below still runs.
            if (etInput.length() == 0) {
                adHolderB.visibility = View.GONE
                if (!App.isPremium) {
                    nativeAd.visibility = View.VISIBLE
                }
                fragment.requireContext().showToast(R.string.message_clipboard_empty)
            }
            etOutput.setText("")
            etInput.text.clear()
            fragment.translator.stopSpeak()
            fragment.removeHistoryArguments()
        }
    }
}
