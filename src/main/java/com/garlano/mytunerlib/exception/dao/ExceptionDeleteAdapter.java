/*
 * Deletes the exceptions row whose action_alarm_notification_dismiss column matches an entity's
 * id; Room runs createQuery's statement once per entity after bind fills it.
 */
package com.garlano.mytunerlib.exception.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;
import com.garlano.mytunerlib.cache.store.CellInfo2;

public final class ExceptionDeleteAdapter extends EntityDeletionOrUpdateAdapter<CellInfo2> {
    public ExceptionDeleteAdapter(TunesDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `exceptions` WHERE `action_alarm_notification_dismiss` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, CellInfo2 value) {
        // Only the id matters; other entity fields are ignored.
        stmt.bindLong(1, value.id);
    }
}
