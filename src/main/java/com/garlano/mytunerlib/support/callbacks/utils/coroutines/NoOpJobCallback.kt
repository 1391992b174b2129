package com.garlano.mytunerlib.support.callbacks.utils.coroutines

import kotlinx.coroutines.A0

/**
 * Ignores every job it receives; pass it where a job callback is required.
 */
object NoOpJobCallback : (A0) -> Unit {
    override fun invoke(job: A0) {}
}
