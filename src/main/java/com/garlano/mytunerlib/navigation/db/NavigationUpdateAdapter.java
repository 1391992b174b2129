package com.garlano.mytunerlib.navigation.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;
import com.garlano.mytunerlib.text.parse.ints.IntListParser;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Room update adapter. OR ABORT stops the statement on a constraint conflict and leaves the row
 * unchanged.
 */
public final class NavigationUpdateAdapter extends EntityDeletionOrUpdateAdapter<SearchPage> {
    public final NavigationDaoImpl typeConverters;

    public NavigationUpdateAdapter(NavigationDaoImpl __db, TunesDatabase_Impl db2) {
        super(db2);
        this.typeConverters = __db;
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final String createQuery() {
        // Index 6 in the WHERE clause locates the row. The first five indexes set the new values
        // in column order.
        return "UPDATE OR ABORT `navigation` SET `action_alarm_notification_dismiss` = ?,`changed` = ?,`address` = ?,`burst` = ?,`add_event_reminder` = ? WHERE `action_alarm_notification_dismiss` = ?";
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement stmt, SearchPage value) {
        SearchPage searchPage = value;
        stmt.bindLong(1, searchPage.timestamp);
        stmt.bindLong(2, searchPage.count);
        IntListParser intListParser = this.typeConverters.converter;
        List<Integer> list = searchPage.items;
        intListParser.getClass();
        String joinToString$default = CollectionsKt.joinToString(list, ",", "", "", -1, "...", null);
        // A null result binds SQL NULL to the address column, not an empty string.
        if (joinToString$default == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, joinToString$default);
        }
        stmt.bindLong(4, searchPage.startTime);
        stmt.bindLong(5, searchPage.endTime);
        // Reuses timestamp as the lookup key, so the key column is rewritten to its own value and
        // a row never moves to a different key.
        stmt.bindLong(6, searchPage.timestamp);
    }
}
