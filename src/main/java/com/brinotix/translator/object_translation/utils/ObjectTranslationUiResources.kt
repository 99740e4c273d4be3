/*
 * The screen calls showBanner with its activity and a container, and reads two resource ids,
 * fontResId and translateToResId, from the implementation.
 */
package com.brinotix.translator.object_translation.utils

import android.app.Activity
import android.widget.FrameLayout

/**
 * Resources the app supplies to the object translation screen.
 */
interface ObjectTranslationUiResources {

    fun showBanner(activity: Activity, frameLayout: FrameLayout)

    val fontResId: Int

    val translateToResId: Int

}
