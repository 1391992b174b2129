package com.garlano.mytunerlib.navigation.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

/**
 * Deletes the row whose action_alarm_notification_dismiss equals the entity's timestamp. All other
 * fields of the entity are ignored.
 */
public final class NavigationDeleteAdapter extends EntityDeletionOrUpdateAdapter<SearchPage> {
    public NavigationDeleteAdapter(TunesDatabase_Impl db) {
        super(db);
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final String createQuery() {
        return "DELETE FROM `navigation` WHERE `action_alarm_notification_dismiss` = ?";
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement stmt, SearchPage value) {
        stmt.bindLong(1, value.timestamp);
    }
}
