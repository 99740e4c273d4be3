// Stand-in support (ours, not a library): runs a stand-in's work off the calling thread and hands
// the result back as a gms Task, the way the real SDKs answer (listeners then run on the main thread).
package stubs.support

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

object BackgroundTasks {

    private val counter = AtomicInteger()

    private val executor: ExecutorService = Executors.newCachedThreadPool { runnable ->
        Thread(runnable, "stub-worker-${counter.incrementAndGet()}").apply { isDaemon = true }
    }

    /** Runs [block] on a worker thread; its value completes the task, a thrown exception fails it. */
    @JvmStatic
    fun <T> run(block: () -> T): Task<T> {
        val source = TaskCompletionSource<T>()
        executor.execute {
            try {
                source.setResult(block())
            } catch (e: Exception) {
                source.setException(e)
            } catch (e: Throwable) {
                // e.g. a native library that fails to load: still fail the task, never leave it open
                source.setException(RuntimeException(e))
            }
        }
        return source.task
    }
}
