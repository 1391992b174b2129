/*
 * Reusable Room statement that deletes every row of home_screen, with no parameters to bind;
 * SharedSQLiteStatement compiles the query once and reuses it.
 */
package com.garlano.mytunerlib.homescreen;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class DeleteAllHomeScreenStatement extends SharedSQLiteStatement {
    public DeleteAllHomeScreenStatement(final TunesDatabase_Impl tunesDatabase) {
        super(tunesDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM home_screen";
    }
}
