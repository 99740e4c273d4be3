/*
 * Reports whether the app's process is in the foreground. isForeground runs the ActivityManager
 * check on an IO coroutine and suspends the caller until that check completes the deferred result.
 */
package translate.translator.all.language.app.utils

import android.app.ActivityManager
import android.content.Context
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppLifecycle(private val context: Context) {

    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Wraps the blocking check in a suspend call: the launched job completes the deferred, and the
     * awaiting caller resumes with that value.
     */
    suspend fun isForeground(): Boolean {
        return CompletableDeferred<Boolean>().also { result ->
            scope.launch {
                result.complete(isAppOnForeground())
            }
        }.await()
    }

    /**
     * Only a process whose name equals the package name and whose importance is foreground counts;
     * a null process list gives false.
     */
    private fun isAppOnForeground(): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val appProcesses = activityManager.runningAppProcesses ?: return false
        val packageName = context.packageName
        appProcesses.forEach { appProcess ->
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName == packageName) {
                return true
            }
        }
        return false
    }
}
