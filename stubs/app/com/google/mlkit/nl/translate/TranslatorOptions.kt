// Stand-in for ML Kit's translator options (mlkit translate, not served): the language pair.
package com.google.mlkit.nl.translate

class TranslatorOptions private constructor(
    val sourceLanguage: String,
    val targetLanguage: String,
) {
    class Builder {
        private var source: String? = null
        private var target: String? = null

        fun setSourceLanguage(language: String): Builder = apply { source = language }

        fun setTargetLanguage(language: String): Builder = apply { target = language }

        fun build(): TranslatorOptions = TranslatorOptions(
            checkNotNull(source) { "Source language not set" },
            checkNotNull(target) { "Target language not set" },
        )
    }
}
