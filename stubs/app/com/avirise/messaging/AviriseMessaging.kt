// Stand-in for the Avirise push messaging SDK (not served): there is no push service here, so it
// only keeps what the app hands it (sender id, permission request, opening intents).
package com.avirise.messaging

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log

class AviriseMessaging private constructor() {

    @Volatile
    private var senderIdValue: String? = null

    @Volatile
    private var permissionAsked = false

    @Volatile
    private var lastOpenIntent: Intent? = null

    /** The id init() was given, null before. */
    val senderId: String?
        get() = senderIdValue

    /** Whether askPermission() ran. */
    val isPermissionAsked: Boolean
        get() = permissionAsked

    /** The last intent checkOpenAction() looked at. */
    val lastCheckedIntent: Intent?
        get() = lastOpenIntent

    fun init(senderId: String) {
        senderIdValue = senderId
        Log.d(TAG, "init $senderId")
    }

    /** The real SDK asks for the notification permission; no push arrives here, so it only notes it. */
    fun askPermission(activity: Activity) {
        permissionAsked = true
    }

    /** The real SDK runs the action of a tapped push; no push arrives here, so there is none to run. */
    fun checkOpenAction(intent: Intent?) {
        lastOpenIntent = intent
    }

    companion object {
        private const val TAG = "AviriseMessaging"

        @Volatile
        private var instance: AviriseMessaging? = null

        /** One instance per process; the context is not kept, nothing here needs it. */
        @JvmStatic
        fun getInstance(context: Context): AviriseMessaging =
            instance ?: synchronized(this) {
                instance ?: AviriseMessaging().also { instance = it }
            }
    }
}
