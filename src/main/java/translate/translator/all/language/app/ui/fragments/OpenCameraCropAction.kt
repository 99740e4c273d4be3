/*
 * Launches the camera crop flow through the fragment's cropImageContract; any exception is printed
 * and swallowed, so a failure does not reach the caller.
 */
package translate.translator.all.language.app.ui.fragments

import translate.translator.all.language.app.utils.ImageRecognitionUtil

class OpenCameraCropAction(private val fragment: TranslationFragment) : () -> Unit {
    override fun invoke() {
        try {
            ImageRecognitionUtil.openCameraCrop(fragment.cropImageContract)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
