package com.garlano.mytunerlib.data;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class DeleteOlderThanStatement extends SharedSQLiteStatement {
    public DeleteOlderThanStatement(TunesDatabase_Impl db) {
        super(db);
    }

    @Override
    public String createQuery() {
        // Strict comparison: rows whose value equals the bound value are kept.
        return "DELETE FROM store WHERE add_event_reminder < ?";
    }
}
