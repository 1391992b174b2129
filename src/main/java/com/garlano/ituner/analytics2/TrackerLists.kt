package com.garlano.ituner.analytics2

import android.os.Bundle
import com.garlano.coreprovider.analytics.AnalyticsTracker

// The list forms of AnalyticsKt's static helpers, as AnalyticsTrackerImpl calls them.
fun List<AnalyticsTracker>.logEvent(eventName: String, eventBundle: Bundle? = null) {
    AnalyticsKt.logEvent(this, eventName, eventBundle)
}

fun List<AnalyticsTracker>.trackEvent(eventName: String, eventBundle: Bundle? = null) {
    AnalyticsKt.trackEvent(this, eventName, eventBundle)
}

fun List<AnalyticsTracker>.trackUserProperty(propertyName: String, propertyValue: String) {
    AnalyticsKt.trackUserProperty(this, propertyName, propertyValue)
}
