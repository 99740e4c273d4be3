/*
 * After a 100 ms pause, moves the widget window's position so its right and bottom edges stay
 * within the display.
 */
package translate.translator.all.language.app.widget

import kotlinx.coroutines.delay

internal class WindowPositionAdjuster(
    private val service: TranslateWidgetService,
) {
    suspend fun adjust() {
        delay(100)
        service.apply {
            // For example, with a display width of 1080, a view width of 300 and x at 900, the sum
            // is 1200, which is at least 1080, so x becomes 780.
            if (displayMetrics.widthPixels <= (params.x + binding.root.width)) {
                params.x = displayMetrics.widthPixels - binding.root.width
            }
            if (displayMetrics.heightPixels <= (params.y + binding.root.height)) {
                params.y = displayMetrics.heightPixels - binding.root.height
            }
        }
    }
}
