/*
 * Lets the user crop an image taken by the camera or picked from the gallery, then turns the
 * cropped image into text and a language code for a callback. A caller registers a crop launcher,
 * passes it to one of the open methods, and hands the launcher's result to processingResult. That
 * method decodes the image, sends it to the cloud text recognizer and, on success, asks the
 * on-device language identifier for the text's language before calling the callback. Both steps
 * report through task listeners, so the callback runs some time after processingResult has
 * returned.
 */
package translate.translator.all.language.app.utils

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.os.Build
import android.provider.MediaStore
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.canhub.cropper.options
import com.google.firebase.ml.vision.FirebaseVision
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import com.google.firebase.ml.vision.text.FirebaseVisionCloudTextRecognizerOptions
import com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer
import com.google.mlkit.nl.languageid.LanguageIdentification
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import translate.translator.all.language.app.utils.firebase.Event

object ImageRecognitionUtil {

    /**
     * Builds a new options object on each call, changing only the guidelines from the defaults.
     */
    fun getDefaultCropOptions(): CropImageOptions {
        val options = CropImageOptions()
        options.guidelines = CropImageView.Guidelines.ON
        return options
    }

    fun openCameraCrop(cropImage: ActivityResultLauncher<CropImageContractOptions>) {
        // An exception thrown while launching the camera crop is printed and swallowed, so the
        // caller gets no result.
        try {
            cropImage.launch(
                options {
                    guidelines = CropImageView.Guidelines.ON
                    setImageSource(includeGallery = false, includeCamera = true)
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun openGalleryCrop(cropImage: ActivityResultLauncher<CropImageContractOptions>) {
        // Unlike the camera variant, this launch is not wrapped, so a launch exception reaches the
        // caller.
        cropImage.launch(
            options {
                guidelines = CropImageView.Guidelines.ON
                setImageSource(includeGallery = true, includeCamera = false)
            }
        )
    }

    /**
     * The action receives text and then a language code. A recognition failure passes two empty
     * strings, while an undetermined language or a failed identification keeps the text and passes
     * an empty code. A result whose uriContent is null never calls the action.
     */
    fun processingResult(activity: Activity, cropResult: CropImageView.CropResult?, action: (String, String) -> Unit) {
        if (cropResult == null) {
            // A null crop result restarts the activity instead of calling the action.
            activity.recreate()
            return
        }
        val uriContent = cropResult.uriContent
        if (uriContent != null) {
            // Below API level P the MediaStore loader is used, and from P upward ImageDecoder.
            val bmp: Bitmap = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                MediaStore.Images.Media.getBitmap(activity.contentResolver, uriContent)
            } else {
                ImageDecoder.decodeBitmap(ImageDecoder.createSource(activity.contentResolver, uriContent))
            }
            val optionsCloud: FirebaseVisionCloudTextRecognizerOptions = FirebaseVisionCloudTextRecognizerOptions.Builder()
                .build()
            val imageVision: FirebaseVisionImage  = FirebaseVisionImage.fromBitmap(bmp)
            val textRecognizer: FirebaseVisionTextRecognizer = FirebaseVision.getInstance().getCloudTextRecognizer(optionsCloud)
            // The Main dispatcher makes both the action and the Toast run on the main thread.
            val scope = CoroutineScope(Dispatchers.Main)
            scope.launch {
                delay(3000)

                val result = textRecognizer.processImage(imageVision)
                result
                    .addOnSuccessListener { firebaseVisionText ->
                        scope.launch {
                            val text = firebaseVisionText.text
                            // Chinese is passed on as "zh-CN"
                            val lang = getLangText(text).await().let { currentLang ->
                                if (currentLang == "zh") "zh-CN" else currentLang
                            }
                            action(text, lang)
                        }
                    }
                    .addOnFailureListener { exception ->
                        Event.sendEvent("recognition_error_${exception?.message}")
                        Toast.makeText(activity, exception?.message, Toast.LENGTH_SHORT).show()
                        action("", "")
                    }
            }
        }
    }

    /**
     * Turns the identifier's callback-based task into a Deferred. Success and failure both
     * complete it, so awaiting it returns once the task finishes either way.
     */
    private fun getLangText(text: String): CompletableDeferred<String> {
        val deferred = CompletableDeferred<String>()
        val languageIdentifier = LanguageIdentification.getClient()
        val result = languageIdentifier.identifyLanguage(text)
        result.addOnSuccessListener { languageCode ->
            // "und" means the language could not be determined
            if (languageCode == "und") {
                deferred.complete("")
            } else {
                deferred.complete(languageCode)
            }
        }.addOnFailureListener {
            deferred.complete("")
        }
        // Closes the client only after the task has finished, whether it succeeded or failed.
        result.addOnCompleteListener { languageIdentifier.close() }
        return deferred
    }

    private fun resizeBitmap(source: Bitmap): Bitmap {
        val maxResolution = 1000
        var width: Int = source.width
        var height: Int = source.height
        val ratio: Float
        if (width > height) {
            if (maxResolution < width) {
                ratio = maxResolution.toFloat() / width
                height = (height * ratio).toInt()
                width = maxResolution
            }
        } else {
            if (maxResolution < height) {
                ratio = maxResolution.toFloat() / height
                width = (width * ratio).toInt()
                height = maxResolution
            }
        }
        return Bitmap.createScaledBitmap(source, width, height, true)
    }
}
