/*
 * Shared statement that deletes circuit rows whose add_event_reminder is strictly below the bound
 * value; binding 100 removes a row with 99 and keeps one with 100.
 */
package com.garlano.mytunerlib.circuit.dao;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class CircuitDeleteOlderThanStatement extends SharedSQLiteStatement {

    public CircuitDeleteOlderThanStatement(TunesDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM circuit WHERE add_event_reminder < ?";
    }
}
