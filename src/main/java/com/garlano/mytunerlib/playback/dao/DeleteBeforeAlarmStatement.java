package com.garlano.mytunerlib.playback.dao;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class DeleteBeforeAlarmStatement extends SharedSQLiteStatement {
    public DeleteBeforeAlarmStatement(TunesDatabase_Impl tunesDatabase_Impl) {
        super(tunesDatabase_Impl);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        // Strict comparison: a row whose alarm equals the bound is kept, and NULL alarms never
        // match.
        return "DELETE FROM app_playback_events WHERE alarm < ?";
    }
}
