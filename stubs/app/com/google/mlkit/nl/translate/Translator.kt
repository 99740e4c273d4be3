// Stand-in for ML Kit's on-device translator (mlkit translate, not served): translates word by word
// with the stand-in glossary (stubs/glossary.tsv), on a worker thread, and fails like the real one
// when the model of either language is not downloaded.
package com.google.mlkit.nl.translate

import com.google.android.gms.tasks.Task
import com.google.mlkit.common.model.RemoteModelManager
import stubs.glossary.Glossary
import stubs.support.BackgroundTasks

/**
 * Lacks ML Kit's downloadModelIfNeeded(), so models must come down through RemoteModelManager
 * first.
 */
class Translator internal constructor(private val options: TranslatorOptions) {

    fun translate(text: String): Task<String> = BackgroundTasks.run {
        val manager = RemoteModelManager.getInstance()
        listOf(options.sourceLanguage, options.targetLanguage).forEach { language ->
            check(manager.isDownloaded(TranslateRemoteModel.Builder(language).build())) {
                "The translate model for \"$language\" is not downloaded"
            }
        }
        Glossary.translate(text, options.sourceLanguage, options.targetLanguage)
    }

    /** Releases the client; the glossary holds nothing per client. */
    fun close() {}
}
