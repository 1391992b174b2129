package com.garlano.mytunerlib.playback.dao;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class DeleteByAlarmAndScoreStatement extends SharedSQLiteStatement {
    public DeleteByAlarmAndScoreStatement(TunesDatabase_Impl tunesDatabase_Impl) {
        super(tunesDatabase_Impl);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        // Both conditions must hold. Counts 1+0+2=3 against a bound of 3 are kept, because the
        // comparison is strict; a NULL in any summand keeps the row.
        return "DELETE FROM app_playback_events WHERE alarm < ? AND (preference_changed + play_from_search + push_token) < ?";
    }
}
