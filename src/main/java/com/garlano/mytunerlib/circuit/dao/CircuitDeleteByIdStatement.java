/*
 * Shared Room statement that deletes circuit rows by action_alarm_notification_dismiss; the caller
 * binds the id at position 1 before executing, then releases it.
 */
package com.garlano.mytunerlib.circuit.dao;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class CircuitDeleteByIdStatement extends SharedSQLiteStatement {

    public CircuitDeleteByIdStatement(TunesDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM circuit WHERE action_alarm_notification_dismiss = ?";
    }
}
