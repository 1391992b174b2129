package com.garlano.mytunerlib.navigation.db;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;
import com.garlano.mytunerlib.text.parse.ints.IntListParser;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Room insert adapter for navigation rows. On a conflict, the existing row is deleted and this row
 * is written in its place.
 */
public final class NavigationInsertReplaceAdapter extends EntityInsertionAdapter<SearchPage> {
    public final NavigationDaoImpl typeConverters;

    public NavigationInsertReplaceAdapter(NavigationDaoImpl __db, TunesDatabase_Impl db2) {
        super(db2);
        this.typeConverters = __db;
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final String createQuery() {
        // nullif binds a timestamp of 0 as NULL, which lets the database generate the key value.
        return "INSERT OR REPLACE INTO `navigation` (`action_alarm_notification_dismiss`,`changed`,`address`,`burst`,`add_event_reminder`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement stmt, SearchPage value) {
        SearchPage searchPage = value;
        // Binding indexes follow the column order in createQuery. Reordering either one shifts
        // values into the wrong columns.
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
    }
}
