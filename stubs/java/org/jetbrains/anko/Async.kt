// Stand-in for Anko (org.jetbrains.anko), which is not served: only doAsync/uiThread, as this app calls them.
package org.jetbrains.anko

import android.os.Handler
import android.os.Looper
import android.util.Log
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicInteger

/** Receiver of a [doAsync] block: holds the object doAsync was called on, weakly (as Anko does). */
class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

private object BackgroundExecutor {
    private val count = AtomicInteger()
    val executor: ExecutorService = Executors.newCachedThreadPool { r ->
        Thread(r, "anko-async-" + count.incrementAndGet()).apply { isDaemon = true }
    }
}

/**
 * Runs [task] on a background thread. As with Anko's default handler, an exception thrown by the
 * task is logged and swallowed rather than crashing the app.
 */
fun <T> T.doAsync(task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return BackgroundExecutor.executor.submit<Unit> {
        try {
            context.task()
        } catch (t: Throwable) {
            Log.e("Anko", "doAsync task failed", t)
        }
    }
}

/**
 * Runs [f] with the doAsync receiver on the main thread: at once when already there, otherwise
 * posted to the main looper. Returns false (and runs nothing) if the receiver has been collected.
 */
fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    val ref = weakRef.get() ?: return false
    val main = Looper.getMainLooper()
    if (main.thread === Thread.currentThread()) {
        f(ref)
    } else {
        Handler(main).post { f(ref) }
    }
    return true
}
