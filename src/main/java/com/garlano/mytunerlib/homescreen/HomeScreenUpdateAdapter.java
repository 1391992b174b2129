/*
 * Room update adapter that rewrites every column of the home_screen row whose
 * action_alarm_notification_dismiss equals the entity's. bind fills parameters 1 to 7 with the new
 * values in the order of the SET list, then fills parameter 8 with the same id for the WHERE
 * clause, so the key that is written equals the key that is searched for. UPDATE OR ABORT makes a
 * constraint violation stop the statement.
 */
package com.garlano.mytunerlib.homescreen;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;
import com.garlano.mytunerlib.cache.store.priority.HomeScreenEntry;
import com.garlano.mytunerlib.registry.StateRegistry;
import com.garlano.mytunerlib.request.RequestType;

public final class HomeScreenUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public final DatabaseHolder converters;

    public HomeScreenUpdateAdapter(final DatabaseHolder dh, final TunesDatabase_Impl tunesDatabase) {
        super(tunesDatabase);
        this.converters = dh;
    }

    @Override
    public final void bind(final SupportSQLiteStatement supportSQLiteStatement, final Object entity) {
        final HomeScreenEntry homeScreenEntry = (HomeScreenEntry)entity;
        supportSQLiteStatement.bindLong(1, homeScreenEntry.actionAlarmNotificationDismiss);
        supportSQLiteStatement.bindLong(2, homeScreenEntry.sansSerifMedium);
        final String filterSelectedOrigin = homeScreenEntry.filterSelectedOrigin;
        if (filterSelectedOrigin == null) {
            supportSQLiteStatement.bindNull(3);
        }
        else {
            supportSQLiteStatement.bindString(3, filterSelectedOrigin);
        }
        supportSQLiteStatement.bindLong(4, homeScreenEntry.genreId);
        supportSQLiteStatement.bindLong(5, homeScreenEntry.addEventReminder);
        // true is written as 1 and false as 0, the same encoding the insertion adapter uses.
        supportSQLiteStatement.bindLong(6, (long)(homeScreenEntry.hardwareModel ? 1 : 0));
        final StateRegistry stateRegistry = this.converters.stateRegistry;
        final RequestType imageId = homeScreenEntry.imageId;
        // Throws NullPointerException if the holder lacks a registry; a null imageId fails on the
        // next line's code lookup.
        stateRegistry.getClass();
        supportSQLiteStatement.bindLong(7, imageId.code);
        // Parameter 8 is the WHERE key; an entity whose id matches no row changes nothing.
        supportSQLiteStatement.bindLong(8, homeScreenEntry.actionAlarmNotificationDismiss);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `home_screen` SET `action_alarm_notification_dismiss` = ?,`sans_serif_medium` = ?,`filter_selected_origin` = ?,`genre_id` = ?,`add_event_reminder` = ?,`hardware_model` = ?,`image_id` = ? WHERE `action_alarm_notification_dismiss` = ?";
    }
}
