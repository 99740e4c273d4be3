/*
 * Copies the output field text to the system clipboard as plain text and confirms with a toast.
 */
package translate.translator.all.language.app.ui.fragments

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import translate.translator.all.language.app.R
import translate.translator.all.language.app.ext.showToast

class CopyTextAction(private val fragment: TranslationFragment) : (Boolean) -> Unit {
    override fun invoke(adShown: Boolean) {
        val clipboard = fragment.requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The text is taken from etOutput at the moment of the call and is copied even when empty;
        // "label" is only the clip's description, not copied content.
        val clip = ClipData.newPlainText("label", fragment.binding.etOutput.text)
        clipboard.setPrimaryClip(clip)
        showToast(
            fragment.requireContext(), R.string.message_text_copied
        )
    }
}
