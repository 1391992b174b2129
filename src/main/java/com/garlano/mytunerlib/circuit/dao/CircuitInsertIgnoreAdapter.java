/*
 * Maps a CircuitEntity onto the six placeholders of an INSERT OR IGNORE into circuit, so a row
 * that breaks a constraint is skipped without error and the existing row stays. Room compiles
 * createQuery once and calls bind for each entity. The bind positions must keep the column order
 * written in the query.
 */
package com.garlano.mytunerlib.circuit.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;
import com.garlano.mytunerlib.cache.store.CircuitEntity;
import com.garlano.mytunerlib.cache.store.priority.Priority;
import com.garlano.mytunerlib.suppress.dao.DatabaseHolder;

public final class CircuitInsertIgnoreAdapter extends EntityInsertionAdapter {

    public final CircuitDaoImpl converters;

    public CircuitInsertIgnoreAdapter(CircuitDaoImpl converters, TunesDatabase_Impl database) {
        super(database);
        this.converters = converters;
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        CircuitEntity entity = (CircuitEntity) obj;

        statement.bindLong(1, entity.dismissId);
        statement.bindLong(2, entity.problem);
        statement.bindLong(3, entity.addEventReminder);

        DatabaseHolder converter = converters.converter;
        Priority priority = entity.computed;
        // Throws NullPointerException if the DAO's converter is null; a null computed fails on the
        // next line. The Priority's rank is stored as the integer computed column.
        converter.getClass();
        statement.bindLong(4, priority.rank);

        String team = entity.teamName;
        // A null team name is bound as SQL NULL rather than an empty string; stopped is handled
        // the same way.
        if (team == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, team);
        }

        String stopped = entity.stopped;
        if (stopped == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, stopped);
        }
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) stores NULL in place of a dismissId of 0; any other id is stored as bound.
        return "INSERT OR IGNORE INTO `circuit` (`action_alarm_notification_dismiss`,`problem`,`add_event_reminder`,`computed`,`team_name`,`stopped`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }
}
