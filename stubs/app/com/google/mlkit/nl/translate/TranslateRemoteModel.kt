// Stand-in for ML Kit's translate model (mlkit translate, not served): the model of one language,
// downloaded through RemoteModelManager.
package com.google.mlkit.nl.translate

import com.google.mlkit.common.model.RemoteModel

class TranslateRemoteModel private constructor(
    /** The language code the model translates. */
    val language: String,
) : RemoteModel(language) {

    override val kind: String
        get() = KIND

    override fun checkDownloadable() {
        require(TranslateLanguage.isSupported(language)) { "No translate model for language \"$language\"" }
    }

    override fun equals(other: Any?) = other is TranslateRemoteModel && other.language == language

    override fun hashCode() = language.hashCode()

    override fun toString() = "TranslateRemoteModel($language)"

    class Builder(private val language: String) {
        fun build(): TranslateRemoteModel = TranslateRemoteModel(language)
    }

    internal companion object {
        const val KIND = "translate"
    }
}
