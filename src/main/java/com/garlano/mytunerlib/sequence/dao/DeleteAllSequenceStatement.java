package com.garlano.mytunerlib.sequence.dao;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class DeleteAllSequenceStatement extends SharedSQLiteStatement {
    public DeleteAllSequenceStatement(final TunesDatabase_Impl db) {
        super(db);
    }

    @Override
    public final String createQuery() {
        // No WHERE clause, so every row in the table is removed.
        return "DELETE FROM sequence";
    }
}
