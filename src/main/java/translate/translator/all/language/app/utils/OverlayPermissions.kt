/*
 * Reports whether the app may draw overlays. requestOverlayPerm opens no prompt; it passes the
 * current Settings.canDrawOverlays result to the callback at once.
 */
package translate.translator.all.language.app.utils

import android.content.Context
import android.provider.Settings

class OverlayPermissions(private val context: Context) {

    fun checkOverlay(): Boolean {
        return Settings.canDrawOverlays(context)
    }

    fun requestOverlayPerm(action: (Boolean) -> Unit) {
        if (checkOverlay()) action(true) else action(false)
    }
}
