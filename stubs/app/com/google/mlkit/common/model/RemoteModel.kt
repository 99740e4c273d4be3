// Stand-in for ML Kit's downloadable model base class (mlkit common, not served): a model is kept
// as a file named after it, under the app's files dir (see RemoteModelManager).
package com.google.mlkit.common.model

abstract class RemoteModel internal constructor(
    /** The name the model is kept under. */
    val modelName: String,
) {
    /** The folder, under the models dir, holding models of this kind. */
    internal abstract val kind: String

    /** Throws when there is no such model to download. */
    internal abstract fun checkDownloadable()
}
