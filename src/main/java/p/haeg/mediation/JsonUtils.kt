/*
 * Shared helpers for coroutine error handling, guarded calls and depth-first search through
 * org.json trees. runSafely returns the block's value, or logs the throwable and returns null, so
 * a null result can mean either a failure or a block that returned null. Both search functions
 * visit keys in iterator order and stop at the first hit.
 */
package p.haeg.mediation

import kotlinx.coroutines.CoroutineExceptionHandler
import org.json.JSONArray
import org.json.JSONObject
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

object JsonUtils {
    // Silently ignores every exception raised in coroutines that use it.
    @JvmStatic
    val exceptionHandler: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {}
    }

    @JvmStatic
    inline fun <R> runSafely(block: () -> R): R? {
        return try {
            block()
        } catch (throwable: Throwable) {
            ErrorLogger.log(throwable)
            null
        }
    }

    @JvmStatic
    fun JSONObject?.findJsonContaining(targetKey: String?): JSONObject? {
        if (this == null || targetKey == null) return null
        val iterator: MutableIterator<*> = this.keys()
        while (iterator.hasNext()) {
            val value = this[iterator.next() as String]
            if (value is JSONObject) {
                // The parent is returned, not the child that holds the key. For {"a":{"id":1}} and
                // "id" the outer object is returned, while {"id":1} alone gives null because only
                // nested objects are checked. Arrays are never entered.
                if (value.has(targetKey)) return this
                val result = value.findJsonContaining(targetKey)
                if (result != null) return result
            }
        }
        return null
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> JSONObject?.findJsonValue(targetKey: String): T? {
        if (this == null || targetKey.isEmpty()) return null
        // The current object is checked before any recursion, so a shallow match beats a deeper
        // one. The cast is unchecked, so a wrong T fails only where the caller uses the value.
        if (this.has(targetKey)) return this[targetKey] as T?
        val iterator: MutableIterator<*> = keys()
        while (iterator.hasNext()) {
            val value = this[iterator.next() as String]
            if (value is JSONObject) {
                val result = value.findJsonValue<T>(targetKey)
                if (result != null) return result
            } else if (value is JSONArray) {
                for (i in 0 until value.length()) {
                    val item = value.get(i)
                    if (item is JSONObject) {
                        val result = item.findJsonValue<T>(targetKey)
                        if (result != null) return result
                    }
                }
            }
        }
        return null
    }

    @JvmStatic
    fun singletonList(strData: String): List<String> = kotlin.collections.listOf(strData)

    @JvmStatic
    fun listOf(vararg listOfStrings: String): List<String> {
        return kotlin.collections.listOf(*listOfStrings)
    }
}
