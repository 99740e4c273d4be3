/*
 * Runs objectDetectionScreen inside ThemeValues.InitTheme so the detection UI reads theme colors
 * that match the system setting.
 */
package com.brinotix.translator.object_translation.ui

import androidx.compose.runtime.Composable

internal val themedObjectDetectionScreen: @Composable () -> Unit = {
    ThemeValues.InitTheme(
        content = objectDetectionScreen
    )
}
