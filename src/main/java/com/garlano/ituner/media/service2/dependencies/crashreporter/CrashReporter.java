/*
 * Contract for recording exceptions and tagging crash reports with the current playable.
 */
package com.garlano.ituner.media.service2.dependencies.crashreporter;

import com.garlano.mytuner.dataprovider.db.objects.BaseMediaObject;

public interface CrashReporter {

  void recordException(Throwable throwable);

  void setPlayableKeys(BaseMediaObject mediaObject);
}
