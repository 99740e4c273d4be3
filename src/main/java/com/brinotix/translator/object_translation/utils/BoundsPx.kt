package com.brinotix.translator.object_translation.utils

/**
 * A detected box in view pixels.
 */
data class BoundsPx(
    val left: Float,
    val top: Float,
    val width: Float,
    val height: Float
)
