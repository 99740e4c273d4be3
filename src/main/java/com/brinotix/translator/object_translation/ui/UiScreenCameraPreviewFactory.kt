/*
 * Wraps an existing CameraXPreview in a factory that returns that same preview for any Context,
 * and previewFactory is the extension shorthand for building it.
 */
package com.brinotix.translator.object_translation.ui

import android.content.Context
import com.brinotix.translator.object_translation.utils.CameraXPreview

internal class UiScreenCameraPreviewFactory(private val cameraPreview: CameraXPreview) :
    Function1<Context, CameraXPreview> {
    override fun invoke(it: Context) = cameraPreview
}

internal fun CameraXPreview.previewFactory() = UiScreenCameraPreviewFactory(this)
