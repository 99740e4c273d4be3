/*
 * Wraps click listeners so that clicks arriving within a time window of the last accepted click
 * are dropped. The per-view variants keep the last accepted time in a variable captured by each
 * listener. The global variant shares one top-level timestamp across every view that uses it, and
 * a background coroutine clears that timestamp.
 */
package translate.translator.all.language.app.ext

import android.os.SystemClock
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun View.setOnClickListenerWithProtect(onClick: (View) -> Unit, qualificationTime: Long = 1000L) {
    var lastTimestamp: Long = 0

    this.setOnClickListener {
        // Example: a click accepted at 5000 ms and the next one at 5600 ms gives 600 < 1000, so
        // the second click is ignored.
        if (SystemClock.elapsedRealtime() - lastTimestamp < qualificationTime) {
            return@setOnClickListener
        }
        lastTimestamp = SystemClock.elapsedRealtime()
        onClick(this)
    }
}
/**
 * A one-argument call resolves here, because Kotlin prefers the overload that needs no default
 * value.
 */
fun View.setOnClickListenerWithProtect(onClick: (View) -> Unit) {
    var lastTimestamp: Long = 0

    this.setOnClickListener {
        if (SystemClock.elapsedRealtime() - lastTimestamp < 1000) {
            return@setOnClickListener
        }
        lastTimestamp = SystemClock.elapsedRealtime()
        onClick(this)
    }
}
var timestampLastClick: Long = 0

// Throttles clicks across all views sharing this listener; the lock is released after one second.
fun View.setOnClickListenerGlobalWithProtect(onClick: (View) -> Unit) {
    this.setOnClickListener {
        if (SystemClock.elapsedRealtime() - timestampLastClick < 1000) {
            return@setOnClickListener
        }
        timestampLastClick = SystemClock.elapsedRealtime()
        onClick(this)
        CoroutineScope(Dispatchers.IO + Job()).launch {
            delay(1000)
            timestampLastClick = 0
        }
    }
}
