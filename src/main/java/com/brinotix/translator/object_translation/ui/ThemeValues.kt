/*
 * Provides a ThemeColor to composables: InitTheme picks dark or light colors from the system
 * setting, and colors reads the provided one, or lightColors when none is provided.
 */
package com.brinotix.translator.object_translation.ui

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf

internal object ThemeValues {

    internal val LocalColors = staticCompositionLocalOf { lightColors }
    val colors: ThemeColor
        @Composable
        @ReadOnlyComposable
        get() = LocalColors.current

    @Composable
    fun InitTheme(
        content: @Composable () -> Unit
    ) {
        val systemInDarkTheme = isSystemInDarkTheme()

        // Because remember has no key, it keeps the choice from the first composition even if
        // systemInDarkTheme changes later.
        val colors = remember {
            if (systemInDarkTheme) darkColors.copy() else lightColors.copy()
        }
        CompositionLocalProvider(
            LocalColors provides colors
        ) {
            content()
        }

    }


}
