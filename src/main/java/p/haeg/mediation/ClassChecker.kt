package p.haeg.mediation

import android.app.ActivityManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlin.random.Random

/**
 * Checks whether an ad network's classes are on the class path (the SDK only watches networks the
 * app carries), and small helpers for running code safely or on the main thread.
 */
object ClassChecker {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private val known = java.util.concurrent.ConcurrentHashMap<String, Boolean>()

    @JvmStatic
    fun isClassAvailable(className: String): Boolean = known.getOrPut(className) {
        try {
            Class.forName(className, false, ClassChecker::class.java.classLoader)
            true
        } catch (e: Throwable) {
            false
        }
    }

    @JvmStatic fun isAvailable(className: String): Boolean = isClassAvailable(className)
    @JvmStatic fun isClassPresent(className: String): Boolean = isClassAvailable(className)
    @JvmStatic fun classExists(className: String): Boolean = isClassAvailable(className)
    @JvmStatic fun isClassLoaded(className: String): Boolean = isClassAvailable(className)
    @JvmStatic fun exists(className: String): Boolean = isClassAvailable(className)
    @JvmStatic fun isSdkAvailable(className: String): Boolean = isClassAvailable(className)
    @JvmStatic fun isSdkClassPresent(className: String): Boolean = isClassAvailable(className)

    /** Needs a context as well as the class. */
    @JvmStatic
    fun isAvailable(context: Context?, className: String): Boolean = context != null && isClassAvailable(className)

    /** The SDK runs when it has a context and its client was not marked inactive by a missing config. */
    @JvmStatic
    fun isEnabled(context: Context?, settings: PreferenceStore): Boolean =
        context != null && settings.getBoolean("client_active", true)

    /** True with the given probability (0..1). */
    @JvmStatic
    fun isSampled(sample: Float): Boolean = sample > 0f && Random.nextFloat() < sample

    @JvmStatic
    fun containsFormat(formats: Array<AdFormat>?, adFormat: AdFormat?): Boolean =
        adFormat != null && formats?.contains(adFormat) == true

    /** Whether the app has a visible process; the config may turn the check off (then true). */
    @JvmStatic
    fun isAppInForeground(context: Context?, checkEnabled: Boolean = true): Boolean {
        if (!checkEnabled) return true
        context ?: return false
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
        val processes = am.runningAppProcesses ?: return false
        return processes.any {
            it.processName == context.packageName &&
                it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        }
    }

    @JvmStatic
    fun post(block: () -> Unit) {
        mainHandler.post { runSafely(block) }
    }

    @JvmStatic
    fun runOnMainThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) runSafely(block) else post(block)
    }

    @JvmStatic
    fun runSafely(block: Runnable) {
        try {
            block.run()
        } catch (e: Throwable) {
            ErrorLogger.log(e)
        }
    }

    @JvmStatic
    fun <T> runSafely(block: () -> T): T? = try {
        block()
    } catch (e: Throwable) {
        ErrorLogger.log(e)
        null
    }
}
