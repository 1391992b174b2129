package com.garlano.mytunerlib.sequence.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;
import com.garlano.mytunerlib.cache.TextContent;
import com.garlano.mytunerlib.request.RequestType;

/**
 * Rewrites every column of the row whose key equals the entity's id.
 */
public final class SequenceUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public final SequenceDaoImpl database;

    public SequenceUpdateAdapter(final SequenceDaoImpl database, final TunesDatabase_Impl db) {
        super(db);
        this.database = database;
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        TextContent value = (TextContent) entity;
        // Unlike the insert adapters, there is no nullif here, so an id of 0 sets and matches key
        // 0.
        statement.bindLong(1, value.id);
        if (value.filterSelectedOrigin == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, value.filterSelectedOrigin);
        }
        statement.bindLong(3, value.genreId);
        if (value.identify == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, value.identify);
        }
        if (value.inserted == null) {
            statement.bindNull(5);
        } else {
            statement.bindLong(5, value.inserted.longValue());
        }
        if (value.integrity == null) {
            statement.bindNull(6);
        } else {
            statement.bindLong(6, value.integrity.intValue());
        }
        if (value.production == null) {
            statement.bindNull(7);
        } else {
            statement.bindLong(7, value.production.intValue());
        }
        if (value.retail == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, value.retail);
        }
        if (value.yesterday == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, value.yesterday);
        }
        statement.bindLong(10, value.addEventReminder);
        // Stored as 1 or 0; the hardware-model delete statement matches only the value 1.
        statement.bindLong(11, value.hardwareModel ? 1 : 0);
        SequenceDaoImpl sequenceDaoImpl = this.database;
        RequestType type = value.imageType;
        // Throws NullPointerException if typeConverter is null. imageType must also be non-null.
        sequenceDaoImpl.typeConverter.getClass();
        statement.bindLong(12, type.code);
        statement.bindLong(13, value.id);
    }

    @Override
    public final String createQuery() {
        // OR ABORT stops this statement on a constraint violation. If no row has the key, nothing
        // changes.
        return "UPDATE OR ABORT `sequence` SET `action_alarm_notification_dismiss` = ?,`filter_selected_origin` = ?,`genre_id` = ?,`identify` = ?,`inserted` = ?,`integrity` = ?,`production` = ?,`retail` = ?,`yesterday` = ?,`add_event_reminder` = ?,`hardware_model` = ?,`image_id` = ? WHERE `action_alarm_notification_dismiss` = ?";
    }
}
