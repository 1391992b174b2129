/*
 * Supplies a reusable Room statement that deletes radio rows whose add_event_reminder matches the
 * bound value; the IN list has one placeholder, so it acts as equality.
 */
package com.garlano.mytunerlib.database.radio;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class DeleteByReminderInStatement extends SharedSQLiteStatement {
    public DeleteByReminderInStatement(TunesDatabase_Impl __db) {
        super(__db);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "DELETE FROM radio WHERE add_event_reminder IN (?)";
    }
}
