package com.garlano.mytunerlib.sequence.dao;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class DeleteSequenceOlderThanStatement extends SharedSQLiteStatement {
    public DeleteSequenceOlderThanStatement(final TunesDatabase_Impl db) {
        super(db);
    }

    @Override
    public final String createQuery() {
        // Strict less-than: with a bound of 100, a row at 99 goes and a row at 100 stays.
        return "DELETE FROM sequence WHERE add_event_reminder < ?";
    }
}
