// Stand-in for ML Kit's translate language codes (mlkit translate, not served): the languages ML Kit
// translates between, as two-letter codes.
package com.google.mlkit.nl.translate

import java.util.Locale

/**
 * Lacks ML Kit's named constants (ENGLISH = "en" and so on) and getAllLanguages().
 */
object TranslateLanguage {

    private val SUPPORTED = setOf(
        "af", "ar", "be", "bg", "bn", "ca", "cs", "cy", "da", "de", "el", "en", "eo", "es", "et",
        "fa", "fi", "fr", "ga", "gl", "gu", "he", "hi", "hr", "ht", "hu", "id", "is", "it", "ja",
        "ka", "kn", "ko", "lt", "lv", "mk", "mr", "ms", "mt", "nl", "no", "pl", "pt", "ro", "ru",
        "sk", "sl", "sq", "sv", "sw", "ta", "te", "th", "tl", "tr", "uk", "ur", "vi", "zh",
    )

    /** Old or other codes of supported languages. */
    private val ALIASES = mapOf("iw" to "he", "in" to "id", "fil" to "tl", "nb" to "no")

    /** The translate language of a BCP-47 tag ("en", "pt-BR", "zh-CN"), null when not supported. */
    @JvmStatic
    fun fromLanguageTag(languageTag: String): String? {
        val language = languageTag.trim().lowercase(Locale.ROOT).substringBefore('-').substringBefore('_')
        val code = ALIASES[language] ?: language
        return code.takeIf { it in SUPPORTED }
    }

    internal fun isSupported(code: String) = code in SUPPORTED
}
