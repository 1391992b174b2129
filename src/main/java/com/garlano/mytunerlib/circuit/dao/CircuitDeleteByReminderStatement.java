/*
 * Shared statement that deletes circuit rows by add_event_reminder; the IN list holds one
 * placeholder, so each execution matches one bound value, like an equality test.
 */
package com.garlano.mytunerlib.circuit.dao;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class CircuitDeleteByReminderStatement extends SharedSQLiteStatement {

    public CircuitDeleteByReminderStatement(TunesDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM circuit WHERE add_event_reminder IN (?)";
    }
}
