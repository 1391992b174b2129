package com.garlano.mytunerlib.data;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class DeleteByReminderInStatement extends SharedSQLiteStatement {
    public DeleteByReminderInStatement(TunesDatabase_Impl db) {
        super(db);
    }

    @Override
    public String createQuery() {
        // The single placeholder takes exactly one value, so this works as an equality test.
        return "DELETE FROM store WHERE add_event_reminder IN (?)";
    }
}
