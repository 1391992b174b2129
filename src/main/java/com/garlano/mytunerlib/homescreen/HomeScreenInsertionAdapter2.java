/*
 * Room insertion adapter that writes a HomeScreenEntry into home_screen and replaces any row it
 * conflicts with. createQuery supplies the seven-column INSERT, and bind fills parameters 1 to 7
 * from the entity's fields in the same column order, so the two must change together. The
 * DatabaseHolder given to the constructor is kept for its stateRegistry, which bind checks before
 * writing the image column.
 */
package com.garlano.mytunerlib.homescreen;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;
import com.garlano.mytunerlib.cache.store.priority.HomeScreenEntry;
import com.garlano.mytunerlib.registry.StateRegistry;
import com.garlano.mytunerlib.request.RequestType;

public final class HomeScreenInsertionAdapter2 extends EntityInsertionAdapter {
    public final DatabaseHolder converters;

    public HomeScreenInsertionAdapter2(final DatabaseHolder dh, final TunesDatabase_Impl tunesDatabase) {
        super(tunesDatabase);
        this.converters = dh;
    }

    @Override
    public final void bind(final SupportSQLiteStatement supportSQLiteStatement, final Object entity) {
        final HomeScreenEntry homeScreenEntry = (HomeScreenEntry)entity;
        supportSQLiteStatement.bindLong(1, homeScreenEntry.actionAlarmNotificationDismiss);
        supportSQLiteStatement.bindLong(2, homeScreenEntry.sansSerifMedium);
        final String filterSelectedOrigin = homeScreenEntry.filterSelectedOrigin;
        // A null origin is bound explicitly as SQL NULL, and any other value is bound as text.
        if (filterSelectedOrigin == null) {
            supportSQLiteStatement.bindNull(3);
        }
        else {
            supportSQLiteStatement.bindString(3, filterSelectedOrigin);
        }
        supportSQLiteStatement.bindLong(4, homeScreenEntry.genreId);
        supportSQLiteStatement.bindLong(5, homeScreenEntry.addEventReminder);
        // The boolean is stored as 1 or 0; the hardware-model delete statement filters on the
        // value 1.
        supportSQLiteStatement.bindLong(6, (long)(homeScreenEntry.hardwareModel ? 1 : 0));
        final StateRegistry stateRegistry = this.converters.stateRegistry;
        final RequestType imageId = homeScreenEntry.imageId;
        // getClass throws NullPointerException if the holder has no registry, before column 7 is
        // bound; column 7 stores the RequestType's code, and a null imageId also throws here.
        stateRegistry.getClass();
        supportSQLiteStatement.bindLong(7, imageId.code);
    }

    @Override
    public final String createQuery() {
        // nullif turns an id of 0 into NULL, and in SQLite NULL never equals an existing key, so a
        // zero-id entry cannot replace a stored row.
        return "INSERT OR REPLACE INTO `home_screen` (`action_alarm_notification_dismiss`,`sans_serif_medium`,`filter_selected_origin`,`genre_id`,`add_event_reminder`,`hardware_model`,`image_id`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }
}
