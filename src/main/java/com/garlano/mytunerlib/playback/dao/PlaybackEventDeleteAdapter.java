package com.garlano.mytunerlib.playback.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;
import com.garlano.mytunerlib.tracking.location.data.PlaybackEvent;

public final class PlaybackEventDeleteAdapter extends EntityDeletionOrUpdateAdapter<PlaybackEvent> {
    public PlaybackEventDeleteAdapter(TunesDatabase_Impl tunesDatabase_Impl) {
        super(tunesDatabase_Impl);
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public void bind(SupportSQLiteStatement supportSQLiteStatement, PlaybackEvent playbackEvent) {
        // Only the key is bound; all other fields are ignored, and a missing id deletes nothing.
        supportSQLiteStatement.bindLong(1, playbackEvent.id);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        // Matches by the key column alone.
        return "DELETE FROM `app_playback_events` WHERE `action_alarm_notification_dismiss` = ?";
    }
}
