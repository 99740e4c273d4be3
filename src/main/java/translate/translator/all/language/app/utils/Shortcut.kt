/*
 * Publishes three dynamic launcher shortcuts: camera translator, conversation and learning.
 * createShortCuts builds each one through createShortCut, then replaces the app's dynamic shortcut
 * set in a single assignment. Every shortcut opens LoadingActivity with MainActivity on top, and
 * MainActivity carries one of the companion action strings.
 */
package translate.translator.all.language.app.utils

import android.app.Activity
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import translate.translator.all.language.app.R
import translate.translator.all.language.app.ui.activities.LoadingActivity
import translate.translator.all.language.app.ui.activities.MainActivity

class Shortcut {
    fun createShortCuts(activity: Activity) {
        try {
            val shortcutManager: ShortcutManager =
                activity.getSystemService(ShortcutManager::class.java)
            // Each label comes from string resources, so it follows the device locale, and it also
            // becomes the shortcut's id.
            val shortcut_1 = createShortCut(
                R.drawable.ic_shortcut_camera_translator,
                activity.getString(R.string.shortcut_camera_translator),
                SHORTCUT_ACTION_CAMERA_TRANSLATOR,
                activity
            )
            val shortcut_2 = createShortCut(
                R.drawable.ic_shortcut_converstion,
                activity.getString(R.string.shortcut_conversation),
                SHORTCUT_ACTION_CONVERSATION,
                activity
            )
            val shortcut_3 = createShortCut(
                R.drawable.ic_shortcut_phrasebook,
                activity.getString(R.string.learning),
                SHORTCUT_ACTION_PHRASEBOOK,
                activity
            )
            // Assigning the list replaces every existing dynamic shortcut; if anything above
            // throws, the catch leaves the previous set in place.
            shortcutManager.dynamicShortcuts = listOf(
                shortcut_1,
                shortcut_2,
                shortcut_3
            )
        } catch (error: Exception) {
            //empty catch block
        }
    }

    private fun createShortCut(
        drawableId: Int,
        nameShort: String,
        actionValue: String,
        activity: Activity
    ): ShortcutInfo {
        // The label doubles as the id, so two shortcuts with equal labels would share one id. With
        // several intents, the last one (MainActivity with the action) is what the user sees, and
        // LoadingActivity sits beneath it in the back stack.
        return ShortcutInfo.Builder(activity, nameShort)
            .setShortLabel(nameShort)
            .setLongLabel(nameShort)
            .setIcon(Icon.createWithResource(activity, drawableId))
            .setIntents(
                arrayOf(
                    Intent(
                        Intent.ACTION_MAIN,
                        Uri.EMPTY,
                        activity,
                        LoadingActivity::class.java
                    ).setFlags(0),
                    Intent(
                        activity,
                        MainActivity::class.java
                    ).setAction(actionValue)
                )
            )
            .build()
    }
    companion object {
        /**
         * These are the action strings set on the MainActivity intent; they identify which
         * shortcut launched it.
         */
        const val SHORTCUT_ACTION_CAMERA_TRANSLATOR = "SHORTCUT_ACTION_CAMERA_TRANSLATOR"
        const val SHORTCUT_ACTION_CONVERSATION = "SHORTCUT_ACTION_CONVERSATION"
        const val SHORTCUT_ACTION_PHRASEBOOK = "SHORTCUT_ACTION_PHRASEBOOK"
    }
}
