// Stand-in for ML Kit's translation entry point (mlkit translate, not served).
package com.google.mlkit.nl.translate

object Translation {

    @JvmStatic
    fun getClient(options: TranslatorOptions): Translator = Translator(options)
}
