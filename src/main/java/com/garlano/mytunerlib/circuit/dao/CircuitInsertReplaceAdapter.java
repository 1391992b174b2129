/*
 * Maps a CircuitEntity onto an INSERT OR REPLACE into circuit. When the new row conflicts with a
 * constraint, SQLite deletes the existing row and inserts this one, so every column comes from the
 * entity. Room compiles createQuery once and calls bind for each entity. The positions match the
 * column order in the query.
 */
package com.garlano.mytunerlib.circuit.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;
import com.garlano.mytunerlib.cache.store.CircuitEntity;
import com.garlano.mytunerlib.cache.store.priority.Priority;
import com.garlano.mytunerlib.suppress.dao.DatabaseHolder;

public final class CircuitInsertReplaceAdapter extends EntityInsertionAdapter {

    public final CircuitDaoImpl converters;

    public CircuitInsertReplaceAdapter(CircuitDaoImpl converters, TunesDatabase_Impl database) {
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
        // Throws NullPointerException when the DAO's converter is null before position 4 is bound;
        // the rank then becomes the computed column.
        converter.getClass();
        statement.bindLong(4, priority.rank);

        String team = entity.teamName;
        if (team == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, team);
        }

        // A null stopped value is bound as SQL NULL, the same as teamName above.
        String stopped = entity.stopped;
        if (stopped == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, stopped);
        }
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) turns a dismissId of 0 into NULL, so a 0 id is never stored as 0.
        return "INSERT OR REPLACE INTO `circuit` (`action_alarm_notification_dismiss`,`problem`,`add_event_reminder`,`computed`,`team_name`,`stopped`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }
}
