/*
 * Room insertion adapter that writes a MediaItem into the countries table and skips it when it
 * conflicts with an existing row. Room calls createQuery to get the statement text, then calls
 * bind for each entity. bind maps the fourteen fields to placeholders 1 to 14 in the column order
 * of the query. If a field or a column moves without the other, every later value lands in the
 * wrong column.
 */
package com.garlano.mytunerlib.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;
import com.garlano.mytunerlib.model2.MediaItem;

public final class CountryInsertAdapter extends EntityInsertionAdapter {
    public CountryInsertAdapter(TunesDatabase_Impl tunesDatabase_Impl) {
        super(tunesDatabase_Impl);
    }

    @Override 
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        MediaItem mediaItem = (MediaItem) obj;
        // The query wraps this placeholder in nullif(?, 0), so an id of 0 is stored as NULL, while
        // any other id, such as 42, is stored as given.
        supportSQLiteStatement.bindLong(1, mediaItem.id);
        String str = mediaItem.title;
        // A null string is bound with bindNull, so the column gets SQL NULL. The same pattern
        // repeats for every String field below.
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
        // Booleans are stored as 1 or 0, since SQLite has no boolean column type.
        supportSQLiteStatement.bindLong(11, mediaItem.isLive ? 1 : 0);
        supportSQLiteStatement.bindLong(12, mediaItem.isFavorite ? 1 : 0);
        supportSQLiteStatement.bindLong(13, mediaItem.durationMillis);
        String str9 = mediaItem.streamUrl;
        if (str9 == null) {
            supportSQLiteStatement.bindNull(14);
        } else {
            supportSQLiteStatement.bindString(14, str9);
        }
    }

    @Override 
    public final String createQuery() {
        // With OR IGNORE, a row that breaks a uniqueness or key constraint is skipped without an
        // error, and the existing row is left untouched.
        return "INSERT OR IGNORE INTO `countries` (`action_alarm_notification_dismiss`,`custom_radios`,`artist_display_name`,`extra_calendar_id`,`error_description`,`alarm_start`,`artist_artwork`,`team_name`,`artist_name`,`country_preferences`,`country_station`,`country_type`,`add_event_reminder`,`rate_yes`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
