/*
 * Progress and Error are singletons compared by identity, while Success is a data class, so two
 * Successes are equal when text and language code match.
 */
package com.brinotix.translator.object_translation

/**
 * State of one label's translation: Progress until AppTranslator answers, then Success with its
 * text (null when the translator gave none) and target language, or Error.
 */
sealed class ObjectTranslateState {

    object Progress : ObjectTranslateState()

    object Error : ObjectTranslateState()

    data class Success(
        val text: String?,
        val langCode: String
    ) : ObjectTranslateState()
}
