/*
 * Restarts the app: it relaunches the package's launcher activity in a new task and then ends the
 * current process.
 */
package translate.translator.all.language.app.utils

import android.app.Activity
import android.content.Intent

fun Activity.restartApp() {
    val packageManager = packageManager
    val intent = packageManager.getLaunchIntentForPackage(packageName)
    val componentName = intent?.component
    // The restart intent clears the existing task and relaunches the launcher activity.
    startActivity(
        Intent.makeRestartActivityTask(componentName)
    )
    // Ends the process right after queuing the restart, so the relaunched task starts in a fresh
    // process without in-memory state.
    Runtime.getRuntime().exit(0)
}

/**
 * Both functions would compile to restartApp(Activity) in the same class; this JVM name tells them
 * apart, so Java callers use restartAppOf.
 */
@JvmName("restartAppOf")
fun restartApp(activity: Activity) = activity.restartApp()
