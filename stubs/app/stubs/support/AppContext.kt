// Stand-in support (ours, not a library): finds the application Context for the stand-ins whose
// callers hand them none (remote config xml defaults, ML Kit model files).
package stubs.support

import android.content.Context
import com.google.firebase.FirebaseApp

object AppContext {

    /**
     * The running process's Application: ActivityThread.currentApplication() (set by the system, and
     * by Robolectric for each test's fresh Application), else the context FirebaseApp was
     * initialized with (App.onCreate calls FirebaseApp.initializeApp).
     */
    @JvmStatic
    fun get(): Context =
        currentApplication()
            ?: runCatching { FirebaseApp.getInstance().applicationContext }.getOrNull()
            ?: throw IllegalStateException("No application context: the app has not started")

    private fun currentApplication(): Context? = runCatching {
        Class.forName("android.app.ActivityThread")
            .getMethod("currentApplication")
            .invoke(null) as Context?
    }.getOrNull()
}
