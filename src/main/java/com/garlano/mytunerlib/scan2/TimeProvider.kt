package com.garlano.mytunerlib.scan2

/**
 * Provides the current system time in milliseconds.
 */
object TimeProvider : (() -> Long) {
    /**
     * This is wall-clock time, so it can jump if the device clock changes.
     */
    override fun invoke(): Long {
        return System.currentTimeMillis()
    }
}
