/*
 * Turns the app's analytics calls into named events and user properties and hands them to a list
 * of AnalyticsTracker instances. Most methods write a Timber debug line and then pass a fixed
 * event name to the list-level helpers logEvent, trackEvent or trackUserProperty. Interstitial
 * monitoring, flag setting and enabling collection instead loop over the list and call each
 * tracker directly. Several methods first bucket their input into coarse ranges: alarm times into
 * ten-minute windows, rates into quarter ranges, and notification positions into 0..4. Tab names
 * are also cut to a maximum length. The only state is the read-only tracker list, so the methods
 * can be called in any order.
 */
package com.garlano.ituner.analytics2

import android.os.Bundle
import androidx.core.os.bundleOf
import com.garlano.coreprovider.analytics.AnalyticsTracker
import java.util.Locale
import kotlin.math.absoluteValue
import timber.log.Timber

/**
 * The tracker list is fixed at construction and every method reads it. An empty list still runs
 * each method's formatting and Timber logging.
 */
class AnalyticsTrackerImpl(
    val trackers: List<AnalyticsTracker>
) : Analytics {

    /**
     * The flag picks one of two event names. It is not sent as a parameter.
     */
    override fun logClockModeChanged(enabled: Boolean) {
        Timber.d("changedClockModeSetting($enabled)")
        trackers.logEvent(if (enabled) "CLOCK_MODE_ENABLED" else "CLOCK_MODE_DISABLED")
    }
    
    /**
     * time is minutes since midnight, as the /60, %60 and 1440 bound show. The enabled flag
     * chooses the property name, and the time window is the value.
     */
    override fun logAlarmTime(enabled: Boolean, time: Int) {
        // Values outside a single day (0..1439) return early, so no property is written.
        if (time < 0 || time >= 1440) return
        val hour = time / 60
        val minute = time % 60
        // Integer division floors the minute to its ten-minute block, so minute 37 becomes 30.
        val tenMinutes = minute / 10 * 10
        fun timeString(sHour: Int, sTenMinutes: Int) = "%02d:%02d".format(Locale.ROOT, sHour, sTenMinutes)
        // Trace: time 487 gives hour 8, minute 7, tenMinutes 0, so the value is "08:00-08:09".
        // Time 1439 gives "23:50-23:59". The end is tenMinutes + 9, which is at most 59, so a
        // window never crosses into the next hour. Locale.ROOT keeps the digits ASCII on any
        // device locale.
        val range = "${timeString(hour, tenMinutes)}-${timeString(hour, tenMinutes + 9)}"
        trackers.trackUserProperty(
            if (enabled) "ALARM_TIME_ENABLED" else "ALARM_TIME_DISABLED",
            range
        )
    }
    
    /**
     * Sends up to two events. For play items, FIRST_SESSION_PLAY with the position goes first.
     * FIRST_SESSION_CLICK with a readable label follows for every source.
     */
    override fun logFirstSessionClick(source: Analytics.FirstSessionClickSource) {
        Timber.d("firstSessionAnyClick: $source")
        
        // Now write the value that the event needs
        val where = when (source) {
            // This when is an expression with no else branch. A new FirstSessionClickSource
            // subtype will not compile until it gets a label here. HomeTab embeds its tabName
            // after "Home tab: ".
            Analytics.FirstSessionClickSource.Favorites -> "Favorites"
            Analytics.FirstSessionClickSource.HomeOrNationals -> "Home or Nationals"
            Analytics.FirstSessionClickSource.Podcasts -> "Podcasts"
            Analytics.FirstSessionClickSource.Preferences -> "Preferences"
            Analytics.FirstSessionClickSource.RegionList -> "Region List"
            Analytics.FirstSessionClickSource.RegionListDetail -> "Region List Detail"
            Analytics.FirstSessionClickSource.WorldTab -> "World tab"
            Analytics.FirstSessionClickSource.WorldByGenre -> "World by Genre"
            Analytics.FirstSessionClickSource.WorldByCountry -> "World by Country"
            Analytics.FirstSessionClickSource.Search -> "Search"
            is Analytics.FirstSessionClickSource.PodcastPlayItem -> "Podcast play item"
            is Analytics.FirstSessionClickSource.RadioPlayItem -> "Radio play item"
            is Analytics.FirstSessionClickSource.HomeTab -> "Home tab: ${source.tabName}"
        }
    
        // If needed, write the play position
        val position = when (source) {
            is Analytics.FirstSessionClickSource.PodcastPlayItem -> source.position
            is Analytics.FirstSessionClickSource.RadioPlayItem -> source.position
            else -> null
        }
        // Only PodcastPlayItem and RadioPlayItem yield a position. For every other source,
        // position is null and the play event is skipped.
        position?.let {
            Timber.d("firstSession play position: $it")
            trackers.trackEvent(
                "FIRST_SESSION_PLAY",
                Bundle().apply { putInt("FIRST_SESSION_PLAY_POSITION", position) }
            )
        }
        
        // Sent for every source, always after any play event.
        trackers.trackEvent(
            "FIRST_SESSION_CLICK",
            Bundle().apply {
                putString("FIRST_SESSION_CLICK_WHERE", where)
            }
        )
    }
    
    /**
     * User property values are passed as strings, so the lifetime value goes in as its decimal
     * toString.
     */
    override fun logUserLtv(ltv: Long) {
        trackers.trackUserProperty(
            "USER_LTV",
            ltv.toString()
        )
    }
    
    override fun logFirstSessionTimestamp(timestamp: Long) {
        trackers.trackUserProperty("FIRST_SESSION_TIMESTAMP", timestamp.toString())
    }

    override fun logFirstSessionVersion(version: String) {
        trackers.trackUserProperty("FIRST_SESSION_VERSION", version)
    }
    
    override fun logRadiosListingType(isGrid: Boolean) {
        trackers.trackUserProperty("RADIOS_LISTING_TYPE", if (isGrid) "GRID" else "LIST")
    }
    
    /**
     * An empty location returns before any tracker call, so nothing is written for it.
     */
    override fun logCurrentLocation(location: String) {
        if (location.isEmpty()) return
        trackers.trackUserProperty("CURRENT_LOCATION", location)
    }
    
    /**
     * The tag is appended to a fixed prefix. For example, POPUP_AT_MAIN_ACTIVITY produces
     * LOCATION_GRANTED_POPUP_MAIN_ACTIVITY. The mapping is repeated in logLocationRejectedPopup,
     * so both must change together.
     */
    override fun logLocationGrantedPopup(popupState: Analytics.LocationPopupState) {
        val tag = when (popupState) {
            Analytics.LocationPopupState.NO_POPUP -> "NO_POPUP"
            Analytics.LocationPopupState.POPUP_AT_MAIN_ACTIVITY -> "POPUP_MAIN_ACTIVITY"
            Analytics.LocationPopupState.POPUP_INSIDE_NEAR_ME -> "POPUP_NEAR_ME"
            Analytics.LocationPopupState.AFTER_PLAY -> "AFTER_PLAY"
        }
        trackers.logEvent("LOCATION_GRANTED_$tag")
    }
    
    /**
     * Uses the same tag table as the granted method with a REJECTED prefix. For example,
     * AFTER_PLAY sends LOCATION_REJECTED_AFTER_PLAY.
     */
    override fun logLocationRejectedPopup(popupState: Analytics.LocationPopupState) {
        val tag = when (popupState) {
            Analytics.LocationPopupState.NO_POPUP -> "NO_POPUP"
            Analytics.LocationPopupState.POPUP_AT_MAIN_ACTIVITY -> "POPUP_MAIN_ACTIVITY"
            Analytics.LocationPopupState.POPUP_INSIDE_NEAR_ME -> "POPUP_NEAR_ME"
            Analytics.LocationPopupState.AFTER_PLAY -> "AFTER_PLAY"
        }
        trackers.logEvent("LOCATION_REJECTED_$tag")
    }
    
    override fun logClickedSuggestionsNotificationPlayable(position: Int) {
        Timber.d("clickedSuggestionsNotificationPlayable()")
        // Positions 1 through 4 keep their own event. Anything else, including 0, negatives and 5
        // or more, collapses to NOTIF_SUGGESTED_PLAY_0. Position 7 therefore sends
        // NOTIF_SUGGESTED_PLAY_0.
        trackers.logEvent("NOTIF_SUGGESTED_PLAY_${if (position in 1..4) position else 0}")
    }
    
    override fun logShowSuggestionsNotification() {
        Timber.d("showSuggestionsNotification()")
        trackers.logEvent("NOTIF_SUGGESTED_SHOW_NOTIFICATION")
    }
    
    override fun logClickedSuggestionsNotificationListen() {
        Timber.d("clickedSuggestionsNotificationListen()")
        trackers.logEvent("NOTIF_SUGGESTED_LISTEN")
    }
    
    override fun logBeganShowingAutoCloseInterstitial() {
        Timber.d("beganShowingAutoCloseInterstitial()")
        // The three interstitial monitor methods call monitorEvent on each tracker in list order
        // instead of going through the list-level logEvent helper.
        trackers.forEach { it.monitorEvent("MONITOR_INTERSTITIAL_SHOWN") }
    }
    
    override fun logUserClosedInterstitialManually() {
        Timber.d("userClosedInterstitialManually()")
        trackers.forEach { it.monitorEvent("MONITOR_INTERSTITIAL_CLOSED_BY_USER") }
    }
    
    override fun logAutoClosedInterstitial() {
        Timber.d("autoClosedInterstitial()")
        trackers.forEach { it.monitorEvent("MONITOR_INTERSTITIAL_AUTO_CLOSED") }
    }
    
    override fun logFirstClickLocals() {
        Timber.d("firstSessionFirstClickInLegacyStations()")
        trackers.logEvent("FIRST_CLICK_PLAY_ITEM_LOCALS")
    }
    
    override fun logFirstClickCustomTab() {
        Timber.d("firstSessionFirstClickInCustomTab()")
        trackers.logEvent("FIRST_CLICK_PLAY_ITEM_CUSTOM_TAB")
    }
    
    override fun logFirstClickTopStations() {
        Timber.d("firstSessionFirstClickInTopStations()")
        trackers.logEvent("FIRST_CLICK_PLAY_ITEM")
    }
    
    override fun logFirstClickWorldRadios() {
        Timber.d("firstSessionFirstClickInLegacyStations()")
        trackers.logEvent("FIRST_CLICK_PLAY_ITEM_WORLD_RADIOS")
    }
    
    override fun logFirstClickPodcasts() {
        Timber.d("firstSessionFirstClickInPodcasts()")
        trackers.logEvent("FIRST_CLICK_PLAY_ITEM_PODCASTS")
    }
    
    override fun logFirstClickSearch() {
        Timber.d("firstSessionFirstClickSearch()")
        trackers.logEvent("FIRST_CLICK_SEARCH")
    }
    
    override fun logStationPlayed(stationId: Long) {
        Timber.d("stationPlayed()")
        val bundle = Bundle()
        // The numeric id is stored as a string under STATION_ID, not as a long.
        bundle.putString("STATION_ID", stationId.toString())
        trackers.trackEvent("PLAYED_STATION", bundle)
    }
    
    override fun logRadioPlayStartFailed(id: Long, hasInternet: Boolean) {
        Timber.d("radioPlayStartFailed()")
        // bundleOf stores the flag as the string "true" or "false" under HAS_INTERNET. The podcast
        // failure method builds the same bundle.
        trackers.trackEvent("V3_RADIO_PLAY_FAILED", bundleOf("HAS_INTERNET" to hasInternet.toString()))
    }
    
    override fun logRadioPlayStartSuccess() {
        Timber.d("radioPlayStartSuccess()")
        trackers.logEvent("V3_RADIO_PLAY_SUCCESS")
    }
    
    /**
     * The four flags are forwarded unchanged and in the same order to every tracker in the list.
     */
    override fun setTrackerFlags(hasPodcast: Boolean, hasNews: Boolean, hasStream: Boolean, hasUserGeneratedPlaylist: Boolean) {
        trackers.forEach {
            it.setFlags(hasPodcast, hasNews, hasStream, hasUserGeneratedPlaylist)
        }
    }
    
    override fun logPodcastPlayStartFailed(id: Long, hasInternet: Boolean) {
        Timber.d("podcastPlayStartFailed()")
        trackers.trackEvent("V3_PODCAST_PLAY_FAILED", bundleOf("HAS_INTERNET" to hasInternet.toString()))
    }
    
    override fun logPodcastPlayStartSuccess() {
        Timber.d("podcastPlayStartSuccess()")
        trackers.logEvent("V3_PODCAST_PLAY_SUCCESS")
    }
    
    override fun logAdsSawInterstitial() {
        Timber.d("adsSawInterstitial()")
        trackers.logEvent("ADS_SAW_INTERSTITIAL")
    }
    
    override fun logAdsShowInterstitialFailed() {
        Timber.d("adsShowInterstitialFailed()")
        trackers.logEvent("ADS_SHOW_INTERSTITIAL_FAILED")
    }
    
    override fun logCmpChosePersonalizedAds() {
        Timber.d("cmpChosePersonalizedAds")
        trackers.logEvent("CMP_ALLOW_PERSONALIZED_ADS")
    }
    
    override fun logCmpChoseNonPersonalizedAds() {
        Timber.d("cmpChoseNonPersonalizedAds")
        trackers.logEvent("CMP_NON_PERSONALIZED_ADS")
    }
    
    override fun logCmpChoseLimitedAds() {
        Timber.d("cmpChoseLimitedAds")
        trackers.logEvent("CMP_LIMITED_ADS")
    }
    
    override fun logCmpChoseUnknown() {
        Timber.d("cmpChoseUnknown")
        trackers.logEvent("CMP_UNKNOWN")
    }
    
    override fun logCmpPopupDisplayed() {
        Timber.d("cmpPopupDisplayed()")
        trackers.logEvent("CMP_CONSENT_SHOW_POPUP")
    }
    
    override fun logCmpPopupRepeatedDisplayed() {
        Timber.d("cmpPopupRepeatedDisplayed()")
        trackers.logEvent("CMP_CONSENT_SHOW_REPOPUP")
    }
    
    override fun logCmpPopupRepeatedAccepted() {
        Timber.d("cmpPopupRepeatedAccepted()")
        trackers.logEvent("CMP_CONSENT_ACCEPTED_REPOPUP")
    }
    
    override fun logCmpPopupRepeatedRejected() {
        Timber.d("cmpPopupRepeatedRejected()")
        trackers.logEvent("CMP_CONSENT_REJECTED_REPOPUP")
    }
    
    override fun logClickedBatteryPreference() {
        Timber.d("clickedBatteryPreference()")
        trackers.logEvent("V2_BATTERY_PREFERENCE_CLICKED")
    }
    
    override fun logViewedWorldRadiosMainTop() {
        Timber.d("viewedWorldRadiosMainTop()")
        trackers.logEvent("V2_VIEWED_WORLD_MAIN_TOP")
    }
    
    override fun logViewedWorldRadiosByCountry() {
        Timber.d("viewedWorldRadiosByCountry()")
        trackers.logEvent("V2_VIEWED_WORLD_BY_COUNTRY")
    }
    
    override fun logViewedWorldRadiosByGenre() {
        Timber.d("viewedWorldRadiosByGenre()")
        trackers.logEvent("V2_VIEWED_WORLD_BY_GENRE")
    }
    
    override fun logViewedWorldRadiosByAnyList() {
        Timber.d("viewedWorldRadiosByAnyList()")
        trackers.logEvent("V2_VIEWED_WORLD_RADIOS_BY_X_LIST")
    }
    
    override fun logListenedOver5Hours() {
        Timber.d("listenedOver5Hours()")
        trackers.logEvent("V2_LISTENED_OVER_5_HOURS")
    }
    
    override fun logListenedOver10Hours() {
        Timber.d("listenedOver10Hours()")
        trackers.logEvent("V2_LISTENED_OVER_10_HOURS")
    }
    
    /**
     * The name is truncated once and the result is used for both the debug line and the TAB_NAME
     * parameter.
     */
    override fun logClickedNationalsTab(tabName: CharSequence) {
        val sanitized = tabName.truncate()
        Timber.d("clickedNationalsTab() => $sanitized")
        // putCharSequence keeps the value as a CharSequence, so any span information in the
        // truncated text stays in the bundle.
        trackers.trackEvent("V2_CLICKED_HOME_TAB", Bundle().apply { putCharSequence("TAB_NAME", sanitized) })
    }
    
    override fun logClickedNationals() {
        Timber.d("clickedNationals()")
        trackers.logEvent("V2_CLICKED_NATIONALS")
    }
    
    override fun logClickedRegionals() {
        Timber.d("clickedRegionals()")
        trackers.logEvent("V2_CLICKED_REGIONALS")
    }
    
    override fun logClickedFavorites() {
        Timber.d("clickedFavorites()")
        trackers.logEvent("V2_CLICKED_FAVORITES")
    }
    
    override fun logClickedPodcasts() {
        Timber.d("clickedPodcasts()")
        trackers.logEvent("V2_CLICKED_PODCASTS")
    }
    
    override fun logClickedWorld() {
        Timber.d("clickedWorld()")
        trackers.logEvent("V2_CLICKED_WORLD")
    }
    
    override fun logClickedListingList() {
        Timber.d("clickedListingList()")
        trackers.logEvent("V2_CLICKED_LISTING_LIST")
    }
    
    override fun logClickedListingGrid() {
        Timber.d("clickedListingGrid()")
        trackers.logEvent("V2_CLICKED_LISTING_GRID")
    }
    
    override fun logViewedRegionList() {
        Timber.d("viewedRegionList()")
        trackers.logEvent("V2_VIEWED_REGION_LIST")
    }
    
    override fun logViewedRegionDetail() {
        Timber.d("viewedRegionDetail()")
        trackers.logEvent("V2_VIEWED_REGION_DETAIL")
    }
    
    override fun logOpenedPlayerDetail() {
        Timber.d("openedPlayerDetail()")
        trackers.logEvent("OPENED_PLAYER_DETAIL")
    }
    
    override fun logAddedToFavorites() {
        Timber.d("addedToFavorites()")
        trackers.logEvent("V2_ADDED_TO_FAVORITES")
    }
    
    override fun logUsedSearch() {
        Timber.d("usedSearch()")
        trackers.logEvent("V2_USED_SEARCH")
    }
    
    override fun logUsedAlarm() {
        Timber.d("usedAlarm()")
        trackers.logEvent("V2_USED_ALARM")
    }
    
    /**
     * The permission text is passed through as given, with no mapping or empty check.
     */
    override fun setLocationPermission(permission: String) {
        trackers.trackUserProperty("LOCATION_PERMISSION", permission)
    }

    /**
     * Collection is switched on or off on each tracker individually, in list order.
     */
    override fun setAnalyticsEnabled(enabled: Boolean) {
        trackers.forEach { it.setAnalyticsCollectionEnabled(enabled) }
    }

    override fun logFetchedRemoteConfigParams() {
        Timber.d("fetchedRemoteConfigParams()")
        trackers.logEvent("FETCHED_REMOTE_CONFIG_DATA")
    }
    
    /**
     * Each enum constant maps to a string equal to its own name. Because the when has no else
     * branch, a new constant must be added here to compile.
     */
    override fun logGdprPopupResult(consent: Analytics.GdprConsent) {
        Timber.d("setGdprAllowPersonalizedAds => $consent")
        trackers.trackUserProperty(
            "GDPR_POPUP_RESULT",
            when (consent) {
                Analytics.GdprConsent.UNKNOWN -> "UNKNOWN"
                Analytics.GdprConsent.OUTSIDE_GDPR -> "OUTSIDE_GDPR"
                Analytics.GdprConsent.CONSENTED -> "CONSENTED"
                Analytics.GdprConsent.REJECTED -> "REJECTED"
            }
        )
    }
    
    /**
     * Writes four user properties in a fixed order. The three float rates go through formatRate,
     * so they arrive as quarter ranges. The count is sent as its plain decimal string.
     */
    override fun logInterstitialRates(
        playsInOrigin: Float,
        interstitialsCount: Long,
        interstitialsInOrigin: Float,
        interstitialsInOriginLast5: Float
    ) {
        trackers.trackUserProperty(
            "plays_sessions_rate",
            formatRate(playsInOrigin)
        )
        trackers.trackUserProperty(
            "interstitials_count",
            interstitialsCount.toString()
        )
        trackers.trackUserProperty(
            "interstitials_rate",
            formatRate(interstitialsInOrigin)
        )
        trackers.trackUserProperty(
            "interstitial_rate_last_5",
            formatRate(interstitialsInOriginLast5)
        )
    }
    
    /**
     * Example traces: 2.30 gives "2.25 to 2.49", 0.10 gives "0.00 to 0.24", and 3.75 gives "3.75
     * to 3.99". Float noise such as 2.3f becoming 0.29999995 after rem stays inside its quarter.
     */
    fun formatRate(rate: Float): String {
        // Rate will be a float in the form X.Y
        // What we should log is:
        // - if 2.00 =< rate < 2.25 => '2.00' to '2.24'
        // - if 2.25 =< rate < 2.50 => '2.25' to '2.49'
        // - if 2.50 =< rate < 2.75 => '2.50' to '2.74'
        // - if 2.75 =< rate => '2.75' to '2.99'
        // And so on...
        // For this we need to separate the integer and decimal part of the rate and
        // then create the ranges and put them into a string
        val decimalPart = rate.rem(1).absoluteValue
        // Subtracting the absolute fraction gives the integer part. For -2.3, rem gives -0.3, so
        // decimalPart is 0.3 and -2.6 truncates toward zero to -2, which yields "-2.25 to -2.49".
        val wholePart = (rate - decimalPart).toInt()
        // decimalPart is always below 1, so the last range needs no upper bound. For NaN or
        // infinite input, rem gives NaN, every comparison fails, and the else branch returns
        // rate.toString(), such as "NaN" or "Infinity".
        return when {
            decimalPart >= 0f && decimalPart < 0.25f -> "$wholePart.00 to $wholePart.24"
            decimalPart >= 0.25f && decimalPart < 0.5f -> "$wholePart.25 to $wholePart.49"
            decimalPart >= 0.5f && decimalPart < 0.75f -> "$wholePart.50 to $wholePart.74"
            decimalPart >= 0.75f -> "$wholePart.75 to $wholePart.99"
            else -> rate.toString()
        }
    }
    
    /**
     * Sequences longer than 100 characters are sliced over indices 0..100 inclusive, which keeps
     * 101 characters. Sequences of length 100 or less are returned as they are.
     */
    fun CharSequence.truncate() = if (length > 100) {
        slice(0..100)
    } else this
}
