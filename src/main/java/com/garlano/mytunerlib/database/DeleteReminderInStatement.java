/*
 * Reusable Room statement that deletes dub rows whose add_event_reminder equals the bound value;
 * IN (?) with a single placeholder matches exactly one value, not a list.
 */
package com.garlano.mytunerlib.database;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class DeleteReminderInStatement extends SharedSQLiteStatement {
    public DeleteReminderInStatement(TunesDatabase_Impl tunesDatabase_Impl) {
        super(tunesDatabase_Impl);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM dub WHERE add_event_reminder IN (?)";
    }
}
