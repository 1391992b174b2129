package com.garlano.mytunerlib.navigation.db;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

/**
 * Removes every row from navigation but leaves the table and its schema in place.
 */
public final class NavigationDeleteAllStatement extends SharedSQLiteStatement {
    public NavigationDeleteAllStatement(TunesDatabase_Impl db) {
        super(db);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM navigation";
    }
}
