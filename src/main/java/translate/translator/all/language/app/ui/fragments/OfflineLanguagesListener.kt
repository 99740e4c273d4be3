/*
 * Receives the list of downloaded offline models and, if both the source and target languages are
 * in it, runs an on-device ML Kit translation of the given text. The result goes to
 * TranslateOfflineResultAction for the fragment. A failed translation or a missing model is
 * reported with a short toast.
 */
package translate.translator.all.language.app.ui.fragments

import android.widget.Toast

import com.google.mlkit.nl.translate.TranslateLanguage
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.TranslatorOptions

import translate.translator.all.language.app.R
import translate.translator.all.language.app.translator.offline.OfflineTranslate

class OfflineLanguagesListener(
    private val firstLanguageCode: String,
    private val secondLanguageCode: String,
    private val stringWillBeTranslate: String,
    private val fragment: TranslationFragment
) : OfflineTranslate.OnDownloadedLanguagesListListener {

    override fun onSuccess(downloadedLanguages: List<String>) {
        // Both codes must be in the list. Their order and any extra entries in the list do not
        // matter.
        if (downloadedLanguages.containsAll(listOf(firstLanguageCode, secondLanguageCode))) {
            val options =
                TranslatorOptions.Builder()
                    .setSourceLanguage(
                        TranslateLanguage.fromLanguageTag(firstLanguageCode)
                            ?: return
                    )
                    .setTargetLanguage(
                        TranslateLanguage.fromLanguageTag(secondLanguageCode)
                            ?: return
                    )
                    .build()
            val translator = Translation.getClient(
                options
            )
            translator.translate(stringWillBeTranslate)
                .addOnSuccessListener(TranslateOfflineResultAction(fragment))
                .addOnFailureListener {
                    Toast.makeText(fragment.context, "Offline translate error", Toast.LENGTH_SHORT)
                        .show()
                }
                .addOnCompleteListener { translator.close() }
        } else Toast.makeText(
            fragment.context,
            fragment.getString(R.string.lng_absent),
            Toast.LENGTH_SHORT
        )
            .show()
    }
}
