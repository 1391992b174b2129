/*
 * Updates stored suppress rows from entities. Each entity overwrites all seven columns of the row
 * whose key equals its id. bind fills SET placeholders 1 to 7 the same way the insert adapters do,
 * then binds the id again as placeholder 8 for the WHERE clause.
 */
package com.garlano.mytunerlib.suppress.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;
import com.garlano.mytunerlib.registry.StateRegistry;
import com.garlano.mytunerlib.request.RequestPriority;
import com.garlano.mytunerlib.request.RequestType;
import com.garlano.mytunerlib.request.SuppressEntity;
import com.garlano.mytunerlib.session.model.factory.RequestModes;

public final class SuppressUpdateAdapter extends EntityDeletionOrUpdateAdapter<SuppressEntity> {
    public final SuppressConverters converters;

    public SuppressUpdateAdapter(SuppressConverters suppressConverters, TunesDatabase_Impl db) {
        super(db);
        this.converters = suppressConverters;
    }

    @Override
    public String createQuery() {
        // OR ABORT makes a constraint conflict undo this statement's change and report an error.
        // An id with no stored row updates nothing.
        return "UPDATE OR ABORT `suppress` SET `action_alarm_notification_dismiss` = ?,`filter_selected_origin` = ?,`genre_id` = ?,`breach_report` = ?,`add_event_reminder` = ?,`hardware_model` = ?,`image_id` = ? WHERE `action_alarm_notification_dismiss` = ?";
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
        RequestModes converters = this.converters.requestModes;
        RequestPriority m = value.origin;
        // getClass() throws NullPointerException for a null converter. origin and owner must be
        // non-null too.
        converters.getClass();
        statement.bindLong(4, m.code);
        statement.bindLong(5, value.duration);
        statement.bindLong(6, value.downloaded ? 1 : 0);
        StateRegistry converters2 = this.converters.stateRegistry;
        RequestType unwrap = value.owner;
        converters2.getClass();
        statement.bindLong(7, unwrap.code);
        // The key written at index 1 is the same value, so this adapter never changes a row's id.
        // For example, entity 7 sets the id to 7 where the id is already 7.
        statement.bindLong(8, value.id);
    }
}
