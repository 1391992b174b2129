/*
 * Reusable Room statement that deletes dub rows whose add_event_reminder is strictly less than the
 * one bound value; a row equal to that value stays.
 */
package com.garlano.mytunerlib.database;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class DeleteBeforeReminderStatement extends SharedSQLiteStatement {
    public DeleteBeforeReminderStatement(TunesDatabase_Impl tunesDatabase_Impl) {
        super(tunesDatabase_Impl);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM dub WHERE add_event_reminder < ?";
    }
}
