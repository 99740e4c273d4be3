/*
 * Holds event names for paywall analytics and sends them to Firebase Analytics. The constants come
 * in nine groups of six, each group ending in OPEN, CLOSE, BUY_APPROVED, BUY_BUTTON, BUY_ERRORS
 * and BUY_CLOSE, and every value equals its constant's name. Callers pass one of these strings to
 * sendEvent, which attaches a timestamp built by getCurrentDate and logs the event. Nothing is
 * stored between calls.
 */
package translate.translator.all.language.app.utils

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import java.text.SimpleDateFormat
import java.util.Date

object PayWallEvents {

    /**
     * Firebase Analytics accepts event names of up to 40 characters made of letters, digits and
     * underscores. The longest name here, PAYWALL_SWITCHER_LEARNING_BUY_APPROVED, has 38
     * characters, so any new name in this pattern must stay within that limit.
     */
    const val PAYWALL_BURGER_OPEN = "PAYWALL_BURGER_OPEN"
    const val PAYWALL_BURGER_CLOSE = "PAYWALL_BURGER_CLOSE"
    const val PAYWALL_BURGER_BUY_APPROVED = "PAYWALL_BURGER_BUY_APPROVED"
    const val PAYWALL_BURGER_BUY_BUTTON = "PAYWALL_BURGER_BUY_BUTTON"
    const val PAYWALL_BURGER_BUY_ERRORS = "PAYWALL_BURGER_BUY_ERRORS"
    const val PAYWALL_BURGER_BUY_CLOSE = "PAYWALL_BURGER_BUY_CLOSE"

    const val PAYWALL_CHAT_OPEN = "PAYWALL_CHAT_OPEN"
    const val PAYWALL_CHAT_CLOSE = "PAYWALL_CHAT_CLOSE"
    const val PAYWALL_CHAT_BUY_APPROVED = "PAYWALL_CHAT_BUY_APPROVED"
    const val PAYWALL_CHAT_BUY_BUTTON = "PAYWALL_CHAT_BUY_BUTTON"
    const val PAYWALL_CHAT_BUY_ERRORS = "PAYWALL_CHAT_BUY_ERRORS"
    const val PAYWALL_CHAT_BUY_CLOSE = "PAYWALL_CHAT_BUY_CLOSE"

    const val PAYWALL_CAMERA_OPEN = "PAYWALL_CAMERA_OPEN"
    const val PAYWALL_CAMERA_CLOSE = "PAYWALL_CAMERA_CLOSE"
    const val PAYWALL_CAMERA_BUY_APPROVED = "PAYWALL_CAMERA_BUY_APPROVED"
    const val PAYWALL_CAMERA_BUY_BUTTON = "PAYWALL_CAMERA_BUY_BUTTON"
    const val PAYWALL_CAMERA_BUY_ERRORS = "PAYWALL_CAMERA_BUY_ERRORS"
    const val PAYWALL_CAMERA_BUY_CLOSE = "PAYWALL_CAMERA_BUY_CLOSE"

    const val PAYWALL_SPLASH_OPEN = "PAYWALL_SPLASH_OPEN"
    const val PAYWALL_SPLASH_CLOSE = "PAYWALL_SPLASH_CLOSE"
    const val PAYWALL_SPLASH_BUY_APPROVED = "PAYWALL_SPLASH_BUY_APPROVED"
    const val PAYWALL_SPLASH_BUY_BUTTON = "PAYWALL_SPLASH_BUY_BUTTON"
    const val PAYWALL_SPLASH_BUY_ERRORS = "PAYWALL_SPLASH_BUY_ERRORS"
    const val PAYWALL_SPLASH_BUY_CLOSE = "PAYWALL_SPLASH_BUY_CLOSE"

    const val PAYWALL_USING_APPS7_OPEN = "PAYWALL_USING_APPS7_OPEN"
    const val PAYWALL_USING_APPS7_CLOSE = "PAYWALL_USING_APPS7_CLOSE"
    const val PAYWALL_USING_APPS7_BUY_APPROVED = "PAYWALL_USING_APPS7_BUY_APPROVED"
    const val PAYWALL_USING_APPS7_BUY_BUTTON = "PAYWALL_USING_APPS7_BUY_BUTTON"
    const val PAYWALL_USING_APPS7_BUY_ERRORS = "PAYWALL_USING_APPS7_BUY_ERRORS"
    const val PAYWALL_USING_APPS7_BUY_CLOSE = "PAYWALL_USING_APPS7_BUY_CLOSE"

