// Stand-in support (ours, not a library): optical character recognition for the ML Vision
// stand-in, through tess4j and the system's Tesseract (Debian: tesseract-ocr, tesseract-ocr-eng).
package stubs.support

import android.graphics.Bitmap
import java.awt.image.BufferedImage
import java.awt.image.DataBufferByte
import java.io.File
import java.nio.ByteBuffer
import net.sourceforge.tess4j.Tesseract

object TesseractOcr {

    /**
     * Only English trained data is loaded, whereas ML Vision's on-device recognizer reads
     * Latin-script text in any language.
     */
    private const val LANGUAGE = "eng"

    /**
     * The tessdata folder: $TESSDATA_PREFIX (the folder or its parent), else the first of the usual
     * system places that holds eng.traineddata.
     */
    val tessdataPath: String by lazy {
        val prefix = System.getenv("TESSDATA_PREFIX")?.takeIf { it.isNotBlank() }?.let { File(it) }
        val versioned = File("/usr/share/tesseract-ocr").listFiles()
            ?.sortedByDescending { it.name }
            ?.map { File(it, "tessdata") }
            .orEmpty()
        val candidates = listOfNotNull(prefix, prefix?.let { File(it, "tessdata") }) +
            versioned +
            listOf(File("/usr/share/tessdata"), File("/usr/local/share/tessdata"), File("/usr/local/share/tesseract-ocr/tessdata"))
        candidates.firstOrNull { File(it, "$LANGUAGE.traineddata").isFile }?.path
            ?: throw IllegalStateException(
                "No tessdata with $LANGUAGE.traineddata found (install tesseract-ocr-eng or set TESSDATA_PREFIX)"
            )
    }

    /** The bitmap's pixels, read on the calling thread, as an 8-bit gray image over white. */
    fun toImage(bitmap: Bitmap): BufferedImage {
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        return BufferedImage(width, height, BufferedImage.TYPE_BYTE_GRAY).apply {
            val gray = (raster.dataBuffer as DataBufferByte).data
            for (i in pixels.indices) gray[i] = grayOverWhite(pixels[i]).toByte()
        }
    }

    /** The text Tesseract reads in [image], lines separated by '\n', without surrounding blanks. */
    fun recognize(image: BufferedImage): String {
        val gray = image.takeIf { it.isPackedGray() } ?: toGray(image)
        val bytes = (gray.raster.dataBuffer as DataBufferByte).data
        val buffer = ByteBuffer.allocateDirect(bytes.size).put(bytes).apply { flip() }
        // A Tesseract instance is not thread safe: one per call. The raw 8-bit buffer goes straight
        // to libtesseract (doOCR(BufferedImage) would go through Leptonica by a library name
        // Debian's leptonica doesn't carry).
        val tesseract = Tesseract().apply {
            setDatapath(tessdataPath)
            setLanguage(LANGUAGE)
        }
        return tesseract.doOCR(gray.width, gray.height, buffer, 8, null, emptyList())
            .lines()
            .map { it.trimEnd() }
            .filter { it.isNotEmpty() }
            .joinToString("\n")
            .trim()
    }

    /** One byte per pixel, rows back to back: the layout the raw buffer needs. */
    private fun BufferedImage.isPackedGray() =
        type == BufferedImage.TYPE_BYTE_GRAY && (raster.dataBuffer as DataBufferByte).data.size == width * height

    private fun toGray(image: BufferedImage): BufferedImage {
        val width = image.width
        val height = image.height
        val pixels = image.getRGB(0, 0, width, height, null, 0, width)
        return BufferedImage(width, height, BufferedImage.TYPE_BYTE_GRAY).apply {
            val gray = (raster.dataBuffer as DataBufferByte).data
            for (i in pixels.indices) gray[i] = grayOverWhite(pixels[i]).toByte()
        }
    }

    /** The luminance (0..255) of an ARGB pixel laid over white. */
    private fun grayOverWhite(argb: Int): Int {
        val alpha = argb ushr 24
        val luminance = (299 * ((argb shr 16) and 0xFF) + 587 * ((argb shr 8) and 0xFF) + 114 * (argb and 0xFF)) / 1000
        return (luminance * alpha + 255 * (255 - alpha)) / 255
    }
}
