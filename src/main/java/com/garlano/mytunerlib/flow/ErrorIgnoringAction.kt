package com.garlano.mytunerlib.flow

/**
 * Discards every throwable it receives, so those failures leave no trace.
 */
internal object ErrorIgnoringAction : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
    }
}
