/*
 * Declares a lifecycle-callback interface on top of Application.ActivityLifecycleCallbacks. It
 * pairs the interface with static no-op versions of the created, started, resumed, paused,
 * save-state, stopped and destroyed callbacks, and each of these takes the implementing instance
 * as its first argument.
 */
package com.garlano.ituner.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public interface ActivityCallbacks extends Application.ActivityLifecycleCallbacks {

  /**
   * Each method here ignores its arguments and returns at once, so forwarding a callback to it has
   * no effect.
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
