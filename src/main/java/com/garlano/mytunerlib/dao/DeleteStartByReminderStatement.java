/*
 * Reusable Room statement that deletes start rows whose add_event_reminder equals the one bound
 * value. With a single placeholder, IN (?) works as an equality test.
 */
package com.garlano.mytunerlib.dao;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class DeleteStartByReminderStatement extends SharedSQLiteStatement {
    public DeleteStartByReminderStatement(TunesDatabase_Impl tunesDatabase_Impl) {
        super(tunesDatabase_Impl);
    }

    @Override 
    public final String createQuery() {
        return "DELETE FROM start WHERE add_event_reminder IN (?)";
    }
}
