package com.brinotix.translator.object_translation.utils

import com.brinotix.translator.object_translation.ObjectTranslateState
import kotlinx.coroutines.flow.StateFlow

/**
 * One detected object as the screen shows it: its label, its box over the preview and the
 * translation of the label, which updates on its own as the translation arrives.
 */
data class ObjectDetectionResult(
    val text: String,
    val boundsPx: BoundsPx,
    val boundsDp: BoundsDp,
    val confidence: Float,
    val translatedText: StateFlow<ObjectTranslateState>,
    val inferTime: Long
)
