/*
 * A (Boolean) -> Unit callback that ignores adShown and opens the language screen to change the
 * source language. It passes LanguageToChange.LANGUAGE_FROM under the key "languageToChange".
 */
package translate.translator.all.language.app.ui.fragments

import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import kotlinx.coroutines.launch

import translate.translator.all.language.app.R
import translate.translator.all.language.app.translator.language.LanguageToChange
import translate.translator.all.language.app.utils.navigateSafe

class LanguageFromClickListener(private val fragment: TranslationFragment) : (Boolean) -> Unit {

    override fun invoke(adShown: Boolean) {
        // Launching in lifecycleScope ties the navigation to the fragment's lifecycle, so it is
        // cancelled if the fragment is destroyed first.
        fragment.lifecycleScope.launch {
            fragment.findNavController().navigateSafe(
                R.id.action_translationFragment_to_languageFragment,
                bundleOf("languageToChange" to LanguageToChange.LANGUAGE_FROM)
            )
        }
    }
}
