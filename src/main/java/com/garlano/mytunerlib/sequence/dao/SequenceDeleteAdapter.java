package com.garlano.mytunerlib.sequence.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;
import com.garlano.mytunerlib.cache.TextContent;

/**
 * Deletes rows by key alone; no other field of the entity takes part in the match.
 */
public final class SequenceDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public SequenceDeleteAdapter(final TunesDatabase_Impl db) {
        super(db);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        // The id is bound as is. An entity whose id was stored through nullif as NULL will not
        // match.
        statement.bindLong(1, ((TextContent) entity).id);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `sequence` WHERE `action_alarm_notification_dismiss` = ?";
    }
}
