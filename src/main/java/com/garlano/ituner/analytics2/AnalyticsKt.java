/*
 * Sends analytics calls to a list of AnalyticsTracker instances. trackEvent and trackUserProperty
 * delegate to logEvent and setUserProperty, which call each tracker in list order.
 */
package com.garlano.ituner.analytics2;

import android.os.Bundle;

import com.garlano.coreprovider.analytics.AnalyticsTracker;

import java.util.List;

public abstract class AnalyticsKt {

  public static final void trackEvent(List<? extends AnalyticsTracker> trackers, String 
      eventName, Bundle eventBundle) {
    AnalyticsKt.logEvent(trackers, eventName, eventBundle);
  }

  public static final void trackUserProperty(List<? extends AnalyticsTracker> trackers,
      String propertyName, String propertyValue) {
    AnalyticsKt.setUserProperty(trackers, propertyName, propertyValue);
  }

  public static final void logEvent(List<? extends AnalyticsTracker> trackers, 
      String eventName, Bundle eventBundle) {
    // An empty list logs nothing. An exception from one tracker ends the loop before later
    // trackers are called.
    for (AnalyticsTracker tracker : trackers) {
      tracker.logEvent(eventName, eventBundle);
    }
  }

  // Default-argument variant: bit 2 of the mask drops the bundle.
  public static void logEventDefault(List trackers, String eventName, Bundle bundle, int n, 
      Object object) {
    // With n = 3 (3 & 2 = 2) the bundle is replaced by null, while with n = 1 it is passed through
    // unchanged. The object argument is never read.
    if ((n & 2) != 0) {
      bundle = null;
    }
    logEvent(trackers, eventName, bundle);
  }

  public static final void setUserProperty(List<? extends AnalyticsTracker> trackers, 
      String propertyName, String propertyValue) {
    for (AnalyticsTracker tracker : trackers) {
      tracker.setUserProperty(propertyName, propertyValue);
    }
  }

}
