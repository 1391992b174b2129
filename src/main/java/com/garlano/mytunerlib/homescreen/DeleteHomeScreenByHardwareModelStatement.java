/*
 * Room shared statement that deletes rows with hardware_model stored as 1 and add_event_reminder
 * below the bound value; rows with hardware_model 0 are kept whatever their reminder.
 */
package com.garlano.mytunerlib.homescreen;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class DeleteHomeScreenByHardwareModelStatement extends SharedSQLiteStatement {
    public DeleteHomeScreenByHardwareModelStatement(final TunesDatabase_Impl tunesDatabase) {
        super(tunesDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM home_screen WHERE hardware_model = 1 AND add_event_reminder < ?";
    }
}
