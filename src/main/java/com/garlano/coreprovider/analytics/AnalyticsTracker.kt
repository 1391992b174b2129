package com.garlano.coreprovider.analytics

import android.os.Bundle

/**
 * One analytics back end: receives events, user properties and monitoring events, the four
 * consent flags, and whether collection is on.
 */
interface AnalyticsTracker {
    fun logEvent(eventName: String, eventBundle: Bundle?)
    fun setUserProperty(propertyName: String, propertyValue: String?)
    fun monitorEvent(eventName: String)
    fun setFlags(adStorage: Boolean, adUserData: Boolean, analyticsStorage: Boolean, adPersonalization: Boolean)
    fun setAnalyticsCollectionEnabled(enabled: Boolean)
}
