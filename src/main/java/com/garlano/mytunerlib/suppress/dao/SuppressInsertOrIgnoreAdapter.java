/*
 * Writes suppress entities with INSERT OR IGNORE, so a row that breaks a key or uniqueness
 * constraint is skipped instead of raising an error. bind copies the entity's fields into the
 * seven placeholders in column order. It turns the origin and owner enums into their numeric codes
 * and the downloaded flag into 0 or 1, and it only reads the shared converter holder.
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

public final class SuppressInsertOrIgnoreAdapter extends EntityInsertionAdapter<SuppressEntity> {
    public final SuppressConverters converters;

    public SuppressInsertOrIgnoreAdapter(SuppressConverters suppressConverters, TunesDatabase_Impl db) {
        super(db);
        this.converters = suppressConverters;
    }

    @Override
    public String createQuery() {
        // nullif turns a bound id of 0 into NULL, so an entity with id 0 is inserted with no
        // explicit key value.
        return "INSERT OR IGNORE INTO `suppress` (`action_alarm_notification_dismiss`,`filter_selected_origin`,`genre_id`,`breach_report`,`add_event_reminder`,`hardware_model`,`image_id`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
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
        // getClass() throws NullPointerException when the converter is null. origin must also be
        // non-null, or reading its code throws.
        converters.getClass();
        statement.bindLong(4, m.code);
        statement.bindLong(5, value.duration);
        // true is stored as 1, the value the hardware delete statement filters on.
        statement.bindLong(6, value.downloaded ? 1 : 0);
        StateRegistry converters2 = this.converters.stateRegistry;
        RequestType unwrap = value.owner;
        // As with origin, a null converter or a null owner throws NullPointerException before
        // anything is bound at index 7.
        converters2.getClass();
        statement.bindLong(7, unwrap.code);
    }
}
