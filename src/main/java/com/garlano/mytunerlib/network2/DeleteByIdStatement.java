/*
 * Room shared statement that deletes the file_name row whose action_alarm_notification_dismiss
 * equals its single parameter. It is reused through acquire and release.
 */
package com.garlano.mytunerlib.network2;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class DeleteByIdStatement extends SharedSQLiteStatement {
    public DeleteByIdStatement(TunesDatabase_Impl tunesDatabaseImpl) {
        super(tunesDatabaseImpl);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM file_name WHERE action_alarm_notification_dismiss = ?";
    }
}
