// Stand-in (ours, not a library) for the object detection model behind ObjectDetectorHelper: no
// served package runs a detection model here, so this reports the part of a frame that stands out
// from its background (the median colour of the frame's border), labelled with the English name of
// that part's dominant colour ("red", "green", "blue", ...), so the label can be translated.
package stubs.detector

import android.graphics.Bitmap
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Reports at most one region per frame, and its score is the dominant colour's share of the
 * differing samples, not a detection model's confidence in its label.
 */
class ForegroundDetector {

    /** A found region in the frame's pixels: right and bottom are exclusive; score is 0..1. */
    class Detection(
        val left: Int,
        val top: Int,
        val right: Int,
        val bottom: Int,
        val label: String,
        val score: Float,
    )

    companion object {
        /** Pixels are sampled on a grid of at most this many steps along the longer side. */
        private const val SAMPLES = 200

        /** |dR| + |dG| + |dB| above this (of 765) makes a pixel differ from the background. */
        private const val THRESHOLD = 96

        /** Fewer differing samples than this share of all samples count as nothing found. */
        private const val MIN_SHARE = 0.005f
    }

    /** The region standing out from the background, or null for an empty or uniform frame. */
    fun detect(bitmap: Bitmap): Detection? {
        val w = bitmap.width
        val h = bitmap.height
        if (w < 3 || h < 3) return null
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        val step = max(1, max(w, h) / SAMPLES)

        // Background: the median of each channel over the border, so an object touching one edge
        // does not shift it.
        val border = ArrayList<Int>()
        for (x in 0 until w step step) {
            border.add(pixels[x])
            border.add(pixels[(h - 1) * w + x])
        }
        for (y in 0 until h step step) {
            border.add(pixels[y * w])
            border.add(pixels[y * w + w - 1])
        }
        val backR = median(border.map { red(it) })
        val backG = median(border.map { green(it) })
        val backB = median(border.map { blue(it) })

        var minX = w
        var minY = h
        var maxX = -1
        var maxY = -1
        var sampled = 0
        var found = 0
        val colours = HashMap<String, Int>()
        for (y in 0 until h step step) {
            for (x in 0 until w step step) {
                sampled++
                val p = pixels[y * w + x]
                val diff = abs(red(p) - backR) + abs(green(p) - backG) + abs(blue(p) - backB)
                if (diff <= THRESHOLD) continue
                found++
                minX = min(minX, x)
                minY = min(minY, y)
                maxX = max(maxX, x)
                maxY = max(maxY, y)
                val name = colourName(red(p), green(p), blue(p))
                colours[name] = (colours[name] ?: 0) + 1
            }
        }
        if (found == 0 || found < sampled * MIN_SHARE) return null

        val dominant = colours.maxByOrNull { it.value }!!
        return Detection(
            left = minX,
            top = minY,
            right = min(w, maxX + step),
            bottom = min(h, maxY + step),
            label = dominant.key,
            score = dominant.value.toFloat() / found,
        )
    }

    private fun red(p: Int) = (p shr 16) and 0xFF
    private fun green(p: Int) = (p shr 8) and 0xFF
    private fun blue(p: Int) = p and 0xFF

    private fun median(values: List<Int>) = values.sorted()[values.size / 2]

    /** Names a colour by its hue, saturation and brightness. */
    private fun colourName(r: Int, g: Int, b: Int): String {
        val hi = max(r, max(g, b))
        val lo = min(r, min(g, b))
        val v = hi / 255f
        val s = if (hi == 0) 0f else (hi - lo).toFloat() / hi
        if (v < 0.2f) return "black"
        if (s < 0.2f) return if (v > 0.8f) "white" else "gray"
        val d = (hi - lo).toFloat()
        var hue = when (hi) {
            r -> 60f * ((g - b) / d)
            g -> 60f * ((b - r) / d) + 120f
            else -> 60f * ((r - g) / d) + 240f
        }
        if (hue < 0f) hue += 360f
        return when {
            hue < 15f || hue >= 345f -> if (s < 0.5f && v > 0.7f) "pink" else "red"
            hue < 45f -> if (v < 0.6f) "brown" else "orange"
            hue < 70f -> "yellow"
            hue < 170f -> "green"
            hue < 260f -> "blue"
            hue < 310f -> "purple"
            else -> "pink"
        }
    }
}
