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

    override fun monitorEvent(eventName: String) {
        firebaseAnalytics.logEvent(eventName, null)
    }

    override fun setFlags(adStorage: Boolean, adUserData: Boolean, analyticsStorage: Boolean, adPersonalization: Boolean) {
        fun status(granted: Boolean) =
            if (granted) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED
        firebaseAnalytics.setConsent(
            mapOf(
                FirebaseAnalytics.ConsentType.AD_STORAGE to status(adStorage),
                FirebaseAnalytics.ConsentType.AD_USER_DATA to status(adUserData),
                FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE to status(analyticsStorage),
                FirebaseAnalytics.ConsentType.AD_PERSONALIZATION to status(adPersonalization),
            )
        )
    }

    override fun setAnalyticsCollectionEnabled(enabled: Boolean) {
        firebaseAnalytics.setAnalyticsCollectionEnabled(enabled)
    }
}
