/*
 * A (Boolean) -> Unit callback that ignores adShown and opens the same language screen as
 * LanguageFromClickListener. Here it passes LanguageToChange.LANGUAGE_TO to change the target
 * language.
 */
package translate.translator.all.language.app.ui.fragments

import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import kotlinx.coroutines.launch

import translate.translator.all.language.app.R
import translate.translator.all.language.app.translator.language.LanguageToChange
import translate.translator.all.language.app.utils.navigateSafe

class LanguageToClickListener(private val fragment: TranslationFragment) : (Boolean) -> Unit {

    override fun invoke(adShown: Boolean) {
        // Launching in lifecycleScope cancels this navigation if the fragment is destroyed before
        // it runs.
        fragment.lifecycleScope.launch {
            fragment.findNavController().navigateSafe(
                R.id.action_translationFragment_to_languageFragment,
                bundleOf("languageToChange" to LanguageToChange.LANGUAGE_TO)
            )
        }
    }
}
