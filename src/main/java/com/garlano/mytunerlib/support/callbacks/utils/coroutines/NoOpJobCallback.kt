package com.garlano.mytunerlib.support.callbacks.utils.coroutines

import kotlinx.coroutines.Job

/**
 * Ignores every job it receives; pass it where a job callback is required.
 */
object NoOpJobCallback : (Job) -> Unit {
    override fun invoke(job: Job) {}
}
