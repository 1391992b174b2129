/*
 * Binds a CircuitEntity into an UPDATE OR ABORT that overwrites all six columns of the circuit row
 * whose action_alarm_notification_dismiss equals the entity's dismissId. A constraint violation
 * aborts the statement and undoes its changes. Room compiles createQuery once and binds each
 * entity in turn.
 */
package com.garlano.mytunerlib.circuit.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;
import com.garlano.mytunerlib.cache.store.CircuitEntity;
import com.garlano.mytunerlib.cache.store.priority.Priority;
import com.garlano.mytunerlib.suppress.dao.DatabaseHolder;

public final class CircuitUpdateAdapter extends EntityDeletionOrUpdateAdapter {

    public final CircuitDaoImpl converters;

    public CircuitUpdateAdapter(CircuitDaoImpl converters, TunesDatabase_Impl database) {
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
        // Throws NullPointerException if the DAO's converter is null; a null computed fails when
        // rank is read.
        converter.getClass();
        statement.bindLong(4, priority.rank);

        String team = entity.teamName;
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

        // dismissId is bound again as the WHERE key. Position 1 gets the same value, so the key is
        // rewritten unchanged: with id 7 the statement reads SET ... = 7 ... WHERE ... = 7, and
        // only the other five columns change.
        statement.bindLong(7, entity.dismissId);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `circuit` SET `action_alarm_notification_dismiss` = ?,`problem` = ?,`add_event_reminder` = ?,`computed` = ?,`team_name` = ?,`stopped` = ? WHERE `action_alarm_notification_dismiss` = ?";
    }
}
