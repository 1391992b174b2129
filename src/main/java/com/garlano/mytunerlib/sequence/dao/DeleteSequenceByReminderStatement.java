package com.garlano.mytunerlib.sequence.dao;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class DeleteSequenceByReminderStatement extends SharedSQLiteStatement {
    public DeleteSequenceByReminderStatement(final TunesDatabase_Impl db) {
        super(db);
    }

    @Override
    public final String createQuery() {
        // A single placeholder matches one value, the same as =. A list cannot be bound into it.
        return "DELETE FROM sequence WHERE add_event_reminder IN (?)";
    }
}
