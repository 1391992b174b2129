/*
 * Room shared statement that deletes rows whose add_event_reminder matches the bound value; the IN
 * list holds one placeholder, so it acts as an equality test on one value.
 */
package com.garlano.mytunerlib.homescreen;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class DeleteHomeScreenByReminderStatement extends SharedSQLiteStatement {
    public DeleteHomeScreenByReminderStatement(final TunesDatabase_Impl tunesDatabase) {
        super(tunesDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM home_screen WHERE add_event_reminder IN (?)";
    }
}
