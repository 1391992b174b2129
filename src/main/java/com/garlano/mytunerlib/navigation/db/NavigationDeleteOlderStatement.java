package com.garlano.mytunerlib.navigation.db;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

/**
 * Removes rows whose add_event_reminder is strictly less than the bound value. Rows with an equal
 * value are kept.
 */
public final class NavigationDeleteOlderStatement extends SharedSQLiteStatement {
    public NavigationDeleteOlderStatement(TunesDatabase_Impl db) {
        super(db);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM navigation WHERE add_event_reminder < ?";
    }
}
