/*
 * Room update adapter that rewrites the countries row matching a MediaItem's id with all of that
 * item's fields. bind fills placeholders 1 to 14 for the SET list, in the same column order as the
 * insert adapters. It then binds the id a second time at 15 for the WHERE clause, so the statement
 * has fifteen placeholders and bind must fill them all.
 */
package com.garlano.mytunerlib.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;
import com.garlano.mytunerlib.model2.MediaItem;

public final class CountryUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public CountryUpdateAdapter(TunesDatabase_Impl tunesDatabase_Impl) {
        super(tunesDatabase_Impl);
    }

    @Override 
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        MediaItem mediaItem = (MediaItem) obj;
        // Unlike the insert queries, there is no nullif here. An id of 0 is written as 0 and
        // matches only a row whose key column is 0.
        supportSQLiteStatement.bindLong(1, mediaItem.id);
        String str = mediaItem.title;
        // Null strings are bound as SQL NULL, which clears the stored value instead of keeping it.
        if (str == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, str);
        }
        String str2 = mediaItem.artist;
        if (str2 == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, str2);
        }
        String str3 = mediaItem.album;
        if (str3 == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, str3);
        }
        String str4 = mediaItem.genre;
        if (str4 == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, str4);
        }
        String str5 = mediaItem.url;
        if (str5 == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, str5);
        }
        String str6 = mediaItem.imageUrl;
        if (str6 == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, str6);
        }
        String str7 = mediaItem.description;
        if (str7 == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindString(8, str7);
        }
        supportSQLiteStatement.bindLong(9, mediaItem.trackNumber);
        String str8 = mediaItem.codec;
        if (str8 == null) {
            supportSQLiteStatement.bindNull(10);
        } else {
            supportSQLiteStatement.bindString(10, str8);
        }
        // Booleans are written as 1 or 0.
        supportSQLiteStatement.bindLong(11, mediaItem.isLive ? 1 : 0);
        supportSQLiteStatement.bindLong(12, mediaItem.isFavorite ? 1 : 0);
        supportSQLiteStatement.bindLong(13, mediaItem.durationMillis);
        String str9 = mediaItem.streamUrl;
        if (str9 == null) {
            supportSQLiteStatement.bindNull(14);
        } else {
            supportSQLiteStatement.bindString(14, str9);
        }
        // This binds the id again for the WHERE clause. The SET list also assigns the same id to
        // the key column, so the key of the updated row stays unchanged.
        supportSQLiteStatement.bindLong(15, mediaItem.id);
    }

    @Override 
    public final String createQuery() {
        // OR ABORT stops this statement on a constraint violation, undoes its changes and raises
        // an error. When no row matches the id, nothing changes.
        return "UPDATE OR ABORT `countries` SET `action_alarm_notification_dismiss` = ?,`custom_radios` = ?,`artist_display_name` = ?,`extra_calendar_id` = ?,`error_description` = ?,`alarm_start` = ?,`artist_artwork` = ?,`team_name` = ?,`artist_name` = ?,`country_preferences` = ?,`country_station` = ?,`country_type` = ?,`add_event_reminder` = ?,`rate_yes` = ? WHERE `action_alarm_notification_dismiss` = ?";
    }
}
