/*
 * Wraps ObjectDetectionUI in a composable lambda value that can be passed on as content.
 */
package com.brinotix.translator.object_translation.ui

import androidx.compose.runtime.Composable

internal val objectDetectionScreen: @Composable () -> Unit = {
    ObjectDetectionUI()
}
