/*
 * Fetches the home screen tabs from the API, caches them as JSON in preferences, and maps the API
 * tab types to domain HomeTab objects. The public functions only forward to private ones.
 * requestTabs gathers locale, country, client and device values, blocks on the API call, and wraps
 * the outcome in a Result instead of throwing. The cache functions share one preference key for
 * the JSON, and writing also stamps a second key with the time of the write.
 */
package com.garlano.ituner.repositories.hometabs

import android.app.Application
import androidx.core.os.ConfigurationCompat
import com.garlano.coreprovider.android.LocaleHelper
import com.garlano.ituner.application.GeolocationCache
import com.garlano.ituner.preference.PreferenceLocationHelper
import com.garlano.itunerlib.StringRes
import com.garlano.mytuner.dataprovider.api.ApiClient
import com.garlano.mytuner.dataprovider.api.APIResponse
import com.garlano.mytuner.dataprovider.helpers.PreferenceHelper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapter
import java.util.concurrent.TimeUnit

internal object HomeTabsData {
    fun fetchTabs(application: Application, type: HomeTabsRepository.TopStationsType?): Result<List<APIResponse.HomeTab>> =
        requestTabs(application, type)

    fun readCachedTabs(application: Application, moshi: Moshi): List<APIResponse.HomeTab>? =
        readCache(application, moshi)

    fun writeCachedTabs(application: Application, moshi: Moshi, tabs: List<APIResponse.HomeTab>) {
        writeCache(application, moshi, tabs)
    }

    fun toDomainTab(tab: APIResponse.HomeTab): HomeTab = toTab(tab)

    private fun requestTabs(
        application: Application,
        type: HomeTabsRepository.TopStationsType?
    ): Result<List<APIResponse.HomeTab>> {
        // Only the first locale in the device configuration is used to derive the language.
        val locale = ConfigurationCompat.getLocales(application.resources.configuration)
            .get(0)
        val appCodename = GeolocationCache.clientId
        val country = PreferenceLocationHelper.instance.countryCode
        val language = LocaleHelper.getLanguage(locale)
        val deviceToken = PreferenceLocationHelper.instance.savedCity
        // A null type falls back to the raw value of TopStationsType.auto.
        val topStationsType = type?.rawValue ?: HomeTabsRepository.TopStationsType.auto.rawValue

        // Returns early, before any network call, when the stored value is empty.
        if (deviceToken.isEmpty()) {
            return Result.failure(Throwable("Device token is null, cannot request home tabs"))
        }

        // The log records only whether values are empty, not the values themselves.
        FirebaseCrashlytics.getInstance()
            .log("Will call getHomeTabs() (deviceToken.isEmpty=false, appCodename.isEmpty=${appCodename.isNullOrEmpty()})")

        // Blocks the calling thread for up to 10 seconds waiting on the request. Any exception,
        // including a timeout, is caught here.
        val home = kotlin.runCatching {
            ApiClient.getHomeTabs(appCodename, country, language, deviceToken, topStationsType)
                .get(10, TimeUnit.SECONDS)
        }.getOrElse {
            // Exceptions are sent to Crashlytics only when ApiClient.shouldRecord allows it.
            // Either way, the exception is returned as a failure.
            if (ApiClient.shouldRecord(it)) {
                FirebaseCrashlytics.getInstance()
                    .recordException(RuntimeException("Error making home tabs request", it))
            }
            return Result.failure(it)
        }

        // A completed call can still yield null, and that case becomes its own failure.
        return if (home != null) {
            Result.success(home.tabs)
        } else {
            Result.failure(Throwable("Home tabs are null, reason unknown"))
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun readCache(application: Application, moshi: Moshi): List<APIResponse.HomeTab>? {
        // Reads the stored JSON string with an empty default and parses it with a Moshi adapter
        // for a list of HomeTab. The parsed result can be null.
        val response = PreferenceHelper.getString2(application, StringRes.homeTabsCacheKey, "")
        val adapter: JsonAdapter<List<APIResponse.HomeTab>> =
            moshi.adapter<List<APIResponse.HomeTab>>()
        return adapter.fromJson(response)
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun writeCache(application: Application, moshi: Moshi, tabs: List<APIResponse.HomeTab>) {
        val adapter: JsonAdapter<List<APIResponse.HomeTab>> =
            moshi.adapter<List<APIResponse.HomeTab>>()
        PreferenceHelper.putString(application, StringRes.homeTabsCacheKey, adapter.toJson(tabs))
        // Stores the write time in epoch milliseconds under a separate key from the JSON.
        PreferenceHelper.putLong(application, StringRes.homeTabsCacheTimestampKey, System.currentTimeMillis())
    }

    private fun toTab(tab: APIResponse.HomeTab): HomeTab {
        // Items that toTabItem cannot map are dropped, so a tab can end up with fewer items than
        // the API sent.
        val items = tab.tabItems
            .mapNotNull { toTabItem(it) }

        return HomeTab(
            title = tab.name,
            id = tab.key,
            items = items
        )
    }

    private fun toTabItem(item: APIResponse.HomeTabItem): HomeTabItem? {
        val podcastId = item.radioId
        val podcast = item.podcast

        // radioId is checked first, so an item carrying both radioId and podcast becomes a
        // PodcastTabItem. An item with neither yields null.
        return when {
            podcastId != null -> HomeTabItem.PodcastTabItem(
                podcastId = podcastId
            )
            podcast != null -> HomeTabItem.PodcastHomeItem(
                podcast = podcast
            )
            else -> null
        }
    }
}
