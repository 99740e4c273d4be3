// Stand-in for Firebase Analytics (used in place of firebase-analytics): nothing is sent anywhere;
// each logged event is kept in memory, in order, where a test can read it (FirebaseAnalytics.loggedEvents).
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList

class FirebaseAnalytics private constructor() {

    /** One logged event; [params] is a copy taken when it was logged. */
    data class LoggedEvent(val name: String, val params: Bundle?)

    /**
     * Event names and parameters are stored as given, unlike Firebase Analytics, which rejects
     * reserved or overlong event names.
     */
    fun logEvent(name: String, params: Bundle?) {
        events.add(LoggedEvent(name, params?.let { Bundle(it) }))
    }

    companion object {
        private val events = CopyOnWriteArrayList<LoggedEvent>()

        private val shared = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = shared

        /** Every event logged in this process so far, oldest first. */
        @JvmStatic
        val loggedEvents: List<LoggedEvent>
            get() = events.toList()

        @JvmStatic
        fun clearLoggedEvents() {
            events.clear()
        }
    }
}
