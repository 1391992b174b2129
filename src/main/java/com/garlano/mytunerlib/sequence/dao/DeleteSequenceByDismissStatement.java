package com.garlano.mytunerlib.sequence.dao;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class DeleteSequenceByDismissStatement extends SharedSQLiteStatement {
    public DeleteSequenceByDismissStatement(final TunesDatabase_Impl db) {
        super(db);
    }

    @Override
    public final String createQuery() {
        // Removes at most the rows whose key equals the one bound value.
        return "DELETE FROM sequence WHERE action_alarm_notification_dismiss = ?";
    }
}
