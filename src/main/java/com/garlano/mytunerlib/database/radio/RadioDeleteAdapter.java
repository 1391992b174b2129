/*
 * Deletes a CachedItem's row from the radio table by matching its id against
 * action_alarm_notification_dismiss; Room runs the createQuery text and fills its one placeholder
 * through bind.
 */
package com.garlano.mytunerlib.database.radio;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;
import com.garlano.mytunerlib.request.params.CachedItem;

public final class RadioDeleteAdapter extends EntityDeletionOrUpdateAdapter<CachedItem> {
    public RadioDeleteAdapter(TunesDatabase_Impl __db) {
        super(__db);
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public String createQuery() {
        return "DELETE FROM `radio` WHERE `action_alarm_notification_dismiss` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, CachedItem value) {
        // The id is the only value bound, so no other field of the item affects which row is
        // deleted.
        stmt.bindLong(1, value.id);
    }
}
