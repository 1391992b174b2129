/*
 * Reusable Room statement that deletes dub rows whose action_alarm_notification_dismiss matches
 * the one bound argument. The Tune adapters bind tuneId to this same key column.
 */
package com.garlano.mytunerlib.database;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class DeleteByIdStatement extends SharedSQLiteStatement {
    public DeleteByIdStatement(TunesDatabase_Impl tunesDatabase_Impl) {
        super(tunesDatabase_Impl);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM dub WHERE action_alarm_notification_dismiss = ?";
    }
}
