/*
 * Reusable statement deleting exceptions rows by add_event_reminder; the IN list has a single
 * placeholder, so each execution matches exactly one bound value.
 */
package com.garlano.mytunerlib.exception.dao;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class ExceptionDeleteByReminderInStatement extends SharedSQLiteStatement {
    public ExceptionDeleteByReminderInStatement(TunesDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM exceptions WHERE add_event_reminder IN (?)";
    }
}
