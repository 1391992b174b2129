package com.garlano.mytunerlib.playback.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.garlano.mytunerlib.alarms.delegates.DelegatingItemDao;
import com.garlano.mytunerlib.tracking.location.data.PlaybackEvent;

public final class PlaybackEventDao extends DelegatingItemDao {
    public final PlaybackEventDao2 holder;

    public PlaybackEventDao(PlaybackEventDao2 playbackEventDao2) {
        super(playbackEventDao2);
        this.holder = playbackEventDao2;
    }

    /** Returns the first event whose backups column equals [str], or null. */
    public final PlaybackEvent findByBackups(String str) {
        PlaybackEvent playbackEvent;
        PlaybackEventDao2 DELEGATE = this.holder;
        // Throws NullPointerException on a null delegate before a pooled query is acquired.
        DELEGATE.getClass();
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT * FROM app_playback_events WHERE backups = ?", 1);
        // A null argument binds NULL, and "backups = NULL" matches no row in SQL, so null always
        // yields null.
        if (str == null) {
            roomQuery.bindNull(1);
        } else {
            roomQuery.bindString(1, str);
        }
        // Room throws if this blocking read runs inside a suspending transaction.
        DELEGATE.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(DELEGATE.database, roomQuery, false, null);
        try {
            // Looking up indices by name throws on a missing column instead of silently reading
            // the wrong one.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "action_alarm_notification_dismiss");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "backups");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "clicked");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "device");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "history");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "alarm");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "add_event_reminder");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "preference_changed");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "play_from_search");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "push_token");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "image");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "display");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "format");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "info");
            // With no ORDER BY, which row comes first among several matches is unspecified.
            if (query.moveToFirst()) {
                // Argument order must match the PlaybackEvent constructor; backups is the only
                // column read as nullable.
                playbackEvent = new PlaybackEvent(query.getLong(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.getDouble(columnIndexOrThrow3), query.getDouble(columnIndexOrThrow4), query.getDouble(columnIndexOrThrow5), query.getLong(columnIndexOrThrow6), query.getLong(columnIndexOrThrow7), query.getInt(columnIndexOrThrow8), query.getInt(columnIndexOrThrow9), query.getInt(columnIndexOrThrow10), query.getDouble(columnIndexOrThrow11), query.getDouble(columnIndexOrThrow12), query.getFloat(columnIndexOrThrow13), query.getLong(columnIndexOrThrow14));
            } else {
                playbackEvent = null;
            }
            return playbackEvent;
        } finally {
            // The cursor is closed and the pooled query released even when reading throws; the
            // query must not be used afterwards.
            query.close();
            roomQuery.release();
        }
    }
}
