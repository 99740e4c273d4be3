/*
 * One process-wide holder whose sizes stay 0 until something assigns them.
 */
package com.brinotix.translator.object_translation

/**
 * Last measured size of the camera preview, in pixels.
 */
object VideoViewSize {
    var width = 0
    var height = 0
}
