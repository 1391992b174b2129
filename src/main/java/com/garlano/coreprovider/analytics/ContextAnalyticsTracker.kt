package com.garlano.coreprovider.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The app's analytics back end: Firebase Analytics of the given context.
 */
class ContextAnalyticsTracker(context: Context) : AnalyticsTracker {

    private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context.applicationContext ?: context)

    override fun logEvent(eventName: String, eventBundle: Bundle?) {
        firebaseAnalytics.logEvent(eventName, eventBundle)
    }

    override fun setUserProperty(propertyName: String, propertyValue: String?) {
        firebaseAnalytics.setUserProperty(propertyName, propertyValue)
    }
}
