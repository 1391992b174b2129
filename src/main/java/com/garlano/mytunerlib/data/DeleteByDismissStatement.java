package com.garlano.mytunerlib.data;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

/**
 * Reusable statement that deletes the single row whose id is bound.
 */
public final class DeleteByDismissStatement extends SharedSQLiteStatement {
    public DeleteByDismissStatement(TunesDatabase_Impl db) {
        super(db);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM store WHERE action_alarm_notification_dismiss = ?";
    }
}
