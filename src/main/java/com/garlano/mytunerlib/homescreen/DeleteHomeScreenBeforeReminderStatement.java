/*
 * Room shared statement that removes home_screen rows whose add_event_reminder is below one bound
 * value; for example, binding 100 deletes a row at 99 but keeps one at 100.
 */
package com.garlano.mytunerlib.homescreen;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class DeleteHomeScreenBeforeReminderStatement extends SharedSQLiteStatement {
    public DeleteHomeScreenBeforeReminderStatement(final TunesDatabase_Impl tunesDatabase) {
        super(tunesDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM home_screen WHERE add_event_reminder < ?";
    }
}
