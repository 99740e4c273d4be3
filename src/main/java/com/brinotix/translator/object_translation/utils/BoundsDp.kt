package com.brinotix.translator.object_translation.utils

import androidx.compose.ui.unit.Dp

/**
 * The same box as BoundsPx, in dp for drawing in Compose.
 */
data class BoundsDp(
    val left: Dp,
    val top: Dp,
    val width: Dp,
    val height: Dp
)
