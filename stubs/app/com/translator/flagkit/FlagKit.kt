// Stand-in for FlagKit (com.translator.flagkit, not served): no flag artwork here, so each country
// gets a plain placeholder flag, three stripes in colours derived from its code (flags of different
// countries differ), 32x24dp.
package com.translator.flagkit

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import java.util.Locale

object FlagKit {

    private const val WIDTH_DP = 32
    private const val HEIGHT_DP = 24

    /** The placeholder flag of a two-letter country code ("us", "de"); other codes throw. */
    @JvmStatic
    fun drawableWithFlag(context: Context, countryCode: String): Drawable {
        val code = countryCode.trim().uppercase(Locale.ROOT)
        require(code.length == 2 && code.all { it in 'A'..'Z' }) { "Unknown country code \"$countryCode\"" }
        val density = context.resources.displayMetrics.density
        return StripesDrawable(
            colors = IntArray(3) { stripe -> colorOf(code, stripe) },
            width = (WIDTH_DP * density).toInt(),
            height = (HEIGHT_DP * density).toInt(),
        )
    }

    /** An opaque colour from the code and the stripe index, mixed so that close codes differ. */
    private fun colorOf(code: String, stripe: Int): Int {
        var h = (code[0].code * 31 + code[1].code) * 0x9E3779B1.toInt() + stripe * 0x7F4A7C15
        h = h xor (h ushr 15)
        h *= 0x2C1B3C6D
        h = h xor (h ushr 12)
        return 0xFF000000.toInt() or (h and 0xFFFFFF)
    }

    private class StripesDrawable(
        private val colors: IntArray,
        private val width: Int,
        private val height: Int,
    ) : Drawable() {

        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        private var alpha = 255

        override fun draw(canvas: Canvas) {
            val b = bounds
            val stripe = b.height() / colors.size.toFloat()
            colors.forEachIndexed { i, color ->
                paint.color = color
                paint.alpha = alpha
                canvas.drawRect(
                    b.left.toFloat(), b.top + i * stripe,
                    b.right.toFloat(), b.top + (i + 1) * stripe,
                    paint,
                )
            }
        }

        override fun setAlpha(alpha: Int) {
            this.alpha = alpha
            invalidateSelf()
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
            invalidateSelf()
        }

        @Deprecated("Deprecated in Android")
        override fun getOpacity(): Int = if (alpha == 255) PixelFormat.OPAQUE else PixelFormat.TRANSLUCENT

        override fun getIntrinsicWidth(): Int = width

        override fun getIntrinsicHeight(): Int = height
    }
}
