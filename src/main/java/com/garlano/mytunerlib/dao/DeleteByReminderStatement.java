/*
 * Declares a reusable Room statement that deletes rows from the start table whose
 * add_event_reminder value is below one bound value.
 */
package com.garlano.mytunerlib.dao;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class DeleteByReminderStatement extends SharedSQLiteStatement {
    public DeleteByReminderStatement(final TunesDatabase_Impl __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM start WHERE add_event_reminder < ?";
    }
}
