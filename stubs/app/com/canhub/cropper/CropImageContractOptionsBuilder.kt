/*
 * Stand-in for the `options { }` builder of older cropper releases, which the served cropper
 * (com.vanniktech:android-image-cropper, same package) no longer has: the block sets the served
 * CropImageOptions, and the result is the served CropImageContractOptions.
 */
package com.canhub.cropper

import android.net.Uri

class CropImageContractOptionsBuilder internal constructor(private val cropImageOptions: CropImageOptions) {
    var guidelines: CropImageView.Guidelines
        get() = cropImageOptions.guidelines
        set(value) {
            cropImageOptions.guidelines = value
        }

    fun setImageSource(includeGallery: Boolean, includeCamera: Boolean) {
        cropImageOptions.imageSourceIncludeGallery = includeGallery
        cropImageOptions.imageSourceIncludeCamera = includeCamera
    }
}

fun options(uri: Uri? = null, builder: CropImageContractOptionsBuilder.() -> Unit = {}): CropImageContractOptions {
    val cropImageOptions = CropImageOptions()
    CropImageContractOptionsBuilder(cropImageOptions).builder()
    return CropImageContractOptions(uri, cropImageOptions)
}
