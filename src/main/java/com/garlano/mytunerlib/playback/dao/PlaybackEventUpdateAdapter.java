package com.garlano.mytunerlib.playback.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;
import com.garlano.mytunerlib.tracking.location.data.PlaybackEvent;

public final class PlaybackEventUpdateAdapter extends EntityDeletionOrUpdateAdapter<PlaybackEvent> {
    public PlaybackEventUpdateAdapter(TunesDatabase_Impl tunesDatabase_Impl) {
        super(tunesDatabase_Impl);
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public void bind(SupportSQLiteStatement supportSQLiteStatement, PlaybackEvent playbackEvent) {
        PlaybackEvent playbackEvent2 = playbackEvent;
        // Unlike insert there is no nullif, so the id is written as given.
        supportSQLiteStatement.bindLong(1, playbackEvent2.id);
        if (playbackEvent2.backups == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, playbackEvent2.backups);
        }
        supportSQLiteStatement.bindDouble(3, playbackEvent2.clicked);
        supportSQLiteStatement.bindDouble(4, playbackEvent2.device);
        supportSQLiteStatement.bindDouble(5, playbackEvent2.history);
        supportSQLiteStatement.bindLong(6, playbackEvent2.alarm);
        supportSQLiteStatement.bindLong(7, playbackEvent2.addEventReminder);
        supportSQLiteStatement.bindLong(8, playbackEvent2.preferenceChanged);
        supportSQLiteStatement.bindLong(9, playbackEvent2.playFromSearch);
        supportSQLiteStatement.bindLong(10, playbackEvent2.pushToken);
        supportSQLiteStatement.bindDouble(11, playbackEvent2.image);
        supportSQLiteStatement.bindDouble(12, playbackEvent2.display);
        supportSQLiteStatement.bindDouble(13, playbackEvent2.format);
        supportSQLiteStatement.bindLong(14, playbackEvent2.info);
        // Position 15 is the WHERE key; binding the same id as position 1 keeps the row's key
        // unchanged.
        supportSQLiteStatement.bindLong(15, playbackEvent2.id);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        // OR ABORT fails the statement on a constraint violation and undoes its changes; an
        // unmatched id updates nothing.
        return "UPDATE OR ABORT `app_playback_events` SET `action_alarm_notification_dismiss` = ?,`backups` = ?,`clicked` = ?,`device` = ?,`history` = ?,`alarm` = ?,`add_event_reminder` = ?,`preference_changed` = ?,`play_from_search` = ?,`push_token` = ?,`image` = ?,`display` = ?,`format` = ?,`info` = ? WHERE `action_alarm_notification_dismiss` = ?";
    }
}
