/*
 * Tracks the current playable and its TrackQueue wrapper through playback events and turns endings
 * and errors into database records. onPlayableStart sets the playable and clears the wrapper, then
 * onWrapperStart attaches a queue, and most later events act only while both are set. On a normal
 * end, a shuffled Radio queue is saved as an empty track and a PodcastEpisode's time since its
 * created date is recorded. Errors go through reportError, which stores nothing while the network
 * is disconnected.
 */
package com.garlano.ituner.media.service2.dependencies.quality;

import com.garlano.ituner.BaseApplication;
import com.garlano.mytuner.dataprovider.db.greendao.DaoSession;
import com.garlano.mytuner.dataprovider.db.objects.BaseMediaObject;
import com.garlano.mytuner.dataprovider.db.objects.HistoryEntry;
import com.garlano.mytuner.dataprovider.db.objects.LibraryItem;
import com.garlano.mytuner.dataprovider.db.objects.PodcastEpisode;
import com.garlano.mytuner.dataprovider.db.objects.Radio;
import com.garlano.mytuner.dataprovider.db.objects.TrackQueue;

import java.util.Date;

public final class QualityEventReporter implements PlaybackEventsListener {

  /**
   * Assigned only in onPlayableStart and never reset to null, so it stays set after the playable
   * ends until the next one replaces it.
   */
  public BaseMediaObject playable;
  /**
   * Cleared by every onPlayableStart and set by onWrapperStart, so a queue from an earlier
   * playable is never paired with a new one.
   */
  public TrackQueue            wrapper;
  public String      playableTag;

  @Override
  public void onParseError() {
    // A null wrapper is passed, so for a Radio reportError saves nothing and only a PodcastEpisode
    // error gets recorded.
    timber.log.Timber.Forest.d("playable parse error - playable=" + playable);
    if (playable != null) {
      reportError(playable, null, "The radio could not play");
    }
  }

  @Override
  public void onWrapperStart(TrackQueue queue) {
    timber.log.Timber.Forest.d("wrapper begin - playable=" + playable + "  wrapper=" + queue);
    wrapper = queue;
    queue.ensureAddedDate();
  }

  @Override
  public void onPlayableStart(BaseMediaObject playableMedia, String tag) {
    timber.log.Timber.Forest.d("playable begin - playable=" + playableMedia);
    playable = playableMedia;
    playableTag = tag;
    wrapper = null;
    playableMedia.ensureCreatedDate();
  }

  @Override
  public void onPlayableEnd() {
    timber.log.Timber.Forest.d("playable end - playable=" + playable + "  wrapper=" + wrapper);
    // Both must be set; a playable whose wrapper never started leaves no record.
    if (playable == null || wrapper == null) {
      return;
    }
    DaoSession daoSession = BaseApplication.getGet().getDatabase();
    if (playable instanceof Radio) {
      // Only a queue marked shuffled, which onWrapperPrepared does for radios, is saved here; a
      // missing tag is stored as the empty string.
      if (wrapper.isShuffled()) {
        String tag = playableTag;
        LibraryItem.queries.saveEmptyTrack(wrapper, daoSession, tag != null ? tag : "");
      }
    } else if (playable instanceof PodcastEpisode) {
      Date creation = playable.getCreatedDate();
      if (creation != null) {
        // Example: created at 10:00:00.000 and ended at 10:05:00.000 gives 300000 ms listened.
        long time = new Date().getTime();
        long durationListened = time - creation.getTime();
        HistoryEntry.queries.recordListening((PodcastEpisode) playable, daoSession, durationListened);
      }
    }
  }

  @Override
  public void onWrapperMetadata() {
    timber.log.Timber.Forest
        .d("wrapper has metadata - playable=" + playable + "  wrapper=" + wrapper);
    TrackQueue queue = wrapper;
    if (queue != null) {
      queue.setRepeated(true);
    }
  }

  @Override
  public void onWrapperPrepared() {
    timber.log.Timber.Forest
        .d("wrapper prepared - playable=" + playable + "  wrapper=" + wrapper);
    if (playable == null || wrapper == null) {
      return;
    }
    // Marking the radio wrapper shuffled here is what later makes onPlayableEnd save it; podcasts
    // instead get ensureUpdatedDate.
    if (playable instanceof Radio) {
      wrapper.setShuffled(true);
      wrapper.ensureFinishedDate();
    } else if (playable instanceof PodcastEpisode) {
      playable.ensureUpdatedDate();
    }
  }

  @Override
  public void onPlayerError(String tag, int extra, int errorCode) {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("player error - playable=");
    stringBuilder.append(playable);
    stringBuilder.append("  wrapper=");
    stringBuilder.append(wrapper);
    timber.log.Timber.Forest.d(stringBuilder.toString());
    if (playable != null && wrapper != null) {
      reportError(playable, wrapper, "Player error (tag=" + tag + "  type=" + extra + "  code=" + errorCode + ")");
    }
  }

  @Override
  public void onWrapperError() {
    timber.log.Timber.Forest
        .d("wrapper error - playable=" + playable + "  wrapper=" + wrapper);
    if (playable != null && wrapper != null) {
      reportError(playable, wrapper, "The stream could not play");
    }
  }

  public final void reportError(BaseMediaObject playable, TrackQueue wrapper, String errorMessage) {
    // While disconnected, no error of either kind is stored.
    if (!BaseApplication.getGet().isNetworkConnected()) {
      return;
    }
    DaoSession daoSession = BaseApplication.getGet().getDatabase();

    if (playable instanceof Radio) {
      // Radio errors are saved only with a present, drained wrapper, together with the radio title
      // and the tag (empty if null).
      if (wrapper != null && wrapper.isDrained()) {
        LibraryItem.LibraryItemQueries libraryItemQueries = LibraryItem.queries;
        String radioTitle = ((Radio) playable).getTitle();
        String tag = playableTag;
        libraryItemQueries.saveTrack(wrapper, daoSession, errorMessage, radioTitle, tag != null ? tag : "");
      }
    } else if (playable instanceof PodcastEpisode) {
      HistoryEntry.queries.recordPlaybackError((PodcastEpisode) playable, daoSession);
    }
  }
}
