/*
 * Contract for playback session updates: one call carries a full snapshot of state, media object,
 * track metadata and error reason, and another signals release.
 */
package com.garlano.ituner.media.service2;

import com.garlano.ituner.media.service2.session.TrackInfo;
import com.garlano.ituner.media.service2.state.ErrorReason;
import com.garlano.ituner.media.service2.state.PlaybackState;
import com.garlano.mytuner.dataprovider.db.objects.BaseMediaObject;

public interface PlaybackSessionListener {

  void onPlaybackStateChanged(PlaybackState playbackState, long firstTime, boolean firstFlag, boolean secondFlag, BaseMediaObject baseMediaObject, boolean thirdFlag, long secondTime, TrackInfo sessionMetadata, ErrorReason errorReason, boolean fourthFlag);

  void onPlaybackReleased();
}
