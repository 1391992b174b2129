package p.haeg.mediation

import android.content.pm.PackageManager
import android.os.Build
import com.mibefen.sdk.engine.MibeFen
import java.util.UUID

/**
 * The SDK's own settings: the client key it was started with, the address of its config and
 * report server, and facts about the host app.
 */
object SdkConfig {
    /** The SDK's own entry class; config loads run only when it is present. */
    const val className: String = "com.mibefen.sdk.engine.MibeFen"

    val instance: SdkConfig
        @JvmName("instanceValue") get() = this

    @JvmStatic
    fun getInstance(): SdkConfig = this

    /** Loads even a cached, unexpired config when set. */
    @Volatile
    var forceLoad: Boolean = false

    /** Base address of the config and report server (a setting: the app's resource value or a test's). */
    @Volatile
    var serverUrl: String = ""

    @Volatile
    private var clientKey: String = ""

    private var reloadRequired = false

    fun setClientKey(key: String) {
        clientKey = key
    }

    fun getClientKey(): String = clientKey

    fun generateId(): UUID = UUID.randomUUID()

    /** Generates the page-impression ids of reports. */
    val uuidProvider = object : UuidProvider {
        override fun generateUuid(): UUID = UUID.randomUUID()
    }

    interface UuidProvider {
        fun generateUuid(): UUID
    }

    /** A stored SDK version different from this one asks for a reload of its configs. */
    fun onStart() {
        val stored = runCatching { PreferenceStore.getPreferences().getString("sdk_last_version", null) }.getOrNull()
        reloadRequired = stored != null && stored != SDK_VERSION
    }

    fun onInitResult() {
        reloadRequired = false
    }

    fun isReloadRequired(): Boolean = reloadRequired || forceLoad

    fun getSettings(): PreferenceStore = PreferenceStore

    fun bundleId(): String? = MibeFen.getContext()?.packageName

    fun appVersion(): String? = packageInfo()?.versionName

    fun buildNumber(): Long? = packageInfo()?.let {
        if (Build.VERSION.SDK_INT >= 28) it.longVersionCode else @Suppress("DEPRECATION") it.versionCode.toLong()
    }

    private fun packageInfo() = runCatching {
        val context = MibeFen.getContext() ?: return null
        context.packageManager.getPackageInfo(context.packageName, 0)
    }.getOrNull()

    const val SDK_VERSION = "2.28.0"
}
