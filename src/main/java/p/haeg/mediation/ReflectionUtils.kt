package p.haeg.mediation

import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.IdentityHashMap
import java.util.concurrent.ConcurrentHashMap

/**
 * The SDK's reflection engine: reads fields of ad networks' ad objects, walks their object graphs
 * to find the piece a remote config points at (a web view, a player, creative data), and caches
 * the fields of each class it has looked at.
 */
object ReflectionUtils {
    private val fieldCache = ConcurrentHashMap<Class<*>, List<Field>>()

    /** Drops the cached class layouts. */
    @JvmStatic
    fun reset() {
        fieldCache.clear()
    }

    /** All instance fields of the class and its superclasses (not of java/android classes), accessible. */
    @JvmStatic
    fun fieldsOf(clazz: Class<*>): List<Field> = fieldCache.getOrPut(clazz) {
        val out = mutableListOf<Field>()
        var c: Class<*>? = clazz
        while (c != null && c != Any::class.java && !isPlatform(c)) {
            c.declaredFields.filterTo(out) { !Modifier.isStatic(it.modifiers) && !it.isSynthetic }
            c = c.superclass
        }
        out.onEach { runCatching { it.isAccessible = true } }
    }

    private fun isPlatform(c: Class<*>): Boolean {
        val n = c.name
        return n.startsWith("java.") || n.startsWith("javax.") || n.startsWith("kotlin.") || n.startsWith("android.")
    }

    /**
     * The app's resumed activity (else any not paused), read from the ActivityThread's activity
     * records; null when there is none or the records cannot be read.
     */
    @JvmStatic
    fun getTopActivity(): android.app.Activity? = try {
        val threadClass = Class.forName("android.app.ActivityThread")
        val thread = threadClass.getMethod("currentActivityThread").invoke(null)
        val field = threadClass.getDeclaredField("mActivities").apply { isAccessible = true }
        val records = (field.get(thread) as? Map<*, *>)?.values ?: emptyList<Any?>()
        var fallback: android.app.Activity? = null
        var top: android.app.Activity? = null
        for (record in records) {
            record ?: continue
            val rc = record.javaClass
            val activity = rc.getDeclaredField("activity").apply { isAccessible = true }.get(record) as? android.app.Activity ?: continue
            val paused = runCatching { rc.getDeclaredField("paused").apply { isAccessible = true }.getBoolean(record) }.getOrDefault(true)
            if (!paused) top = activity else if (fallback == null && !activity.isFinishing) fallback = activity
        }
        top ?: fallback
    } catch (e: Throwable) {
        null
    }

    /** The string a static no-argument method of the named class returns, or null. */
    @JvmStatic
    fun invokeStaticString(className: String, methodName: String): String? = try {
        val method = Class.forName(className).getMethod(methodName)
        method.invoke(null)?.toString()
    } catch (e: Throwable) {
        null
    }

    /** A static field's value as a string, or null. */
    @JvmStatic
    fun getStaticFieldValue(clazz: Class<*>, fieldName: String): String? = try {
        val field = clazz.getDeclaredField(fieldName)
        field.isAccessible = true
        field.get(null)?.toString()
    } catch (e: Exception) {
        null
    }

    /**
     * Breadth-first search from root, at most maxDepth levels deep, for the first object of the
     * given type (root itself counts). Arrays and collections are walked into.
     */
    @JvmStatic
    fun <T> findObjectOfType(type: Class<T>, root: Any?, maxDepth: Int): T? {
        root ?: return null
        val seen = IdentityHashMap<Any, Boolean>()
        var level = listOf(root)
        var depth = 0
        while (level.isNotEmpty() && depth <= maxDepth) {
            val next = mutableListOf<Any>()
            for (obj in level) {
                if (seen.put(obj, true) != null) continue
                if (type.isInstance(obj)) return type.cast(obj)
                if (depth < maxDepth) children(obj, next)
            }
            level = next
            depth++
        }
        return null
    }

    private fun children(obj: Any, out: MutableList<Any>) {
        when (obj) {
            is Array<*> -> obj.filterNotNullTo(out)
            is Iterable<*> -> obj.filterNotNullTo(out)
            is Map<*, *> -> obj.values.filterNotNullTo(out)
            is java.lang.ref.Reference<*> -> obj.get()?.let { out.add(it) }
            else -> {
                if (obj is android.view.ViewGroup) {
                    for (i in 0 until obj.childCount) obj.getChildAt(i)?.let { out.add(it) }
                }
                val clazz = obj.javaClass
                if (clazz.isPrimitive || obj is String || obj is Number || obj is Boolean || isPlatform(clazz)) return
                for (field in fieldsOf(clazz)) {
                    if (field.type.isPrimitive) continue
                    runCatching { field.get(obj) }.getOrNull()?.let { out.add(it) }
                }
            }
        }
    }

    /** Every string reachable from root within maxDepth levels (root's own fields are level 1). */
    @JvmStatic
    fun collectStrings(root: Any?, maxDepth: Int): List<String> {
        root ?: return emptyList()
        val out = mutableListOf<String>()
        val seen = IdentityHashMap<Any, Boolean>()
        var level = listOf(root)
        var depth = 0
        while (level.isNotEmpty() && depth <= maxDepth) {
            val next = mutableListOf<Any>()
            for (obj in level) {
                if (seen.put(obj, true) != null) continue
                if (obj is String) out.add(obj) else if (depth < maxDepth) children(obj, next)
            }
            level = next
            depth++
        }
        return out
    }
}
