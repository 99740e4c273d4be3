// Stand-in for Firebase ML Vision's recognized text (firebase-ml-vision, not served).
package com.google.firebase.ml.vision.text

class FirebaseVisionText internal constructor(
    /** All recognized text, lines separated by '\n'; "" when there is none. */
    val text: String,
)
