// Stand-in for Firebase ML Vision's cloud text recognizer options (firebase-ml-vision, not served):
// the app sets none, the recognizer reads English text.
package com.google.firebase.ml.vision.text

class FirebaseVisionCloudTextRecognizerOptions private constructor() {

    class Builder {
        fun build(): FirebaseVisionCloudTextRecognizerOptions = FirebaseVisionCloudTextRecognizerOptions()
    }
}
