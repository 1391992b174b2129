package com.garlano.mytunerlib.playback.dao;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class DeleteByActionStatement extends SharedSQLiteStatement {
    public DeleteByActionStatement(TunesDatabase_Impl tunesDatabase_Impl) {
        super(tunesDatabase_Impl);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        // One parameter, the row key; at most one row goes if the key is unique.
        return "DELETE FROM app_playback_events WHERE action_alarm_notification_dismiss = ?";
    }
}
