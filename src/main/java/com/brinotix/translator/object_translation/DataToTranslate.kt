package com.brinotix.translator.object_translation

/**
 * Key of the translation cache: the same text in the same target language is translated once.
 */
data class DataToTranslate(
    val text: String,
    val langCode: String
)
