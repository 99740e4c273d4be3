/*
 * Decides whether a rate-us prompt may appear. It mixes in-memory session counts with a launch
 * counter and a submitted flag, both kept in private shared preferences. init must run before any
 * preference access, because the preferences are opened lazily from the stored context.
 * initCounter marks a new launch, and showDialog checks all conditions together.
 */
package translate.translator.all.language.app.utils.rateus

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.Delegates

object RateUsHandler {
    private const val PREFERENCES_NAME = "RateUsPreferences"
    private const val counterKey = "counter"
    private const val dialogShowedKey = "dialogShowed"

    private var countCorrectTranslates = 0
    private var showDialogRequestCount = 0

    /**
     * Reading this before init throws IllegalStateException.
     */
    private var context: Context by Delegates.notNull()

    private val sharedPref: SharedPreferences by lazy {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    }

    fun init(context: Context) {
        RateUsHandler.context = context
    }

    private fun getAppLaunchCounter(): Int {
        return sharedPref.getInt(counterKey, 0)
    }

    var rateUsAlreadySubmitted: Boolean
        get() = sharedPref.getBoolean(dialogShowedKey, false)
        set(value) {
            sharedPref.edit().putBoolean(dialogShowedKey, value).apply()
        }

    fun increaseCorrectTranslate() {
        countCorrectTranslates++
    }

    /**
     * Allows at most one prompt until initCounter resets the request count. Because 0 % 2 == 0,
     * the translation check passes with no translations yet, and again after 2, 4 and so on.
     */
    fun showDialog(isBackPress: Boolean): Boolean {
        return showDialogRequestCount == 0 &&
                (countCorrectTranslates % 2 == 0 || isBackPress) &&
                !rateUsAlreadySubmitted &&
                sessionCount()
    }

    /**
     * Qualifying launch numbers are 1, 3, 6 and 12, then multiples of 6 from 18 upward; 13 to 17
     * all fail.
     */
    private fun sessionCount(): Boolean {
        return (
            getAppLaunchCounter() == 1 ||
            getAppLaunchCounter() == 3 ||
            getAppLaunchCounter() == 6 ||
            getAppLaunchCounter() == 12 ||
            (getAppLaunchCounter() >= 13 && getAppLaunchCounter() % 6 == 0)
        )
    }

    fun increaseShowDialogRequestCount() {
        showDialogRequestCount++
    }

    fun initCounter() {
        showDialogRequestCount = 0
        val current = sharedPref.getInt(counterKey, 0)
        sharedPref.edit().putInt(counterKey, current + 1).apply()
    }
}
