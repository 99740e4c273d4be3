/*
 * Takes object detections from an ObjectDetectorHelper, scales each bounding box from the
 * detector's image size to the view in pixels and dp, and publishes it with a translation of its
 * label through objectStateFlow. Call setViewSize before results arrive. startDetecting creates
 * the helper that detect forwards frames to, and stopDetecting releases it. Each result restarts a
 * 150 ms timer that resets the flow to null if no newer detection follows. Translations are cached
 * per label and language code as state flows, so a repeated label reuses a pending or finished
 * translation, while a failed one is tried again.
 */
package com.brinotix.translator.object_translation

import android.content.Context
import android.graphics.Bitmap
import android.util.DisplayMetrics
import android.util.Log
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.brinotix.translator.object_translation.utils.AppTranslator
import com.brinotix.translator.object_translation.utils.BoundsDp
import com.brinotix.translator.object_translation.utils.BoundsPx
import com.brinotix.translator.object_translation.utils.ObjectDetectionResult
import com.brinotix.translator.object_translation.utils.ObjectDetectorHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine

class ObjectTranslation(
    private val context: Context, internal val appTranslator: AppTranslator
) : ObjectDetectorHelper.DetectorListener {

    val TAG = "ObjectTranslationTAG"

    private val scope = CoroutineScope(Dispatchers.IO)

    var disableFrame = false
    lateinit var displayMetrics: DisplayMetrics
    val boundsStateFlow = MutableStateFlow(0.dp to 0.dp)
    private val _objectStateFlow = MutableStateFlow<ObjectDetectionResult?>(null)
    val objectStateFlow = _objectStateFlow

    fun getFlowWithTopAndBottomBounds(): Flow<ObjectDetectionResult?> {
        // Re-emits the latest detection whenever either flow changes. The bounds value itself is
        // discarded, so changing boundsStateFlow only makes collectors receive the current result
        // again.
        return combine(
            objectStateFlow, boundsStateFlow
        ) { result, _ -> result }
    }

    /**
     * Keyed by label plus language code, so switching language starts a new translation instead of
     * reusing the old one.
     */
    private val translateMap =
        mutableMapOf<DataToTranslate, StateFlow<ObjectTranslateState>>()

    /**
     * Creates the helper with this object as its listener; detect forwards frames only after this
     * call.
     */
    fun startDetecting() {
        objectDetectorHelper = ObjectDetectorHelper(context, this)
    }

    private var scaleFactor: Float = 1f
    private var viewWidth: Int = 0
    private var viewHeight: Int = 0
    fun setViewSize(width: Int, height: Int) {
        viewWidth = width
        viewHeight = height
    }

    private var bottomArea: Dp = 0.dp

    fun setBottomAreaDp(bottomAreaDp: Dp) {
        bottomArea = bottomAreaDp
    }

    override fun objectDetectionError(error: String) {
        Log.e("Test", "Object detection error: $error")
    }

    var emitNullJob: Job? = null

    override fun objectDetectionResult(result: ObjectDetectorHelper.ObjectDetectionResult) {
        // The larger ratio is used, so the scaled image covers the view on both axes. For example,
        // a 1080x1920 view and a 480x640 image give max(2.25, 3.0) = 3.0. While the view size is
        // still 0, the factor is 0 and every bound collapses to 0.
        scaleFactor = maxOf(
            viewWidth * 1f / result.detectedImageSize.width,
            viewHeight * 1f / result.detectedImageSize.height
        )

        // Clear the shown object if no new detection arrives within 150 ms
        emitNullJob?.cancel()
        emitNullJob = scope.launch {
            delay(150)
            _objectStateFlow.emit(null)
        }

        val bbox = result.boundingBox
        // Width and height are differences of the scaled edges. For example, left 10 and right 50
        // at factor 3 give left 30 and width 120.
        val boundsPx = BoundsPx(
            left = bbox.left * scaleFactor,
            top = bbox.top * scaleFactor,
            width = (bbox.right * scaleFactor) - (bbox.left * scaleFactor),
            height = (bbox.bottom * scaleFactor) - (bbox.top * scaleFactor)
        )

        // toDp maps any non-positive pixel value to 0 dp, so negative edges clamp to 0.
        val boundsDp = BoundsDp(
            left = toDp(context, boundsPx.left),
            top = toDp(context, boundsPx.top),
            width = toDp(context, boundsPx.width),
            height = toDp(context, boundsPx.height),
        )

        // Confidence and inferTime are fixed here rather than taken from the detector. The
        // translation flow may still be in Progress when this is emitted.
        val detectionResult = ObjectDetectionResult(
            text = result.label,
            boundsPx = boundsPx,
            boundsDp = boundsDp,
            confidence = 100f,
            translatedText = translateText(result.label),
            inferTime = 10L
        )

        scope.launch {
            _objectStateFlow.emit(detectionResult)
        }
    }

    private fun translateText(text: String): StateFlow<ObjectTranslateState> {
        // selectedLanguage must hold a language; null throws here.
        val langCode = appTranslator.selectedLanguage.value!!.code
        val data = DataToTranslate(text, langCode)

        // A cached flow in Progress or Success is reused; one in Error is replaced by a fresh
        // attempt.
        translateMap[data]?.let { existingFlow ->
            if (existingFlow.value !is ObjectTranslateState.Error) return existingFlow
        }

        val newFlow: MutableStateFlow<ObjectTranslateState> =
            MutableStateFlow(ObjectTranslateState.Progress)
        // The flow is stored before the request is launched, so the same label arriving
        // mid-request gets this flow instead of starting another call.
        translateMap[data] = newFlow

        scope.launch {
            try {
                val translation = withContext(Dispatchers.IO) {
                    appTranslator.translateText(text, langCode)
                }
                newFlow.value = ObjectTranslateState.Success(translation, langCode)
            } catch (e: Exception) {
                // Any exception leaves the state as Error, which makes the next request for this
                // key retry.
                newFlow.value = ObjectTranslateState.Error
            }
        }

        return newFlow

    }

    private var objectDetectorHelper: ObjectDetectorHelper? = null

    /**
     * After this call, detect does nothing until startDetecting runs again.
     */
    fun stopDetecting() {
        objectDetectorHelper?.clearObjectDetector()
        objectDetectorHelper = null
    }

    /**
     * This does nothing when no helper exists.
     */
    suspend fun detect(bitmapBuffer: Bitmap, imageRotation: Int) {
        objectDetectorHelper?.detect(bitmapBuffer, imageRotation)
    }

    private fun toDp(context: Context, px: Float): Dp {
        // The metrics are read from the context on the first conversion unless they were already
        // assigned.
        if (!::displayMetrics.isInitialized) displayMetrics = context.resources.displayMetrics
        // For example, 300 px at density 2.0 gives 150 dp.
        return if (px <= 0f) 0.dp else (px / displayMetrics.density).dp
    }
}
