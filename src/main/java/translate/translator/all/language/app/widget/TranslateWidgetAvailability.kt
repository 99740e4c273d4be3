/*
 * Keeps a count of widget launches in a private SharedPreferences file and allows the widget only
 * while that count is below a fixed limit. Checking and counting are separate calls.
 */
package translate.translator.all.language.app.widget

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

class TranslateWidgetAvailability(context: Context) {

    companion object {
        private const val PREFERENCES_NAME = "TranslateWidgetPreferences"
        private const val KEY_WIDGET_LAUNCH_COUNT = "KEY_WIDGET_LAUNCH_COUNT"

        /**
         * With a limit of 3, counts 0, 1 and 2 allow opening. After the third increase,
         * canOpenWidget returns false.
         */
        private const val MAX_FREE_WIDGET_LAUNCH_COUNT = 3
    }

    private val preferences: SharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    private fun getWidgetLaunchCounts(): Int {
        // A missing key reads as 0, so a fresh install starts with the full allowance.
        return preferences.getInt(KEY_WIDGET_LAUNCH_COUNT, 0)
    }

    private fun setWidgetLaunchCounts(value: Int) {
        preferences.edit {
            putInt(KEY_WIDGET_LAUNCH_COUNT, value)
                .apply()
        }
    }

    fun increaseWidgetLaunchCount() {
        setWidgetLaunchCounts(getWidgetLaunchCounts() + 1)
    }

    fun canOpenWidget(): Boolean {
        return getWidgetLaunchCounts() < MAX_FREE_WIDGET_LAUNCH_COUNT
    }
}
