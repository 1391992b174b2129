package com.garlano.mytunerlib.playback.dao;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class DeleteByReminderInStatement extends SharedSQLiteStatement {
    public DeleteByReminderInStatement(TunesDatabase_Impl tunesDatabase_Impl) {
        super(tunesDatabase_Impl);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        // A single placeholder, so the IN list holds exactly one value and behaves like equality.
        return "DELETE FROM app_playback_events WHERE add_event_reminder IN (?)";
    }
}
