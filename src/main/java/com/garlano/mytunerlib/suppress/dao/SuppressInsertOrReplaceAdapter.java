/*
 * Writes suppress entities with INSERT OR REPLACE. When a new row conflicts on a key or unique
 * column, SQLite deletes the existing row and inserts this one. bind fills the seven placeholders
 * in column order from the entity, mapping the origin and owner enums to their codes and the
 * downloaded flag to 0 or 1.
 */
package com.garlano.mytunerlib.suppress.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;
import com.garlano.mytunerlib.registry.StateRegistry;
import com.garlano.mytunerlib.request.RequestPriority;
import com.garlano.mytunerlib.request.RequestType;
import com.garlano.mytunerlib.request.SuppressEntity;
import com.garlano.mytunerlib.session.model.factory.RequestModes;

public final class SuppressInsertOrReplaceAdapter extends EntityInsertionAdapter<SuppressEntity> {
    public final SuppressConverters converters;

    public SuppressInsertOrReplaceAdapter(SuppressConverters suppressConverters, TunesDatabase_Impl db) {
        super(db);
        this.converters = suppressConverters;
    }

    @Override
    public String createQuery() {
        // An id of 0 becomes NULL through nullif, and a NULL key cannot conflict with an existing
        // key. Any other id replaces the row that already holds it.
        return "INSERT OR REPLACE INTO `suppress` (`action_alarm_notification_dismiss`,`filter_selected_origin`,`genre_id`,`breach_report`,`add_event_reminder`,`hardware_model`,`image_id`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, SuppressEntity value) {
        statement.bindLong(1, value.id);
        if (value.name == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, value.name);
        }
        statement.bindLong(3, value.addedAt);
        RequestModes requestModes = this.converters.requestModes;
        RequestPriority requestPriority = value.origin;
        // getClass() throws NullPointerException if the converter is missing. requestPriority must
        // also be non-null.
        requestModes.getClass();
        statement.bindLong(4, requestPriority.code);
        statement.bindLong(5, value.duration);
        statement.bindLong(6, value.downloaded ? 1 : 0);
        StateRegistry stateRegistry = this.converters.stateRegistry;
        RequestType requestType = value.owner;
        // The owner converter and owner are checked the same way, so neither may be null.
        stateRegistry.getClass();
        statement.bindLong(7, requestType.code);
    }
}
