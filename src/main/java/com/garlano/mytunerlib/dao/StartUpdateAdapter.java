/*
 * Updates the start row whose action_alarm_notification_dismiss equals the entity's range,
 * rewriting all four columns from range, title, duration and active stored as 1 or 0. Range is
 * bound twice, as the new value at position 1 and as the key at position 5, so the key keeps its
 * value. With OR ABORT, a constraint failure aborts the statement.
 */
package com.garlano.mytunerlib.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;
import com.garlano.mytunerlib.model.prefs.TimedEvent;

public final class StartUpdateAdapter extends EntityDeletionOrUpdateAdapter<TimedEvent> {
    public StartUpdateAdapter(TunesDatabase_Impl database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "UPDATE OR ABORT `start` SET `action_alarm_notification_dismiss` = ?,`blurred` = ?,`add_event_reminder` = ?,`episode` = ? WHERE `action_alarm_notification_dismiss` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, TimedEvent entity) {
        statement.bindLong(1, entity.range);
        statement.bindLong(2, entity.title);
        statement.bindLong(3, entity.duration);
        final int _tmp;
        _tmp = entity.active ? 1 : 0;
        statement.bindLong(4, _tmp);
        statement.bindLong(5, entity.range);
    }
}
