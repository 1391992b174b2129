/*
 * Room adapter that deletes a HomeScreenEntry by its action_alarm_notification_dismiss value,
 * which bind takes from the entity passed in.
 */
package com.garlano.mytunerlib.homescreen;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;
import com.garlano.mytunerlib.cache.store.priority.HomeScreenEntry;

public final class HomeScreenDeletionAdapter extends EntityDeletionOrUpdateAdapter {
    public HomeScreenDeletionAdapter(final TunesDatabase_Impl tunesDatabase) {
        super(tunesDatabase);
    }

    @Override
    public final void bind(final SupportSQLiteStatement supportSQLiteStatement, final Object o) {
        // The object must be a HomeScreenEntry, or the cast throws ClassCastException; only the
        // key is bound, so the entity's other fields may differ from the stored row.
        supportSQLiteStatement.bindLong(1, ((HomeScreenEntry)o).actionAlarmNotificationDismiss);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `home_screen` WHERE `action_alarm_notification_dismiss` = ?";
    }
}
