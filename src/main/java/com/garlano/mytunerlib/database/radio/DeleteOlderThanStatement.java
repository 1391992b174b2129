/*
 * Supplies a reusable Room statement that deletes radio rows whose add_event_reminder, which the
 * adapters fill from the item's duration, is below one bound value.
 */
package com.garlano.mytunerlib.database.radio;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class DeleteOlderThanStatement extends SharedSQLiteStatement {
    public DeleteOlderThanStatement(TunesDatabase_Impl __db) {
        super(__db);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "DELETE FROM radio WHERE add_event_reminder < ?";
    }
}
