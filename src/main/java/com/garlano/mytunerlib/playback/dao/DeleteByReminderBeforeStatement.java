package com.garlano.mytunerlib.playback.dao;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class DeleteByReminderBeforeStatement extends SharedSQLiteStatement {
    public DeleteByReminderBeforeStatement(TunesDatabase_Impl tunesDatabase_Impl) {
        super(tunesDatabase_Impl);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        // Strict comparison: rows equal to the bound are kept, and NULL values never match.
        return "DELETE FROM app_playback_events WHERE add_event_reminder < ?";
    }
}
