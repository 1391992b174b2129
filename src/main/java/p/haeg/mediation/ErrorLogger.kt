package p.haeg.mediation

import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The SDK's error log: every caught exception and report lands here, is written to the Android
 * log and kept until flush() hands the pending ones to the report sender.
 */
object ErrorLogger {
    private const val TAG = "MibeFen"

    /** Reports kept until the next flush. */
    private val pending = CopyOnWriteArrayList<String>()

    @JvmStatic
    fun log(throwable: Throwable?) {
        throwable ?: return
        Log.w(TAG, throwable.toString(), throwable)
        pending.add(throwable.toString())
    }

    @JvmStatic
    fun log(message: String) = logMessage(message)

    @JvmStatic
    fun log(source: AnrSource, tag: String, info: Any?) {
        val line = "$source[$tag] $info"
        Log.i(TAG, line)
        pending.add(line)
    }

    @JvmStatic
    fun log(source: AnrSource, info: Any?) = log(source, source.name, info)

    @JvmStatic
    fun logError(source: AnrSource, tag: String, info: Any?) = log(source, tag, info)

    @JvmStatic
    fun logError(throwable: Throwable?) = log(throwable)

    @JvmStatic
    fun logError(message: String) = logMessage(message)

    @JvmStatic
    fun logException(throwable: Throwable?) = log(throwable)

    @JvmStatic
    fun logMessage(message: String) {
        Log.w(TAG, message)
        pending.add(message)
    }

    @JvmStatic
    fun logWarning(message: String) {
        Log.w(TAG, message)
    }

    @JvmStatic
    fun report(throwable: Throwable?) = log(throwable)

    @JvmStatic
    fun report(throwable: Throwable?, key: String, type: ErrorType, category: String, extra: Any?) {
        throwable ?: return
        Log.w(TAG, "$key/$type/$category: $throwable ${extra ?: ""}")
        pending.add("$type:$category:$throwable")
    }

    /** Hands back and clears the pending reports; null drops them. */
    @JvmStatic
    fun flush(sink: ((List<String>) -> Unit)?): List<String> {
        val out = pending.toList()
        pending.clear()
        sink?.invoke(out)
        return out
    }
}
