/*
 * Keeps a completion callback given through create and runs it from finish only while the finished
 * flag is false, setting the flag first; subclasses supply releaseResources.
 */
package p.haeg.mediation

import java.util.concurrent.atomic.AtomicBoolean

abstract class AdTrackerBase {

    private var onDoneCallback: (() -> Unit)? = null
    private val finished = AtomicBoolean(false)

    open fun create(onDone: () -> Unit): AdTrackerBase? {
        onDoneCallback = onDone
        return this
    }

    abstract fun releaseResources()

    fun finish() {
        // Without a prior create call, finish does nothing and leaves the flag unset.
        if (onDoneCallback != null && !finished.get()) {
            finished.set(true)
            onDoneCallback?.invoke()
        }
    }
}
