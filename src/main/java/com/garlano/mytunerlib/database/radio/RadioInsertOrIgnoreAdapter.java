/*
 * Inserts CachedItem rows into the radio table and leaves an existing row untouched when the new
 * one conflicts with it. bind copies the item's fields into the eight placeholders in column
 * order. The owner is turned into an integer code by the DAO's state registry.
 */
package com.garlano.mytunerlib.database.radio;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;
import com.garlano.mytunerlib.request.params.CachedItem;

public final class RadioInsertOrIgnoreAdapter extends EntityInsertionAdapter<CachedItem> {
    /**
     * Held only to reach its state registry, which converts the owner field for the eighth column.
     */
    public final RadioDaoImpl dao;

    public RadioInsertOrIgnoreAdapter(RadioDaoImpl dao, TunesDatabase_Impl __db) {
        super(__db);
        this.dao = dao;
    }

    @Override // androidx.room.EntityInsertionAdapter
    public String createQuery() {
        // nullif turns an id of 0 into NULL, so a zero id is never written as the key value
        // itself.
        return "INSERT OR IGNORE INTO `radio` (`action_alarm_notification_dismiss`,`filter_selected_origin`,`genre_id`,`sleep`,`preferences`,`add_event_reminder`,`hardware_model`,`image_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, CachedItem value) {
        stmt.bindLong(1, value.id);
        // A null string must go through bindNull; the name, artwork and artist columns are all
        // handled this way.
        if (value.name == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.name);
        }
        stmt.bindLong(3, value.addedAt);
        if (value.artwork == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.artwork);
        }
        if (value.artist == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.artist);
        }
        stmt.bindLong(6, value.duration);
        // The boolean is stored as 1 or 0, and DeleteHardwareOlderThanStatement relies on this
        // when it matches hardware_model = 1.
        stmt.bindLong(7, value.downloaded ? 1L : 0L);
        stmt.bindLong(8, this.dao.__stateRegistry.convertToCode(value.owner));
    }
}
