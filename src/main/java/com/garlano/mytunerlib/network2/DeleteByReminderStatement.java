/*
 * Room shared statement that deletes rows whose add_event_reminder equals the one bound value,
 * since IN over a single placeholder acts as equality.
 */
package com.garlano.mytunerlib.network2;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class DeleteByReminderStatement extends SharedSQLiteStatement {
    public DeleteByReminderStatement(TunesDatabase_Impl tunesDatabaseImpl) {
        super(tunesDatabaseImpl);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM file_name WHERE add_event_reminder IN (?)";
    }
}
