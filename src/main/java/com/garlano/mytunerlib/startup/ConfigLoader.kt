/*
 * Builds a startup AppContext snapshot and obtains the single process-wide SessionManager. The
 * snapshot uses the app's version name, package name, the current time and the supplied swing
 * info, and leaves nearly every other settings section with null fields. createWithDefaults
 * returns the stored instance or creates it under instanceLock. awaitLoad goes through that same
 * path and then suspends until the manager's startup task completes, so its caller only gets a
 * manager whose startup work is done.
 */
package com.garlano.mytunerlib.startup

import android.content.Context
import com.garlano.mytunerlib.model.BoolFlag
import com.garlano.mytunerlib.model.prefs.SettingCitiesInfo
import com.garlano.mytunerlib.api.model.settings.options.AliasesConfig
import com.garlano.mytunerlib.model.prefs.settings.extra.StringListSource
import com.garlano.mytunerlib.api.tracking.ConversionsConfig
import com.garlano.mytunerlib.app.common.util.SettingSwingInfo
import com.garlano.mytunerlib.tracking.location.SettingCircuitInfo
import com.garlano.mytunerlib.playback.components.ComponentFactory
import com.garlano.mytunerlib.core.AppContext
import com.garlano.mytunerlib.core.PlayerSettings
import com.garlano.mytunerlib.request.params.PlaybackConfig
import com.garlano.mytunerlib.settings.ScanSettings2
import com.garlano.mytunerlib.support.SharedModules
import com.garlano.mytunerlib.sync2.SettingDownloadLinks
import com.garlano.mytunerlib.playback.settings.PlaybackSettings
import com.garlano.mytunerlib.error.filter.CompatUtils
import kotlinx.coroutines.sync.withLock

object ConfigLoader {

    fun buildSnapshot(
        context: Context,
        settingSwingInfo: SettingSwingInfo,
    ): AppContext {
        // Any exception from the version lookup, and a null packageManager or versionName, all end
        // as an empty string, so the snapshot is still built.
        val version = try {
            context.packageManager?.let {
                CompatUtils.getPackageInfoCompat(it, context.packageName, 0)
            }?.versionName
        } catch (e: Exception) {
            null
        }.orEmpty()

        // lastSync is taken from the wall clock in milliseconds when the snapshot is built, so two
        // calls give different values.
        val lastSync = System.currentTimeMillis()

        // Apart from the two times, only downloadLinks, cityInfo's package name and writerSettings
        // carry real data; every other section is built with all-null fields.
        return AppContext(
            timeStamp = 1156L,
            lastSync = lastSync,
            downloadLinks = SettingDownloadLinks(
                version = version,
                packageName = context.packageName
            ),
            config = BoolFlag(null),
            scanSettings = ScanSettings2(null, null, null, null),
            cityInfo = SettingCitiesInfo(
                null, null, null, null, null, null, null, null, null, null,
                context.packageName
            ),
            injectorSettings = PlayerSettings(
                null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null
            ),
            selectedCities = StringListSource(
                null, null, null, null, null, null, null, null, null, null, null, null, null, null
            ),
            appVersionInfo = PlaybackSettings(null, null, null, null, null, null, null),
            aliases = AliasesConfig(null, null, null),
            isCanScan = PlaybackConfig(
                null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null
            ),
            writerSettings = settingSwingInfo,
            logging = SettingCircuitInfo(
                null, null, null, null, null, null, null, null, null, null, null, null, null, null
            ),
            conversions = ConversionsConfig(null, null, null, null, null, null, null)
        )
    }

    // Returns the shared instance once its startup work has finished.
    suspend fun awaitLoad(
        context: Context
    ): SessionManager {
        // Only the context is passed, so the defaults apply just when no instance exists yet; an
        // existing instance comes back unchanged whatever settings it was built with.
        val manager = createWithDefaults(context)
        manager.startupTask.awaitCompletion()
        return manager
    }

    /**
     * The default componentFactory is built at each call that omits it, even when an instance
     * already exists and the factory is thrown away.
     */
    suspend fun createWithDefaults(
        context: Context,
        isDebug: Boolean = false,
        showNoConnectionToast: Boolean = true,
        componentFactory: ComponentFactory? = ComponentFactory(
            context.applicationContext,
            true,
            null,
            false,
            true,
            SharedModules(),
            null
        )
    ): SessionManager {
        // Fast path without taking the lock; once an instance is stored, every later argument is
        // ignored.
        SessionManager.instance?.let { return it }
        // Checked again under the lock so only one instance is ever created.
        return SessionManager.instanceLock.withLock {
            // The new instance is stored before the lock is released, so a caller waiting on the
            // lock finds it and does not build a second one.
            SessionManager.instance ?: SessionManager(
                context.applicationContext,
                isDebug,
                showNoConnectionToast,
                componentFactory
            ).also { SessionManager.instance = it }
        }
    }
}
