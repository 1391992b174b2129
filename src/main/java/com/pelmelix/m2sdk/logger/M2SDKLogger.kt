package com.pelmelix.m2sdk.logger

import android.util.Log
import com.pelmelix.m2sdk.utils.FirebaseAnalyticsEvents
import java.util.concurrent.ConcurrentHashMap

/**
 * The SDK's logger: one instance per log file name, each line tagged and written to logcat.
 */
class M2SDKLogger private constructor(val fileName: String) {

    fun v(tag: String, message: String) {
        Log.v(tag, "[$fileName] $message")
    }

    fun d(tag: String, message: String) {
        Log.d(tag, "[$fileName] $message")
    }

    fun i(tag: String, message: String) {
        Log.i(tag, "[$fileName] $message")
    }

    fun w(tag: String, message: String) {
        Log.w(tag, "[$fileName] $message")
    }

    fun e(tag: String, message: String, throwable: Throwable? = null) {
        Log.e(tag, "[$fileName] $message", throwable)
    }

    companion object {
        private val loggers = ConcurrentHashMap<String, M2SDKLogger>()

        @JvmStatic
        fun getLogger(fileName: String): M2SDKLogger =
            loggers.getOrPut(fileName) { M2SDKLogger(fileName) }

        /**
         * Logs with the name of the thread it runs on.
         */
        @JvmStatic
        fun logThread(tag: String, message: String) {
            Log.d(tag, "[${Thread.currentThread().name}] $message")
        }

        /**
         * Logs an error; with pushToAnalytics the throwable also goes to the analytics events.
         */
        @JvmStatic
        fun logError(tag: String, message: String, throwable: Throwable?, pushToAnalytics: Boolean) {
            Log.e(tag, message, throwable)
            if (pushToAnalytics && throwable != null) {
                FirebaseAnalyticsEvents.instance()?.pushError(throwable)
            }
        }
    }
}
