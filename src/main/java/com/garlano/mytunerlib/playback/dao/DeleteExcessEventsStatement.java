package com.garlano.mytunerlib.playback.dao;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class DeleteExcessEventsStatement extends SharedSQLiteStatement {
    public DeleteExcessEventsStatement(TunesDatabase_Impl tunesDatabase_Impl) {
        super(tunesDatabase_Impl);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        // Keeps the N rows with the highest alarm. 120 rows with N=100 deletes the 20 lowest. Ties
        // at the cut are arbitrary, N=0 deletes all rows, and a negative N deletes none.
        return "DELETE FROM app_playback_events WHERE action_alarm_notification_dismiss NOT IN (SELECT action_alarm_notification_dismiss FROM app_playback_events ORDER BY alarm DESC LIMIT ?)";
    }
}
