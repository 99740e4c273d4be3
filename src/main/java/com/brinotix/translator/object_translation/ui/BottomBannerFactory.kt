/*
 * Hands back one prebuilt FrameLayout on every call and ignores the Context it is given.
 */
package com.brinotix.translator.object_translation.ui

import android.content.Context
import android.widget.FrameLayout

internal class BottomBannerFactory(private val bottomBanner: FrameLayout) :
    Function1<Context, FrameLayout> {
    override fun invoke(it: Context) = bottomBanner
}
