// Stand-in for ML Kit's language identifier (mlkit language-id, not served): tells a text's language
// by the stand-in glossary's words (stubs/glossary.tsv), "und" when it can't.
package com.google.mlkit.nl.languageid

import com.google.android.gms.tasks.Task
import stubs.glossary.Glossary
import stubs.support.BackgroundTasks

/**
 * No confidence threshold, unlike ML Kit: one known word suffices.
 */
class LanguageIdentifier internal constructor() {

    /** The language code of [text], or "und"; computed on a worker thread. */
    fun identifyLanguage(text: String): Task<String> = BackgroundTasks.run { Glossary.identify(text) }

    /** Releases the client; the glossary holds nothing per client. */
    fun close() {}
}
