// Stand-in for Firebase ML Vision (firebase-ml-vision, not served): entry point to the text
// recognizer, which reads images with Tesseract here instead of the cloud.
package com.google.firebase.ml.vision

import com.google.firebase.ml.vision.text.FirebaseVisionCloudTextRecognizerOptions
import com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer

class FirebaseVision private constructor() {

    fun getCloudTextRecognizer(options: FirebaseVisionCloudTextRecognizerOptions): FirebaseVisionTextRecognizer =
        FirebaseVisionTextRecognizer(options)

    companion object {
        private val shared = FirebaseVision()

        @JvmStatic
        fun getInstance(): FirebaseVision = shared
    }
}
