// Stand-in for the Supremo ads SDK (com.avirise, not served): the native ad slot used in layouts.
// No native ad loads here, so it shows a plain "Ad" placeholder once given its key (nothing for
// premium users).
package com.avirise.supremo.supremo.units.native_ad

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.avirise.supremo.supremo.base.Supremo

open class NativeAdUnitView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private var unitKey: String? = null

    /** The placement key this slot shows, once set. */
    val adKey: String?
        get() = unitKey

    fun setKey(key: String) {
        unitKey = key
        val placeholder = findViewWithTag<View>(PLACEHOLDER_TAG)
        if (Supremo.isPrem || Supremo.isNativeAvailable(key)) {
            if (placeholder != null) removeView(placeholder)
        } else if (placeholder == null) {
            addView(
                Supremo.placeholder(context).apply { tag = PLACEHOLDER_TAG },
                LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),
            )
        }
    }

    private companion object {
        const val PLACEHOLDER_TAG = "native_ad_placeholder"
    }
}
