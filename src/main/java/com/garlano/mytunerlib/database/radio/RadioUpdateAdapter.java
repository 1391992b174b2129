/*
 * Overwrites the radio row that has a CachedItem's id with all of that item's current field
 * values. bind fills the eight SET placeholders in column order and then the WHERE placeholder.
 * Because of OR ABORT, a constraint conflict aborts the statement.
 */
package com.garlano.mytunerlib.database.radio;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;
import com.garlano.mytunerlib.request.params.CachedItem;

public final class RadioUpdateAdapter extends EntityDeletionOrUpdateAdapter<CachedItem> {
    /**
     * Supplies the state registry used to encode the owner in the eighth SET value.
     */
    public final RadioDaoImpl dao;

    public RadioUpdateAdapter(RadioDaoImpl dao, TunesDatabase_Impl __db) {
        super(__db);
        this.dao = dao;
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public String createQuery() {
        return "UPDATE OR ABORT `radio` SET `action_alarm_notification_dismiss` = ?,`filter_selected_origin` = ?,`genre_id` = ?,`sleep` = ?,`preferences` = ?,`add_event_reminder` = ?,`hardware_model` = ?,`image_id` = ? WHERE `action_alarm_notification_dismiss` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, CachedItem value) {
        stmt.bindLong(1, value.id);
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
        stmt.bindLong(7, value.downloaded ? 1L : 0L);
        // The owner is stored as the integer code the registry returns, matching how the insert
        // adapters write it.
        stmt.bindLong(8, this.dao.__stateRegistry.convertToCode(value.owner));
        // The ninth placeholder selects the row by id. Since the same id is also written at index
        // 1, the key itself never changes, and an item without a matching row updates nothing.
        stmt.bindLong(9, value.id);
    }
}
