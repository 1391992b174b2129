package com.garlano.mytunerlib.homescreen;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;
import com.garlano.mytunerlib.cache.store.priority.HomeScreenEntry;
import com.garlano.mytunerlib.registry.StateRegistry;

/**
 * Room insertion adapter for the home_screen table.
 */
public final class HomeScreenInsertionAdapter extends EntityInsertionAdapter {
    public final DatabaseHolder holder;

    public HomeScreenInsertionAdapter(DatabaseHolder holder, TunesDatabase_Impl database) {
        super(database);
        this.holder = holder;
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object o) {
        HomeScreenEntry entry = (HomeScreenEntry) o;
        // Bind indexes 1 to 7 must follow the column order in createQuery().
        statement.bindLong(1, entry.action_alarm_notification_dismiss);
        statement.bindLong(2, entry.sans_serif_medium);
        String origin = entry.filter_selected_origin;
        if (origin == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, origin);
        }
        statement.bindLong(4, entry.genre_id);
        statement.bindLong(5, entry.add_event_reminder);
        // The boolean is stored as 1 for true and 0 for false.
        statement.bindLong(6, (long) (entry.hardware_model ? 1 : 0));
        StateRegistry registry = this.holder.registry;
        com.garlano.mytunerlib.request.RequestType requestType = entry.image_id;
        // Throws NullPointerException when the holder has no registry; the registry is not
        // otherwise used.
        registry.getClass();
        // Stores the enum's numeric code; a null image_id throws NullPointerException here.
        statement.bindLong(7, requestType.code);
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) turns a 0 in the first column into NULL. INSERT OR IGNORE skips a row that
        // breaks a constraint instead of failing the insert.
        return "INSERT OR IGNORE INTO `home_screen` (`action_alarm_notification_dismiss`,`sans_serif_medium`,`filter_selected_origin`,`genre_id`,`add_event_reminder`,`hardware_model`,`image_id`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }
}
