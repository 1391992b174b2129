package com.garlano.coreprovider.analytics

import android.os.Bundle

/**
 * One analytics back end: receives events and user properties.
 */
interface AnalyticsTracker {
    fun logEvent(eventName: String, eventBundle: Bundle?)
    fun setUserProperty(propertyName: String, propertyValue: String?)
}
