/*
 * Writes TimedEvent entities into the start table and replaces any existing row that conflicts on
 * a unique key. The fields range, title and duration fill the first three columns in that order,
 * and active is stored as 1 or 0. Because of nullif, a range of 0 is stored as NULL, while a range
 * of 7 is stored as 7.
 */
package com.garlano.mytunerlib.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;
import com.garlano.mytunerlib.model.prefs.TimedEvent;

public final class StartInsertionAdapter extends EntityInsertionAdapter<TimedEvent> {
    public StartInsertionAdapter(TunesDatabase_Impl database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `start` (`action_alarm_notification_dismiss`,`blurred`,`add_event_reminder`,`episode`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, TimedEvent entity) {
        statement.bindLong(1, entity.range);
        statement.bindLong(2, entity.title);
        statement.bindLong(3, entity.duration);
        final int _tmp;
        _tmp = entity.active ? 1 : 0;
        statement.bindLong(4, _tmp);
    }
}
