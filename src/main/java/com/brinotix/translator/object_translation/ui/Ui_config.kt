/*
 * Shared UI constants: corner radii, border stroke width, drawable resource ids, and the light and
 * dark ThemeColor presets that ThemeValues chooses between.
 */
package com.brinotix.translator.object_translation.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.brinotix.translator.object_translation.R

val roundedCorner = 15.dp

val backButtonRes = R.drawable.ic_arrow_left
val dropDownIconRes = R.drawable.bottom_row


val borderRoundedCorner = 15.dp
val borderStrokeWidth = 3.dp


/**
 * ThemeValues copies these presets rather than providing them directly, so each theme gets its own
 * state objects.
 */
val lightColors = ThemeColor(
    accentColor = Color(0xFF6659ED),
    onAccentColor = Color(0xFFFFFFFF),
    textColor = Color(0xFF4E535F),
    headerBackColor = Color(0xFFFFFFFF),
    backColor = Color(0xFFFFFFFF),
    borderColor = Color(0x00FFFFFF)
)

val darkColors = ThemeColor(
    accentColor = Color(0xFF6659ED),
    onAccentColor = Color(0xFFFFFFFF),
    textColor = Color(0xFFD1D5DB),
    headerBackColor = Color(0xFF252525),
    backColor = Color(0xFF252525),
    borderColor = Color(0x16FFFFFF)
)
