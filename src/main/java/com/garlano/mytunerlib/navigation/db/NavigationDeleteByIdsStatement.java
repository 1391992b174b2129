package com.garlano.mytunerlib.navigation.db;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

/**
 * The IN list has one placeholder, so each execution matches only the single bound value.
 */
public final class NavigationDeleteByIdsStatement extends SharedSQLiteStatement {
    public NavigationDeleteByIdsStatement(TunesDatabase_Impl db) {
        super(db);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM navigation WHERE add_event_reminder IN (?)";
    }
}
