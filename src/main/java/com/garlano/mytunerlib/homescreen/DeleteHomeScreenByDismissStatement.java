/*
 * Room shared statement that removes home_screen rows whose action_alarm_notification_dismiss
 * equals the single bound value; a value that matches no row deletes nothing.
 */
package com.garlano.mytunerlib.homescreen;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class DeleteHomeScreenByDismissStatement extends SharedSQLiteStatement {
    public DeleteHomeScreenByDismissStatement(final TunesDatabase_Impl tunesDatabase) {
        super(tunesDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM home_screen WHERE action_alarm_notification_dismiss = ?";
    }
}
