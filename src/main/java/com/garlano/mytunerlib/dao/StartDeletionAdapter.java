/*
 * Deletes one row of the start table for each TimedEvent handed to Room's deletion adapter; the
 * entity's range is bound as the value compared with action_alarm_notification_dismiss, so rows
 * are matched by that value alone.
 */
package com.garlano.mytunerlib.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;
import com.garlano.mytunerlib.model.prefs.TimedEvent;

public final class StartDeletionAdapter extends EntityDeletionOrUpdateAdapter<TimedEvent> {
    public StartDeletionAdapter(TunesDatabase_Impl database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `start` WHERE `action_alarm_notification_dismiss` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, TimedEvent entity) {
        statement.bindLong(1, entity.range);
    }
}
