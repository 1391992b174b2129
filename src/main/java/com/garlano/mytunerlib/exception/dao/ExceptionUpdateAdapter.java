/*
 * Rewrites every column of an existing exceptions row from an entity, locating the row by its
 * action_alarm_notification_dismiss id. Room compiles createQuery once and calls bind for each
 * entity; the two converters come from the owning DAO.
 */
package com.garlano.mytunerlib.exception.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;
import com.garlano.mytunerlib.cache.store.CellInfo2;

public final class ExceptionUpdateAdapter extends EntityDeletionOrUpdateAdapter<CellInfo2> {
    public final ExceptionDao exceptionDao;

    public ExceptionUpdateAdapter(ExceptionDao exceptionDao, TunesDatabase_Impl database) {
        super(database);
        this.exceptionDao = exceptionDao;
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint violation fail this statement and roll back its own changes;
        // an id with no matching row updates nothing.
        return "UPDATE OR ABORT `exceptions` SET `action_alarm_notification_dismiss` = ?,`backups` = ?,`filter_selected_origin` = ?,`genre_id` = ?,`add_event_reminder` = ?,`hardware_model` = ?,`image_id` = ?,`times` = ?,`error_domain` = ? WHERE `action_alarm_notification_dismiss` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, CellInfo2 value) {
        stmt.bindLong(1, value.id);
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
        stmt.bindLong(7, (long) this.exceptionDao.typeConverter.from(value.requestType));
        stmt.bindLong(8, (long) this.exceptionDao.modeConverter.from(value.requestPriority));
        stmt.bindLong(9, value.errorDomain);
        // Index 10 feeds the WHERE clause with the same id as index 1, so the key column is
        // written back unchanged.
        stmt.bindLong(10, value.id);
    }
}
