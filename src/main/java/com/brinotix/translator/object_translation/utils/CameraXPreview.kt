/*
 * A FrameLayout that shows the back camera's preview and feeds each analyzed frame to
 * ObjectTranslation for detection. Attaching to the window makes a fresh coroutine scope and a
 * single-thread executor and adds the preview view. Once the camera provider is ready, the preview
 * and an RGBA analysis use case are bound to the activity's lifecycle, and a collector coroutine
 * is started. The analyzer turns each image into a cropped Bitmap and emits it with its rotation
 * into a one-slot flow, and the collector hands the newest frame to detect. Detaching cancels the
 * scope, stops detection, unbinds the camera and shuts down the executor, while measuring
 * publishes the view size to VideoViewSize and ObjectTranslation.
 */
package com.brinotix.translator.object_translation.utils

import android.graphics.Bitmap
import android.util.Log
import android.view.Surface
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import com.brinotix.translator.object_translation.ObjectTranslation
import com.brinotix.translator.object_translation.R
import com.brinotix.translator.object_translation.VideoViewSize
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class CameraXPreview(
    private val activity: AppCompatActivity,
    private val objectTranslation: ObjectTranslation
) : FrameLayout(activity) {

    private lateinit var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>
    private var camera: Camera? = null
    private lateinit var cameraExecutor: ExecutorService
    private var cameraProvider: ProcessCameraProvider? = null
    private val previewView by lazy {
        activity.layoutInflater.inflate(R.layout.prev_view, null) as PreviewView
    }
    /**
     * Reassigned on every attach, because detach cancels it and a cancelled scope starts no new
     * coroutines.
     */
    private var viewScope = CoroutineScope(Dispatchers.Main)

    var vHeight = 0f

    var vWidth = 0f

    // Frame size is taken from the first analyzed image and reused afterwards
    private var frameWidth = -1
    private var frameHeight = -1

    /**
     * Latest frame passed to detect, written from the IO collector coroutine.
     */
    var bitmap: Bitmap? = null


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reset so the first frame after a new bind sets the size again.
        frameWidth = -1
        frameHeight = -1
        viewScope = CoroutineScope(Dispatchers.Main)
        // A new executor on each attach, since detach shuts the previous one down.
        cameraExecutor = Executors.newSingleThreadExecutor()

        // The preview stays a child across detach, so it is added only on the first attach.
        if (previewView.parent == null) addView(previewView)
        cameraProviderFuture = ProcessCameraProvider.getInstance(context)
        cameraProviderFuture.addListener({
            cameraProvider = cameraProviderFuture.get()
            // With no back camera, binding throws: the screen then stays open without a preview.
            try {
                bindPreview(cameraProvider!!)
            } catch (e: IllegalArgumentException) {
                Log.e("CameraXPreview", "No camera to bind", e)
            }
        }, ContextCompat.getMainExecutor(context))
        objectTranslation.startDetecting()

        // Runs off the main thread; with the one-slot flow, detection skips frames that arrive
        // while a detect call is still running.
        viewScope.launch(Dispatchers.IO) {
            imageFlow.collect { (rotation, frame) ->
                bitmap = frame
                objectTranslation.detect(frame, rotation)
            }
        }


    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewScope.cancel()
        objectTranslation.stopDetecting()
        cameraProvider?.unbindAll()
        cameraExecutor.shutdown()

    }

    private fun bindPreview(cameraProvider: ProcessCameraProvider) {

        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(CameraSelector.LENS_FACING_BACK).build()

        val preview: Preview =
            Preview.Builder()
                .setTargetAspectRatio(AspectRatio.RATIO_4_3)
                .setTargetRotation(Surface.ROTATION_0)
                .build()

        val imageAnalysis = ImageAnalysis.Builder()
            .setTargetAspectRatio(AspectRatio.RATIO_4_3)
            .setTargetRotation(Surface.ROTATION_0)
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_RGBA_8888)
            .build()


        imageAnalysis.setAnalyzer(cameraExecutor, {
            val rotation = it.imageInfo.rotationDegrees
            // use closes the ImageProxy after copying, which lets CameraX deliver the next image;
            // only the Bitmap leaves the analyzer.
            val frame = it.use(::toBitmap)
            viewScope.launch(Dispatchers.Default) {
                imageFlow.emit(rotation to frame)
            }
        }
        )
        // Clears earlier bindings so a re-attach does not bind the same use cases twice.
        cameraProvider.unbindAll()
        camera = cameraProvider.bindToLifecycle(
            activity,
            cameraSelector,
            preview,
            imageAnalysis
        )
        preview.surfaceProvider = previewView.surfaceProvider


    }


    private fun toBitmap(image: ImageProxy): Bitmap {

        if (frameWidth == -1) {
            frameWidth = image.width
            frameHeight = image.height
        }
        // Rows may be padded: the bitmap is as wide as a whole row, and the frame is cut from it.
        val bitmap = Bitmap.createBitmap(
            image.planes[0].rowStride / image.planes[0].pixelStride,
            frameHeight,
            Bitmap.Config.ARGB_8888,
        )

        // The buffer is copied as is, padding included, which is why the bitmap must match the row
        // stride.
        bitmap.copyPixelsFromBuffer(image.planes[0].buffer)

        // For example, a rowStride of 2624 bytes with 4-byte pixels gives a 656-pixel-wide bitmap,
        // and a 640-wide frame is then cropped from its left 640 columns.
        return Bitmap.createBitmap(bitmap, 0, 0, frameWidth, frameHeight)
    }


    /**
     * One slot with DROP_OLDEST: emit never suspends, and a slow collector only ever sees the
     * newest frame.
     */
    private val imageFlow = MutableSharedFlow<Pair<Int, Bitmap>>(
        1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        VideoViewSize.apply {
            // getSize takes the size part of each spec whatever its mode.
            width = MeasureSpec.getSize(widthMeasureSpec)
            height = MeasureSpec.getSize(heightMeasureSpec)
        }
        vWidth = VideoViewSize.width.toFloat()
        vHeight = VideoViewSize.height.toFloat()
        // ObjectTranslation receives the same measured size, in pixels.
        objectTranslation.setViewSize(VideoViewSize.width, VideoViewSize.height)

    }


}
