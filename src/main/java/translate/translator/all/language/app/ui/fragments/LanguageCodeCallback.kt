/*
 * Completes a CompletableDeferred with a detected language code. The undetermined code "und"
 * becomes an empty string, so awaiting callers receive "" when no language was identified.
 */
package translate.translator.all.language.app.ui.fragments

import kotlinx.coroutines.CompletableDeferred

class LanguageCodeCallback(private val completableDeferred: CompletableDeferred<String>) : (String) -> Unit {
    override fun invoke(languageCode: String) {
        if (languageCode == "und") completableDeferred.complete("") else completableDeferred.complete(languageCode)
    }
}
