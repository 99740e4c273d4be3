// Stand-in for ML Kit's model manager (mlkit common, not served): nothing is fetched; a "downloaded"
// model is an empty marker file <files dir>/mlkit_models/<kind>/<model name> of the running app, so
// downloads last as long as the app's data. Work runs on a worker thread and answers through a Task.
package com.google.mlkit.common.model

import com.google.android.gms.tasks.Task
import com.google.mlkit.nl.translate.TranslateRemoteModel
import java.io.File
import java.io.IOException
import stubs.support.AppContext
import stubs.support.BackgroundTasks

class RemoteModelManager private constructor() {

    /** The models of [type] that are downloaded. */
    fun <T : RemoteModel> getDownloadedModels(type: Class<T>): Task<Set<T>> = BackgroundTasks.run {
        val kind = kindOf(type)
        val names = kindDir(kind).listFiles { file -> file.isFile }?.map { it.name }.orEmpty()
        names.sorted().map { type.cast(create(type, it)) }.toSet()
    }

    /** Fails for a model that does not exist; else keeps its marker file. */
    fun download(model: RemoteModel, conditions: DownloadConditions): Task<Void?> = BackgroundTasks.run {
        // The conditions argument is ignored and the download completes at once, whereas ML Kit
        // waits until its conditions, such as Wi-Fi, are met.
        model.checkDownloadable()
        val file = modelFile(model)
        file.parentFile?.mkdirs()
        if (!file.isFile && !file.createNewFile()) throw IOException("Could not store model ${model.modelName}")
        null
    }

    /** Removes the model's marker file (nothing to do when it is not downloaded). */
    fun deleteDownloadedModel(model: RemoteModel): Task<Void?> = BackgroundTasks.run {
        val file = modelFile(model)
        if (file.exists() && !file.delete()) throw IOException("Could not delete model ${model.modelName}")
        null
    }

    internal fun isDownloaded(model: RemoteModel): Boolean = modelFile(model).isFile

    private fun modelFile(model: RemoteModel) = File(kindDir(model.kind), model.modelName)

    private fun kindDir(kind: String) = File(File(AppContext.get().filesDir, MODELS_DIR), kind)

    /**
     * Only TranslateRemoteModel is known here, and any other model class throws, whereas ML Kit's
     * manager also handles other kinds, such as custom models.
     */
    private fun kindOf(type: Class<out RemoteModel>): String = when (type) {
        TranslateRemoteModel::class.java -> TranslateRemoteModel.KIND
        else -> throw IllegalArgumentException("Unknown model type ${type.name}")
    }

    private fun create(type: Class<out RemoteModel>, name: String): RemoteModel = when (type) {
        TranslateRemoteModel::class.java -> TranslateRemoteModel.Builder(name).build()
        else -> throw IllegalArgumentException("Unknown model type ${type.name}")
    }

    companion object {
        private const val MODELS_DIR = "mlkit_models"

        private val shared = RemoteModelManager()

        @JvmStatic
        fun getInstance(): RemoteModelManager = shared
    }
}
