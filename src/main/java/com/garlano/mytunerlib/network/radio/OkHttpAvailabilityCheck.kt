package com.garlano.mytunerlib.network.radio

import okhttp3.OkHttpClient

/**
 * Reports whether an OkHttp client can be created on the running platform.
 */
internal object OkHttpAvailabilityCheck : () -> Boolean {
    /**
     * Any Throwable, including a class-loading error, counts as unavailable. The client created
     * here is discarded.
     */
    override fun invoke(): Boolean = runCatching {
        // Touch OkHttp to ensure the class is present and loadable on the running platform.
        OkHttpClient()
    }.isSuccess
}
