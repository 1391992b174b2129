package com.garlano.mytunerlib.data;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;
import com.garlano.mytunerlib.model.prefs.settings.extra.DeviceScanEvent;

/**
 * Rewrites every column of the row matched by id and aborts the statement on a constraint
 * violation.
 */
public final class StoreUpdateAdapter extends EntityDeletionOrUpdateAdapter {

    public StoreUpdateAdapter(TunesDatabase_Impl db) {
        super(db);
    }

    @Override
    public String createQuery() {
        return "UPDATE OR ABORT `store` SET `action_alarm_notification_dismiss` = ?,`add_event_reminder` = ?,`bundle` = ?,`delete` = ?,`details` = ?,`dividers` = ?,`item` = ?,`searched` = ?,`external` = ?,`headline` = ?,`started` = ?,`hardware_model` = ? WHERE `action_alarm_notification_dismiss` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object o) {
        DeviceScanEvent entity = (DeviceScanEvent) o;
        // Indexes 1 to 12 fill the SET list in createQuery's column order.
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.reminder);
        String value = entity.bundle;
        if (value == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, value);
        }

        value = entity.delete;
        if (value == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, value);
        }

        Integer details = entity.details;
        if (details == null) {
            statement.bindNull(5);
        } else {
            statement.bindLong(5, details.intValue());
        }

        value = entity.dividers;
        if (value == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, value);
        }

        Long item = entity.item;
        if (item == null) {
            statement.bindNull(7);
        } else {
            statement.bindLong(7, item);
        }

        statement.bindLong(8, entity.searched);
        statement.bindLong(9, entity.external);
        // Booleans are stored as 1 or 0, as in the insert adapters.
        statement.bindLong(10, entity.headline ? 1L : 0L);
        value = entity.started;
        if (value == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, value);
        }

        statement.bindLong(12, entity.hardwareModel ? 1L : 0L);
        // Index 13 is the WHERE key. The same id is also written as the new id at index 1, so the
        // id never changes.
        statement.bindLong(13, entity.id);
    }
}