    const val PAYWALL_SWITCHER_HISTORY_OPEN = "PAYWALL_SWITCHER_HISTORY_OPEN"
    const val PAYWALL_SWITCHER_HISTORY_CLOSE = "PAYWALL_SWITCHER_HISTORY_CLOSE"
    const val PAYWALL_SWITCHER_HISTORY_BUY_APPROVED = "PAYWALL_SWITCHER_HISTORY_BUY_APPROVED"
    const val PAYWALL_SWITCHER_HISTORY_BUY_BUTTON = "PAYWALL_SWITCHER_HISTORY_BUY_BUTTON"
    const val PAYWALL_SWITCHER_HISTORY_BUY_ERRORS = "PAYWALL_SWITCHER_HISTORY_BUY_ERRORS"
    const val PAYWALL_SWITCHER_HISTORY_BUY_CLOSE = "PAYWALL_SWITCHER_HISTORY_BUY_CLOSE"

    const val PAYWALL_SWITCHER_TEXT_OPEN = "PAYWALL_SWITCHER_TEXT_OPEN"
    const val PAYWALL_SWITCHER_TEXT_CLOSE = "PAYWALL_SWITCHER_TEXT_CLOSE"
    const val PAYWALL_SWITCHER_TEXT_BUY_APPROVED = "PAYWALL_SWITCHER_TEXT_BUY_APPROVED"
    const val PAYWALL_SWITCHER_TEXT_BUY_BUTTON = "PAYWALL_SWITCHER_TEXT_BUY_BUTTON"
    const val PAYWALL_SWITCHER_TEXT_BUY_ERRORS = "PAYWALL_SWITCHER_TEXT_BUY_ERRORS"
    const val PAYWALL_SWITCHER_TEXT_BUY_CLOSE = "PAYWALL_SWITCHER_TEXT_BUY_CLOSE"

    const val PAYWALL_SWITCHER_MAIN_OPEN = "PAYWALL_SWITCHER_MAIN_OPEN"
    const val PAYWALL_SWITCHER_MAIN_CLOSE = "PAYWALL_SWITCHER_MAIN_CLOSE"
    const val PAYWALL_SWITCHER_MAIN_BUY_APPROVED = "PAYWALL_SWITCHER_MAIN_BUY_APPROVED"
    const val PAYWALL_SWITCHER_MAIN_BUY_BUTTON = "PAYWALL_SWITCHER_MAIN_BUY_BUTTON"
    const val PAYWALL_SWITCHER_MAIN_BUY_ERRORS = "PAYWALL_SWITCHER_MAIN_BUY_ERRORS"
    const val PAYWALL_SWITCHER_MAIN_BUY_CLOSE = "PAYWALL_SWITCHER_MAIN_BUY_CLOSE"

    const val PAYWALL_SWITCHER_LEARNING_OPEN = "PAYWALL_SWITCHER_LEARNING_OPEN"
    const val PAYWALL_SWITCHER_LEARNING_CLOSE = "PAYWALL_SWITCHER_LEARNING_CLOSE"
    const val PAYWALL_SWITCHER_LEARNING_BUY_APPROVED = "PAYWALL_SWITCHER_LEARNING_BUY_APPROVED"
    const val PAYWALL_SWITCHER_LEARNING_BUY_BUTTON = "PAYWALL_SWITCHER_LEARNING_BUY_BUTTON"
    const val PAYWALL_SWITCHER_LEARNING_BUY_ERRORS = "PAYWALL_SWITCHER_LEARNING_BUY_ERRORS"
    const val PAYWALL_SWITCHER_LEARNING_BUY_CLOSE = "PAYWALL_SWITCHER_LEARNING_BUY_CLOSE"

    @JvmStatic
    fun sendEvent(context: Context?, eventName: String?) {
        if (eventName == null || context == null) return
        // getInstance returns the shared FirebaseAnalytics object for the app, so calling it on
        // each event does not create a new client.
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle().apply {
            // Every event carries exactly one parameter, "time", holding the device's local clock
            // time as a string from getCurrentDate.
            putString("time", getCurrentDate())
        }
        // The debug log under tag checkDataIvents echoes each event name before it is sent.
        Log.d("checkDataIvents", eventName.toString())
        firebaseAnalytics.logEvent(eventName, bundle)
    }

    /**
     * Formats the current moment with the pattern dd/MM/yyyy HH:mm:ss: zero-padded two-digit day
     * and month, a four-digit year and 24-hour time, in the default locale and time zone. A new
     * SimpleDateFormat is built on each call, so no formatter instance is shared between threads.
     */
    private fun getCurrentDate(): String {
        val input = SimpleDateFormat("dd/MM/yyyy HH:mm:ss")
        return input.format(Date())
    }
}
