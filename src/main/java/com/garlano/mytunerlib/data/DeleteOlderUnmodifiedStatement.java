package com.garlano.mytunerlib.data;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class DeleteOlderUnmodifiedStatement extends SharedSQLiteStatement {
    public DeleteOlderUnmodifiedStatement(TunesDatabase_Impl db) {
        super(db);
    }

    @Override
    public String createQuery() {
        // Only rows flagged 1 are removed, and only if strictly below the bound.
        return "DELETE FROM store WHERE hardware_model = 1 AND add_event_reminder < ?";
    }
}
