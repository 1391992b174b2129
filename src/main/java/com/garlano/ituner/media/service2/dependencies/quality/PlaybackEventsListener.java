/*
 * Contract for playback lifecycle events: playable start and end, track queue start, metadata,
 * preparation and failure, plus parse errors and player errors that carry a tag, a type and a
 * code.
 */
package com.garlano.ituner.media.service2.dependencies.quality;

import com.garlano.mytuner.dataprovider.db.objects.BaseMediaObject;
import com.garlano.mytuner.dataprovider.db.objects.TrackQueue;

public interface        PlaybackEventsListener {

  void       onParseError();

  void       onWrapperStart(
      TrackQueue queueWrapper);

  void       onPlayableStart(
      BaseMediaObject playable, String tag);

  void onPlayableEnd();

  void onWrapperMetadata();

  void onWrapperPrepared();

  void onPlayerError(
      String tag, int type, int code);

  void onWrapperError();
}
