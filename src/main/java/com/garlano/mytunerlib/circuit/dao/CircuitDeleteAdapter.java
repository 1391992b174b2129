/*
 * Binds one entity's dismissId into a DELETE keyed on action_alarm_notification_dismiss. Room
 * compiles createQuery once and calls bind for each entity passed, so each call removes the rows
 * matching that entity's id.
 */
package com.garlano.mytunerlib.circuit.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;
import com.garlano.mytunerlib.cache.store.CircuitEntity;

public final class CircuitDeleteAdapter extends EntityDeletionOrUpdateAdapter {

    public CircuitDeleteAdapter(TunesDatabase_Impl database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        CircuitEntity entity = (CircuitEntity) obj;
        // Position 1 is the query's only placeholder, so the entity's other fields play no part in
        // the delete.
        statement.bindLong(1, entity.dismissId);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `circuit` WHERE `action_alarm_notification_dismiss` = ?";
    }
}
