/*
 * Navigates from the translation screen to object detection, posting through runOnUiThread so the
 * call works even when a permission callback runs it off the main thread.
 */
package translate.translator.all.language.app.ui.fragments

import androidx.navigation.fragment.findNavController
import translate.translator.all.language.app.R

class NavigateObjectDetectionAction(private val fragment: TranslationFragment) : () -> Unit {

    override fun invoke() {
        fragment.requireActivity().runOnUiThread {
            fragment.findNavController().navigate(R.id.action_translationFragment_to_objectDetectionFragment)
        }
    }
}
