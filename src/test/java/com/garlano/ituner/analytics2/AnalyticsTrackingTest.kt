package com.garlano.ituner.analytics2

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 6: analytics events, as the app creates its Analytics (AnalyticsFactory.create), reach the
 * app's tracker (Firebase Analytics).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsTrackingTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val firebase get() = FirebaseAnalytics.getInstance(app)

    private fun newEvents(block: Analytics.() -> Unit): List<String> {
        val analytics = AnalyticsFactory.create(app)
        analytics.enableTracking()
        val before = firebase.loggedEvents.size
        analytics.block()
        return firebase.loggedEvents.drop(before)
    }

    @Test
    fun listeningMilestonesAndFavouritesReachTheTracker() {
        assertEquals(listOf("V2_LISTENED_OVER_5_HOURS", "V2_LISTENED_OVER_10_HOURS", "V2_ADDED_TO_FAVORITES"),
            newEvents { logFiveHours(); logTenHours(); trackFavoriteChange() })
    }

    @Test
    fun disabledTrackingDropsEventsUntilEnabledAgain() {
        assertEquals(listOf("V2_USED_SEARCH"), newEvents {
            disableTracking()
            trackSearch()
            enableTracking()
            trackSearch()
        })
    }

    @Test
    fun suggestionPositionsOutsideOneToFourFoldToZero() {
        assertEquals(listOf("NOTIF_SUGGESTED_PLAY_4", "NOTIF_SUGGESTED_PLAY_0", "NOTIF_SUGGESTED_PLAY_0"),
            newEvents { trackRecentContentItem(4); trackRecentContentItem(5); trackRecentContentItem(-1) })
    }

    @Test
    fun playItemsSendTheirPositionBeforeTheClick() {
        assertEquals(listOf("FIRST_SESSION_PLAY", "FIRST_SESSION_CLICK", "FIRST_SESSION_CLICK"), newEvents {
            trackFirstSessionClick(Analytics.FirstSessionClickSource.RadioPlayItem(3))
            trackFirstSessionClick(Analytics.FirstSessionClickSource.Search)
        })
    }

    @Test
    fun alarmTimeIsBucketedToTenMinutesAndOutOfRangeTimesAreDropped() {
        val analytics = AnalyticsFactory.create(app)
        analytics.trackAlarm(true, 487)
        assertEquals("08:00-08:09", firebase.userProperties["ALARM_TIME_ENABLED"])
        analytics.trackAlarm(true, 1440)
        analytics.trackAlarm(true, -1)
        assertEquals("08:00-08:09", firebase.userProperties["ALARM_TIME_ENABLED"])
    }

    @Test
    fun interstitialRatesAreReportedInQuarterBuckets() {
        val analytics = AnalyticsFactory.create(app) as AnalyticsTrackerImpl
        analytics.logInterstitialRates(2.3f, 7L, 3.8f, 0f)
        assertEquals("2.25 to 2.49", firebase.userProperties["plays_sessions_rate"])
        assertEquals("7", firebase.userProperties["interstitials_count"])
        assertEquals("3.75 to 3.99", firebase.userProperties["interstitials_rate"])
        assertEquals("0.00 to 0.24", firebase.userProperties["interstitial_rate_last_5"])
        assertEquals("NaN", analytics.formatRate(Float.NaN))
    }

    @Test
    fun tcfPurposesBecomeTheTrackersConsentFlags() {
        AnalyticsFactory.create(app).setTcfPurposes(true, false, true, false)
        val consent = firebase.consent
        assertEquals(FirebaseAnalytics.ConsentStatus.GRANTED, consent[FirebaseAnalytics.ConsentType.AD_STORAGE])
        assertEquals(FirebaseAnalytics.ConsentStatus.DENIED, consent[FirebaseAnalytics.ConsentType.AD_USER_DATA])
        assertEquals(FirebaseAnalytics.ConsentStatus.GRANTED, consent[FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE])
        assertEquals(FirebaseAnalytics.ConsentStatus.DENIED, consent[FirebaseAnalytics.ConsentType.AD_PERSONALIZATION])
    }

    @Test
    fun longTabNamesAreCutBeforeTheyAreSent() {
        val analytics = AnalyticsFactory.create(app) as AnalyticsTrackerImpl
        with(analytics) {
            assertEquals(101, "x".repeat(150).truncate().length)
            assertTrue("short".truncate() == "short")
            assertFalse("x".repeat(100).truncate().length != 100)
        }
    }
}
