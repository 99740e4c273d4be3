// Stand-in for Firebase ML Vision's text recognizer (firebase-ml-vision, not served): instead of the
// cloud it hands the image to Tesseract (tess4j) on a worker thread and completes the task with the
// text read.
package com.google.firebase.ml.vision.text

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import stubs.support.BackgroundTasks
import stubs.support.TesseractOcr

/**
 * The options are kept but never read, while the real cloud recognizer applies their language
 * hints and model type.
 */
class FirebaseVisionTextRecognizer internal constructor(
    private val options: FirebaseVisionCloudTextRecognizerOptions,
) {

    fun processImage(image: FirebaseVisionImage): Task<FirebaseVisionText> {
        // Pixels are read here, on the caller's thread; only the recognition runs in the background.
        val pixels = try {
            TesseractOcr.toImage(image.bitmap)
        } catch (e: Exception) {
            return Tasks.forException(e)
        }
        return BackgroundTasks.run { FirebaseVisionText(TesseractOcr.recognize(pixels)) }
    }
}
