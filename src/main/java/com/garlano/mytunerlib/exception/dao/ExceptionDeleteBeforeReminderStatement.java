/*
 * Reusable statement removing exceptions rows whose add_event_reminder is below one bound value;
 * the caller binds that value at index 1 before executing.
 */
package com.garlano.mytunerlib.exception.dao;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class ExceptionDeleteBeforeReminderStatement extends SharedSQLiteStatement {
    public ExceptionDeleteBeforeReminderStatement(TunesDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM exceptions WHERE add_event_reminder < ?";
    }
}
