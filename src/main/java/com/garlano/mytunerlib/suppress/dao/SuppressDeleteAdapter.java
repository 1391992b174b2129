/*
 * Deletes suppress entities by key. Room runs the query once for each entity passed in, binding
 * that entity's id to the single placeholder.
 */
package com.garlano.mytunerlib.suppress.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;
import com.garlano.mytunerlib.request.SuppressEntity;

public final class SuppressDeleteAdapter extends EntityDeletionOrUpdateAdapter<SuppressEntity> {
    public SuppressDeleteAdapter(TunesDatabase_Impl db) {
        super(db);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `suppress` WHERE `action_alarm_notification_dismiss` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, SuppressEntity suppressEntity) {
        // The id is compared with the stored key column as it is, so an id with no matching row
        // deletes nothing.
        statement.bindLong(1, suppressEntity.id);
    }
}
