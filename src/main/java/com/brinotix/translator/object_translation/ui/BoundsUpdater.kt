/*
 * Turns a layout's window bounds into top and bottom Dp values and publishes the same pair to two
 * holders: the ObjectTranslation's boundsStateFlow and a Compose MutableState.
 */
package com.brinotix.translator.object_translation.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import com.brinotix.translator.object_translation.ObjectTranslation

internal class BoundsUpdater(
    private val density: Density,
    private val objectTranslation: ObjectTranslation,
    private val detectTopBottom: MutableState<Pair<Dp, Dp>>
) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(coordinates: LayoutCoordinates) {
        val rect = coordinates.boundsInWindow()
        // Window bounds come in pixels, and density converts them to Dp, so both holders get
        // density-independent values.
        density.run {
            val top = rect.top.toDp()
            val bottom = rect.bottom.toDp()
            objectTranslation.boundsStateFlow.value = Pair(top, bottom)
            detectTopBottom.value = Pair(top, bottom)
        }
    }
}
