/*
 * Shares the output field text through the system chooser as a plain-text ACTION_SEND intent, or
 * shows a toast asking for input when the text is empty.
 */
package translate.translator.all.language.app.ui.fragments

import android.content.Intent
import translate.translator.all.language.app.R
import translate.translator.all.language.app.ext.showToast

class ShareTextAction(private val fragment: TranslationFragment) : (Boolean) -> Unit {
    override fun invoke(adShown: Boolean) {
        val msg = fragment.binding.etOutput.text.toString()
        // Only a zero-length string is rejected; whitespace-only text such as " " passes
        // isNotEmpty and is shared.
        if (msg.isNotEmpty()) {
            val sendIntent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, msg)
            }
            fragment.requireActivity().startActivity(
                Intent.createChooser(
                    sendIntent, ""
                )
            )
        } else {
            showToast(
                fragment.requireContext(), R.string.message_insert_your_word
            )
        }
    }

}
