/*
 * Runs a ForegroundDetector on a bitmap, then rotates the box and the image size it reports into
 * upright coordinates for the listener. The detector is created on the first detect and reused
 * until clearObjectDetector drops it; the next detect then creates another. A thrown exception is
 * reported through objectDetectionError, and no result is sent.
 */
package com.brinotix.translator.object_translation.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.util.Size
import stubs.detector.ForegroundDetector

/**
 * Finds the object in a camera frame and reports it to the listener, in the frame's upright
 * orientation. A frame with nothing found reports nothing.
 */
class ObjectDetectorHelper(
    val context: Context,
    val objectDetectorListener: DetectorListener
) {

    private var objectDetector: ForegroundDetector? = null

    fun clearObjectDetector() {
        objectDetector = null
    }

    /**
     * imageRotation is the clockwise rotation, in degrees, that makes the frame upright.
     */
    fun detect(image: Bitmap, imageRotation: Int) {
        val detector = objectDetector ?: ForegroundDetector().also { objectDetector = it }
        val detection = try {
            detector.detect(image)
        } catch (e: Exception) {
            // Falls back to toString when the exception has no message.
            objectDetectorListener.objectDetectionError(e.message ?: e.toString())
            return
        } ?: return

        val w = image.width.toFloat()
        val h = image.height.toFloat()
        val l = detection.left.toFloat()
        val t = detection.top.toFloat()
        val r = detection.right.toFloat()
        val b = detection.bottom.toFloat()
        // A clockwise turn maps (x, y) to (h - y, x) at 90, (w - x, h - y) at 180, (y, w - x) at 270.
        val (size, box) = when ((imageRotation % 360 + 360) % 360) {
            90 -> Size(image.height, image.width) to RectF(h - b, l, h - t, r)
            180 -> Size(image.width, image.height) to RectF(w - r, h - b, w - l, h - t)
            270 -> Size(image.height, image.width) to RectF(t, w - r, b, w - l)
            else -> Size(image.width, image.height) to RectF(l, t, r, b)
        }

        objectDetectorListener.objectDetectionResult(
            ObjectDetectionResult(
                detectedImageSize = size,
                boundingBox = box,
                label = detection.label
            )
        )
    }

    interface DetectorListener {
        fun objectDetectionError(error: String)
        fun objectDetectionResult(result: ObjectDetectionResult)
    }

    /**
     * This nested class is what detect builds and the listener receives, not the package-level
     * ObjectDetectionResult of the same name.
     */
    class ObjectDetectionResult(
        val detectedImageSize: Size,
        val boundingBox: RectF,
        val label: String
    )
}
