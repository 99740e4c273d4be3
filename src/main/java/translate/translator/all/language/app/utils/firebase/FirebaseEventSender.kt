/*
 * Logs a named event to Firebase Analytics on an IO coroutine, attaching the local time as the
 * time parameter.
 */
package translate.translator.all.language.app.utils.firebase

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FirebaseEventSender(private val context: Context) {
    /**
     * Each sendEvent launches a separate coroutine here, so events sent in quick succession may be
     * logged out of order.
     */
    private val scope = CoroutineScope(Dispatchers.IO + Job())

    fun sendEvent(eventName: String) {
        scope.launch {
            Log.d(TAG, eventName)

            FirebaseAnalytics.getInstance(context).logEvent(eventName, Bundle().apply {
                putString("time", getCurrentDate())
            })
        }
    }

    companion object {
        private const val TAG = "FIREBASE_EVENT"
    }

    @SuppressLint("SimpleDateFormat")
    private fun getCurrentDate(): String {
        // A fresh formatter per call avoids sharing SimpleDateFormat, which is not thread-safe,
        // across IO threads. The output is day-first, 19 characters long, in the default time
        // zone.
        val sdf = SimpleDateFormat("dd/MM/yyyy HH:mm:ss")
        return (sdf.format(Date()))
    }
}
