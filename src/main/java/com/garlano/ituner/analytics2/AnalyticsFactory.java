/*
 * Builds Analytics instances backed by one ContextAnalyticsTracker bound to the given Context.
 * create simply delegates to createAnalytics, and INSTANCE holds no state.
 */
package com.garlano.ituner.analytics2;

import android.content.Context;

import com.garlano.coreprovider.analytics.ContextAnalyticsTracker;

import java.util.Collections;
import java.util.List;

public final class AnalyticsFactory {

  public static final AnalyticsFactory INSTANCE = new AnalyticsFactory();
  
  public static final Analytics create(Context context) {
    return createAnalytics(context);
  }

  public static final Analytics createAnalytics(Context context) {

    List trackers = Collections.singletonList(new ContextAnalyticsTracker(context));
    return new AnalyticsTrackerImpl(trackers);
  }
}
