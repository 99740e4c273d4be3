/*
 * Holds a language's display name together with its code.
 */
package com.brinotix.translator.object_translation

data class ObjectTranslateLanguage(
    val name: String,
    val code: String
)
