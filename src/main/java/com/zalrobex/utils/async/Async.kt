package com.zalrobex.utils.async

import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Background work with a way back to the main thread, for the receiver the task was started on.
 */
class AsyncContext<T>(val weakRef: WeakReference<T>)

private val sdkExecutor: ExecutorService = Executors.newCachedThreadPool()

/** Runs task on a background thread; an exception in it is dropped. */
fun <T> T.doAsync(task: AsyncContext<T>.() -> Unit): Future<Unit> {
    val context = AsyncContext(WeakReference(this))
    return sdkExecutor.submit<Unit> {
        try {
            context.task()
        } catch (e: Throwable) {
        }
    }
}

/** Posts f to the main thread with the receiver, unless the receiver is gone. */
fun <T> AsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    val ref = weakRef.get() ?: return false
    if (Looper.getMainLooper() == Looper.myLooper()) {
        f(ref)
    } else {
        Handler(Looper.getMainLooper()).post { f(ref) }
    }
    return true
}
