/*
 * Runs a one-shot foreground service that refreshes the local database from the API, sends
 * statistics, and then stops itself. onCreate posts a progress notification, and onStartCommand
 * launches a single IO coroutine on the service scope. That coroutine runs the database fetch and
 * the statistics call in parallel, waits for both, and calls stopSelf. onDestroy cancels the scope
 * along with anything still running. The fetch skips the network when the locale is unchanged and
 * the last request or reply is too recent.
 */
package com.garlano.ituner.data

import android.app.Notification
import android.app.Service
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.os.ConfigurationCompat
import com.garlano.coreprovider.android.LocaleHelper
import com.garlano.ituner.BaseApplication
import com.garlano.ituner.application.GeolocationCache
import com.garlano.ituner.preference.PreferenceLocationHelper
import com.garlano.ituner.utils.NotificationUtils
import com.garlano.itunerlib.DrawableRes
import com.garlano.itunerlib.StringRes
import com.garlano.mytuner.dataprovider.api.ApiClient
import com.garlano.mytuner.dataprovider.db.objects.SettingsStore
import com.garlano.mytuner.dataprovider.helpers.LocalBroadcaster
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class APISyncService : Service() {

    companion object {
        /**
         * Starts the sync in the foreground; the service stops itself once both jobs are done.
         */
        fun start(context: Context) {
            ContextCompat.startForegroundService(context, Intent(context, APISyncService::class.java))
        }
    }

    /**
     * SupervisorJob keeps a failure in one child job from cancelling the other, and onDestroy
     * cancels the whole scope.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Set on the first start command and never reset, so repeated start calls on the same instance
     * launch no second sync.
     */
    private var serviceStarted = false


    private var notification: Notification? = null

    private fun createNotification(): Notification {
        return NotificationCompat.Builder(baseContext, "DEFAULT_NOTIFICATION_CHANNEL")
            .setContentTitle(getString(StringRes.notificationTitle))
            .setSmallIcon(DrawableRes.notificationIcon)
            .setProgress(0, 0, true)
            .build()
    }

    private fun requestUpdate() {
        ApiClient.sendStatistics(
            BaseApplication.get.database,
            GeolocationCache.clientId,
            BaseApplication.get.versionName.orEmpty(),
            PreferenceLocationHelper.instance.savedCity,
            ""
        )
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        // Channels are set up before the notification is built and posted on its channel.
        NotificationUtils.createChannels(this)

        notification = createNotification()
        startForeground(128, notification)
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A service started through startForegroundService has to call startForeground, so each
        // start command repeats it with the same id and notification.
        startForeground(128, notification)
        if (!serviceStarted) {
            serviceStarted = true
            // syncAndStop receives this coroutine's scope, so both child jobs inherit
            // Dispatchers.IO and are cancelled with the service scope.
            scope.launch(Dispatchers.IO) {
                syncAndStop(this)
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }


    private suspend fun syncAndStop(background: CoroutineScope) {
        val t1 = background.launch {
            Timber.d("updating radios")
            fetchUpdates()
        }
        val t2 = background.launch {
            Timber.d("updating statistics")
            requestUpdate()
        }
        // Joining both jobs means stopSelf runs only after the fetch and the statistics call have
        // each finished or failed.
        t1.join()
        t2.join()

        Timber.d("stopping service")
        stopSelf()
    }

    private suspend fun fetchUpdates() {
        try {
            // Timestamps are kept in seconds, so the current time is converted from milliseconds
            // to match them.
            val nowSecs = System.currentTimeMillis() / 1000
            val database = BaseApplication.get.database
            val lastServerTimestamp = SettingsStore.getLongSetting(database, "setting_key.server_timestamp", 0L)
            val lastRequested =
                SettingsStore.getLongSetting(database, "setting_key.network_requests.last_requested", 0L)
            val lastReceived = SettingsStore.getLongSetting(
                database,
                "setting_key.network_requests.last_received",
                0L
            )
            // defaults to 8 hours
            val dbRequestInterval =
                SettingsStore.getLongSetting(
                    database,
                    "setting_key.network_requests.updated_data.time_interval",
                    28800L
                )

            val lang = LocaleHelper.getLanguageCode(
                ConfigurationCompat.getLocales(resources.configuration).get(0)
            )
            val currentLang =
                SettingsStore.getStringSettingOrDefault(
                    database,
                    "setting_key.current_locale",
                    null
                )
            // A null stored locale counts as changed, so the first run always syncs regardless of
            // timing.
            val localeChanged = currentLang == null || currentLang != lang


            // Math.abs treats a clock that moved backwards like a recent request. For example, a
            // request 90 seconds ago gives 90, which is under 120, so the fetch returns early.
            if (!localeChanged && Math.abs(nowSecs - lastRequested) < 120) {
                Timber.d("Less then 2 minutes since last request!")
                return
            }
            // With the default 28800-second interval, a reply received 3 hours ago (10800 seconds)
            // skips the sync, and the log prints 28800 / 3600 = 8 hours.
            if (!localeChanged && Math.abs(nowSecs - lastReceived) < dbRequestInterval) {
                Timber.d("Less then %d hours since last request!", dbRequestInterval / 3600)
                return
            }

            try {
                delay(10_000L)
            } catch (e: InterruptedException) {
            }
            // Passes the last server timestamp so the API can return changes since then, together
            // with the current language code.
            ApiClient.syncDatabase(
                database, lastServerTimestamp,
                GeolocationCache.clientId,
                BaseApplication.get.versionName.orEmpty(),
                lang
            )

            // Other components hear this broadcast only after syncDatabase returns without
            // throwing.
            LocalBroadcaster.send(applicationContext, "com.garlano.mytuner.events.FINISH_UPDATE_DB")
        } catch (e: Exception) {
            // Any exception from settings, the delay or the sync is printed and swallowed, so
            // syncAndStop still reaches stopSelf.
            e.printStackTrace()
        }
    }

}
