/*
 * Declares a lifecycle-callback interface whose seven events default to doing nothing. A nested
 * holder offers matching static no-op methods that take the callbacks object as an extra first
 * argument.
 */
package com.garlano.ituner.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Application.ActivityLifecycleCallbacks with empty bodies, so implementers override only the
 * events they need.
 */
public interface ActivityCallbacks extends Application.ActivityLifecycleCallbacks {

  @Override default void onActivityCreated(Activity activity, Bundle bundle) {}
  @Override default void onActivityStarted(Activity activity) {}
  @Override default void onActivityResumed(Activity activity) {}
  @Override default void onActivityPaused(Activity activity) {}
  @Override default void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}
  @Override default void onActivityStopped(Activity activity) {}
  @Override default void onActivityDestroyed(Activity activity) {}

  /**
   * Nested in an interface, this class is implicitly public and static. Each static method has the
   * signature of one default above with the receiving ActivityCallbacks prepended, ignores every
   * argument and returns at once.
   */
  public abstract class ActivityCallbacksDefaults {

    public static void onActivityCreated(ActivityCallbacks activityCallbacks,
        Activity activity, Bundle bundle) {
    }

    public static void onActivityStarted(ActivityCallbacks activityCallbacks,
        Activity activity) {
    }

    public static void onActivityResumed(ActivityCallbacks activityCallbacks,
        Activity activity) {
    }

    public static void onActivityPaused(ActivityCallbacks activityCallbacks,
        Activity activity) {
    }

    public static void onActivitySaveInstanceState(ActivityCallbacks activityCallbacks,
        Activity activity, Bundle bundle) {
    }

    public static void onActivityStopped(ActivityCallbacks activityCallbacks,
        Activity activity) {
    }

    public static void onActivityDestroyed(ActivityCallbacks activityCallbacks,
        Activity activity) {
    }
  }

}
