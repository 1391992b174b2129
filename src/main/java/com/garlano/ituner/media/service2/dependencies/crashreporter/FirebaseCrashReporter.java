/*
 * Implements crash reporting with Firebase Crashlytics. Exceptions are forwarded as non-fatal
 * reports, and setPlayableKeys writes the playable's type, name and id as custom keys attached to
 * later reports.
 */
package com.garlano.ituner.media.service2.dependencies.crashreporter;

import com.garlano.mytuner.dataprovider.db.objects.BaseMediaObject;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class FirebaseCrashReporter implements CrashReporter {

  public static final FirebaseCrashReporter INSTANCE = new FirebaseCrashReporter();

  @Override
  public void recordException(Throwable throwable) {
    FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
    firebaseCrashlytics.recordException(throwable);
  }

  @Override
  public void setPlayableKeys(BaseMediaObject mediaObject) {
    String title;
    String playableName;
    // A null object or a null title gives an empty name. Otherwise the name is the title's
    // toString value.
    if (mediaObject == null || (title = mediaObject.getTitle()) == null || (playableName = title.toString()) == null) {
      playableName = "";
    }
    // For a null object the keys become an empty type, an empty name and id 0, which overwrites
    // any earlier values.
    String playableType = mediaObject != null ? mediaObject.getClass().getSimpleName() : "";
    long   playableId = mediaObject != null ? mediaObject.getObjectId() : 0L;
    FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
    firebaseCrashlytics.setCustomKey("PLAYABLE_TYPE", playableType);
    firebaseCrashlytics.setCustomKey("PLAYABLE_NAME", playableName);
    firebaseCrashlytics.setCustomKey("PLAYABLE_ID", playableId);
  }
}
