package com.garlano.mytunerlib.data;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;
import com.garlano.mytunerlib.model.prefs.settings.extra.DeviceScanEvent;

/**
 * Deletes a store row matched only by id; the entity's other fields are not used.
 */
public final class StoreDeleteAdapter extends EntityDeletionOrUpdateAdapter {

    public StoreDeleteAdapter(TunesDatabase_Impl db) {
        super(db);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `store` WHERE `action_alarm_notification_dismiss` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object o) {
        statement.bindLong(1, ((DeviceScanEvent) o).id);
    }
}
