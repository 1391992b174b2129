/*
 * Inserts an entity as a new exceptions row, silently skipping it when the row clashes with an
 * existing key. Room compiles createQuery once and calls bind per entity; the owning DAO supplies
 * two converters.
 */
package com.garlano.mytunerlib.exception.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;
import com.garlano.mytunerlib.cache.store.CellInfo2;

public final class ExceptionInsertIgnoreAdapter extends EntityInsertionAdapter<CellInfo2> {
    public final ExceptionDao exceptionDao;

    public ExceptionInsertIgnoreAdapter(ExceptionDao exceptionDao, TunesDatabase_Impl database) {
        super(database);
        this.exceptionDao = exceptionDao;
    }

    @Override
    public final String createQuery() {
        // nullif turns an id of 0 into NULL, so unsaved entities don't all claim key 0;
        // placeholder order must match the column list.
        return "INSERT OR IGNORE INTO `exceptions` (`action_alarm_notification_dismiss`,`backups`,`filter_selected_origin`,`genre_id`,`add_event_reminder`,`hardware_model`,`image_id`,`times`,`error_domain`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, CellInfo2 value) {
        stmt.bindLong(1, value.id);
        // Null strings are bound as SQL NULL rather than passed to bindString.
        if (value.backups == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.backups);
        }
        if (value.filterSelectedOrigin == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.filterSelectedOrigin);
        }
        stmt.bindLong(4, (long) value.genreId);
        stmt.bindLong(5, value.addEventReminder);
        stmt.bindLong(6, value.hardwareModel ? 1 : 0);
        // requestType is stored through the DAO's typeConverter into image_id.
        stmt.bindLong(7, (long) this.exceptionDao.typeConverter.from(value.requestType));
        stmt.bindLong(8, (long) this.exceptionDao.modeConverter.from(value.requestPriority));
        stmt.bindLong(9, value.errorDomain);
    }
}
