/*
 * Stores the user's dark or light choice in the "DarkMode" shared preferences and applies it
 * through AppCompatDelegate. It also publishes the current dark state through a StateFlow.
 * setNightMode flips the stored flag, applies the opposite mode, updates the switch and clears the
 * "auto12" flag. getMode first emits the configuration's state, then reapplies the stored choice
 * only once that auto flag has been cleared. When no choice is stored, the system night state is
 * used as the default.
 */
package translate.translator.all.language.app.utils.other

import android.app.Activity
import android.app.UiModeManager
import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.res.Configuration
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.SwitchCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

object DarkLightTheme {
    /**
     * Key for the stored dark flag inside the "DarkMode" preferences.
     */
    const val MODE = "mode"
    const val DARK_MODE = "DarkMode"
    /**
     * Starts false until setNightMode or getMode emits, so collectors may briefly see light.
     */
    val darkModeChangeFlow = MutableStateFlow(false)

    /**
     * Toggles the stored choice. For example, a stored true writes false, applies MODE_NIGHT_NO to
     * both managers, unchecks the switch and emits false.
     */
    fun setNightMode(context: Context, switchMode: SwitchCompat) {
        val preferences = context.getSharedPreferences(DARK_MODE, MODE_PRIVATE)

        val darkSwitch = preferences.getBoolean(MODE, context.getDefMode())

        // Clearing auto here makes every later getMode call apply the stored choice instead of
        // returning early.
        context.disableAuto()
        val mode = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager

        if (darkSwitch) {
            preferences.edit().putBoolean(MODE, false).apply()
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            mode.setNightMode(UiModeManager.MODE_NIGHT_NO)
        } else {
            preferences.edit().putBoolean(MODE, true).apply()
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            mode.setNightMode(UiModeManager.MODE_NIGHT_YES)
        }
        switchMode.isChecked = !darkSwitch


        // Runs in a new scope not bound to any lifecycle.
        CoroutineScope(Dispatchers.Main).launch { darkModeChangeFlow.emit(!darkSwitch) }
    }

    fun Context.disableAuto() {
        val preferences = this.getSharedPreferences(DARK_MODE, MODE_PRIVATE).edit();
        preferences.putBoolean("auto12", false).apply()
    }

    fun Context.getAuto(): Boolean {
        val preferences = this.getSharedPreferences(DARK_MODE, MODE_PRIVATE)
        // Defaults to true, so the app follows the system until the user first toggles.
        return preferences.getBoolean("auto12", true);
    }

    fun getMode(context: Context) {
        // Emits before the auto check, so collectors get the state even in auto mode.
        CoroutineScope(Dispatchers.Main).launch { darkModeChangeFlow.emit(isDarkModeOn(context)) }
        Log.d("darkLode", "${context.getAuto()}")
        if (context.getAuto()) return

        val preferences = context.getSharedPreferences(DARK_MODE, MODE_PRIVATE)
        if (preferences.getBoolean(MODE, context.getDefMode())) AppCompatDelegate.setDefaultNightMode(
            AppCompatDelegate.MODE_NIGHT_YES
        )
        else AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }

    // True when the system configuration currently uses the night theme
    private fun Context.getDefMode(): Boolean =
        resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    fun getNightMode(context: Context): Boolean {
        val preferences = context.getSharedPreferences(DARK_MODE, MODE_PRIVATE)
        // Falls back to false here, unlike the system-based default used above.
        return preferences.getBoolean(MODE, false)
    }

    fun statusBarColor(activity: Activity) {
        // Replaces all visibility flags with light-status-bar only in a light configuration; in
        // dark it leaves them untouched.
        if (!isDarkModeOn(activity)) activity.window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    private fun isDarkModeOn(context: Context) =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

}
