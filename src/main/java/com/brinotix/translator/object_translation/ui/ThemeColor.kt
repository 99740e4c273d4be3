/*
 * Holds six theme colors, each in Compose snapshot state that only this class can set, and can
 * build a new instance with some colors swapped.
 */
package com.brinotix.translator.object_translation.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

// Colors are held in snapshot state so that readers recompose when a color changes.
class ThemeColor(
    accentColor: Color,
    onAccentColor: Color,
    textColor: Color,
    headerBackColor: Color,
    backColor: Color,
    borderColor: Color,
) {
    /**
     * The constructor parameters only seed the state, and these properties are what readers
     * observe.
     */
    var accentColor by mutableStateOf(accentColor)
        private set
    var onAccentColor by mutableStateOf(onAccentColor)
        private set
    var textColor by mutableStateOf(textColor)
        private set
    var headerBackColor by mutableStateOf(headerBackColor)
        private set
    var backColor by mutableStateOf(backColor)
        private set
    var borderColor by mutableStateOf(borderColor)
        private set

    /**
     * The defaults read the current values, so copy() with no arguments gives an equal but
     * separate ThemeColor whose state objects are new and not shared with this one.
     */
    fun copy(
        accentColor: Color = this.accentColor,
        onAccentColor: Color = this.onAccentColor,
        textColor: Color = this.textColor,
        headerBackColor: Color = this.headerBackColor,
        backColor: Color = this.backColor,
        borderColor: Color = this.borderColor,
    ): ThemeColor = ThemeColor(
        accentColor,
        onAccentColor,
        textColor,
        headerBackColor,
        backColor,
        borderColor
    )
}
