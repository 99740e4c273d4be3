/*
 * Wraps ML Kit's RemoteModelManager to list, download and delete on-device translation models.
 * Each method returns nothing and reports back only through callbacks fired from the Task success
 * or failure listeners. Downloading checks free space on the data partition first, then maps the
 * language tag to an ML Kit code before building the model. The class keeps no state, so instances
 * are interchangeable.
 */
package translate.translator.all.language.app.translator.offline

import android.content.Context
import android.os.Environment
import android.os.StatFs
import android.widget.Toast
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.translate.TranslateLanguage
import com.google.mlkit.nl.translate.TranslateRemoteModel
import translate.translator.all.language.app.R

class OfflineTranslate {

    interface OnDownloadedLanguagesListListener {
        fun onSuccess(downloadedLanguages: List<String>)
    }

    /**
     * The listener receives the list asynchronously; on failure it is never called and only a
     * stack trace is printed.
     */
    fun getDownloadedLanguagesList(listener: OnDownloadedLanguagesListListener) {
        val modelManager = RemoteModelManager.getInstance()

        modelManager.getDownloadedModels(TranslateRemoteModel::class.java)
            .addOnSuccessListener { models: Set<TranslateRemoteModel> ->

                val modelCodesList = ArrayList<String>()
                for (model in models) {
                    modelCodesList.add(model.language)
                }
                listener.onSuccess(modelCodesList)
            }
            .addOnFailureListener { e: Exception ->
                println("getDownloadedModels() failed")
                e.printStackTrace()
            }
    }

    private fun isAvailableMemory(): Boolean {
        val memory = getAvailableMemory()
        // The threshold is in MB and strictly greater, so exactly 110 MB fails the check.
        return memory > 110
    }

    // free space on the data partition, in MB
    private fun getAvailableMemory(): Int {
        val stat = StatFs(Environment.getDataDirectory().path)
        // Available bytes divided by 1048576 and truncated, e.g. 4096 * 30000 = 122880000 bytes
        // gives 117 MB, which passes.
        return (stat.blockSizeLong * stat.availableBlocksLong / 1048576).toInt()
    }

    enum class DownloadLanguageStatus {
        DOWNLOADED, NOT_DOWNLOADED, NOT_SUPPORT
    }

    fun downloadLanguageModel(
        context: Context,
        newLocaleCode: String,
        function: (status: DownloadLanguageStatus) -> (Unit)
    ) {
        // With too little space only a toast appears and the callback is never invoked.
        if (!OfflineTranslate().isAvailableMemory()) {
            Toast.makeText(context, "No available memory", Toast.LENGTH_SHORT).show()
            return
        }

        // A null result means ML Kit has no code for the tag; the callback gets NOT_SUPPORT, and
        // the return inside run exits the whole method.
        val resultMlTargetLocaleCode = TranslateLanguage.fromLanguageTag(newLocaleCode) ?: run {
            function(DownloadLanguageStatus.NOT_SUPPORT)
            Toast.makeText(context, "Language don`t support", Toast.LENGTH_SHORT).show()
            return
        }

        // Default conditions set no Wi-Fi or charging requirement.
        val conditions = DownloadConditions.Builder()
            .build()
        val model = TranslateRemoteModel.Builder(resultMlTargetLocaleCode).build()

        //download model of language
        RemoteModelManager.getInstance().download(model, conditions)
            .addOnSuccessListener {
                function(DownloadLanguageStatus.DOWNLOADED)

            }.addOnFailureListener {
                function(DownloadLanguageStatus.NOT_DOWNLOADED)
                Toast.makeText(context, "Language pack not downloaded", Toast.LENGTH_SHORT).show()
            }
    }

    /**
     * An unsupported tag returns with no callback and no toast; the callback runs only after a
     * successful delete.
     */
    fun deleteLanguageModel(context: Context, newLocaleCode: String, function: () -> (Unit)) {
        val resultMlTargetLocaleCode =
            TranslateLanguage.fromLanguageTag(newLocaleCode) ?: return

        val model =
            TranslateRemoteModel.Builder(resultMlTargetLocaleCode).build()

        RemoteModelManager
            .getInstance()
            .deleteDownloadedModel(
                model
            )
            .addOnSuccessListener {
                function()
                Toast.makeText(
                    context,
                    context.getString(R.string.lng_model_delete),
                    Toast.LENGTH_SHORT
                ).show()
            }
            .addOnFailureListener {
                // On failure only the toast is shown and the callback is not invoked.
                Toast.makeText(
                    context,
                    context.getString(R.string.lng_model_not_delete),
                    Toast.LENGTH_SHORT
                ).show()
            }
    }
}
