package translate.translator.all.language.app.ui.activities.premium

import android.app.Activity
import translate.translator.all.language.app.App
import translate.translator.all.language.app.database.Prem
import translate.translator.all.language.app.utils.restartApp

/**
 * Writes the premium record (prIdNeeded = false), then restarts the app.
 */
suspend fun Activity.restartAfterRestore() {
    App().database.premDao().updatePrem(Prem(prIdNeeded = false))
    restartApp()
}
