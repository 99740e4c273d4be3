/*
 * Consumes drag gestures on the switch, so only taps and other touch actions reach it.
 */
package translate.translator.all.language.app.utils.ext

import android.view.MotionEvent
import androidx.appcompat.widget.SwitchCompat

fun SwitchCompat.disableSwitch() {
    setOnTouchListener { v, event ->
        event.actionMasked == MotionEvent.ACTION_MOVE
    }
}
