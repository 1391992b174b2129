package com.pelmelix.m2sdk.logger

import com.pelmelix.m2sdk.business.models.CrashRecord
import com.pelmelix.m2sdk.business.repositories.CrashRepository

/**
 * Stores an uncaught exception as a crash record, then hands it on to the handler that was there
 * before.
 */
class CrashCollector(private val crashRepository: CrashRepository) : Thread.UncaughtExceptionHandler {
    private var previous: Thread.UncaughtExceptionHandler? = null

    fun install() {
        val current = Thread.getDefaultUncaughtExceptionHandler()
        if (current === this) return
        previous = current
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        try {
            crashRepository.save(CrashRecord(System.currentTimeMillis(), throwable.message, throwable.stackTraceToString()))
        } catch (ignored: Exception) {
        }
        previous?.uncaughtException(thread, throwable)
    }
}
