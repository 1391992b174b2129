/*
 * Supplies a reusable delete statement for suppress rows whose add_event_reminder matches the one
 * value bound at index 1. Each execution therefore matches a single value.
 */
package com.garlano.mytunerlib.suppress.dao;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class DeleteSuppressByReminderInStatement extends SharedSQLiteStatement {
    public DeleteSuppressByReminderInStatement(TunesDatabase_Impl db) {
        super(db);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM suppress WHERE add_event_reminder IN (?)";
    }
}
