/*
 * Shared test helpers: one runs the main looper's queue, one polls worker-thread work, and one
 * turns a System.exit call into a returned status.
 */
package translate.translator.all.language.app

import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** Runs what the main looper has queued, with its clock moved on by [seconds]. */
fun idle(seconds: Long = 3) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
}

/** Work on worker threads (translation, OCR, models): idles the main looper until [done] or 30 s pass. */
fun waitFor(done: () -> Boolean) {
    // Real time, since the awaited threads don't follow the virtual clock. Each round also moves
    // the looper on three seconds.
    val end = System.currentTimeMillis() + 30_000
    while (!done() && System.currentTimeMillis() < end) {
        idle()
        Thread.sleep(100)
    }
}

/** Runs [block] and returns the status it ended the process with, or null if it didn't. */
@Suppress("DEPRECATION", "removal")
fun catchExit(block: () -> Unit): Int? {
    // A local class, so only exits raised through this manager are caught, each carrying its
    // status.
    class Exit(val status: Int) : SecurityException()
    val previous = System.getSecurityManager()
    System.setSecurityManager(object : SecurityManager() {
        /**
         * Allows every other check, so installing the manager blocks nothing in the code under
         * test.
         */
        override fun checkPermission(perm: java.security.Permission) {}
        /**
         * Throws before the JVM can exit, which unwinds block into the catch below.
         */
        override fun checkExit(status: Int) = throw Exit(status)
    })
    return try {
        block()
        null
    } catch (exit: Exit) {
        exit.status
    } finally {
        // Restored in every case, so later code runs under the previous manager.
        System.setSecurityManager(previous)
    }
}
