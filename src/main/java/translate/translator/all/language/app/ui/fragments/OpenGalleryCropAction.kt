/*
 * Launches the gallery crop flow through the fragment's cropImageContract and writes a debug log
 * only if that call returns without throwing. Any exception is printed and swallowed.
 */
package translate.translator.all.language.app.ui.fragments

import android.util.Log
import translate.translator.all.language.app.utils.ImageRecognitionUtil

class OpenGalleryCropAction(private val fragment: TranslationFragment) : (Boolean) -> Unit {

    override fun invoke(adShown: Boolean) {
        try {
            ImageRecognitionUtil.openGalleryCrop(fragment.cropImageContract)
            Log.d("maskvmlsmvfl", "onLanguageModeClick: 1")
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
