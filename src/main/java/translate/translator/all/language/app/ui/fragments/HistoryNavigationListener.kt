/*
 * A (Boolean) -> Unit callback that ignores its flag and navigates from the translation screen to
 * the history screen. The navigation is posted through runOnUiThread, so it runs on the main
 * thread.
 */
package translate.translator.all.language.app.ui.fragments

import androidx.navigation.fragment.findNavController

import translate.translator.all.language.app.R

class HistoryNavigationListener(private val fragment: TranslationFragment) : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
            fragment.requireActivity().runOnUiThread {
                fragment.findNavController().navigate(R.id.action_translationFragment_to_historyFragment)
            }
    }
}
