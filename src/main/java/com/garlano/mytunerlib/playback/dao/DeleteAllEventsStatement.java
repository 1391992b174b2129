package com.garlano.mytunerlib.playback.dao;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class DeleteAllEventsStatement extends SharedSQLiteStatement {
    public DeleteAllEventsStatement(TunesDatabase_Impl tunesDatabase_Impl) {
        super(tunesDatabase_Impl);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        // No WHERE clause, so every row in the table is removed.
        return "DELETE FROM app_playback_events";
    }
}
