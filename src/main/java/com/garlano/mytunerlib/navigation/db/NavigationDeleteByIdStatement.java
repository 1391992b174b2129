package com.garlano.mytunerlib.navigation.db;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

/**
 * Deletes the single row whose key the caller binds to the placeholder.
 */
public final class NavigationDeleteByIdStatement extends SharedSQLiteStatement {
    public NavigationDeleteByIdStatement(TunesDatabase_Impl db) {
        super(db);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM navigation WHERE action_alarm_notification_dismiss = ?";
    }
}
