/*
 * Room shared statement that deletes every file_name row whose add_event_reminder is strictly
 * below the bound value.
 */
package com.garlano.mytunerlib.network2;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class DeleteOlderStatement extends SharedSQLiteStatement {
    public DeleteOlderStatement(TunesDatabase_Impl tunesDatabaseImpl) {
        super(tunesDatabaseImpl);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM file_name WHERE add_event_reminder < ?";
    }
}
