// Stand-in for ML Kit's language identification entry point (mlkit language-id, not served).
package com.google.mlkit.nl.languageid

object LanguageIdentification {

    @JvmStatic
    fun getClient(): LanguageIdentifier = LanguageIdentifier()
}
