/*
 * Room deletion adapter that removes a LiveItem by key. bind puts the item's tuneId into the only
 * placeholder, which matches the action_alarm_notification_dismiss column of dub, and ignores
 * every other field of the item.
 */
package com.garlano.mytunerlib.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;
import com.garlano.mytunerlib.app.LiveItem;

public final class TuneDeleteAdapter extends EntityDeletionOrUpdateAdapter<LiveItem> {
    public TuneDeleteAdapter(TunesDatabase_Impl tunesDatabase_Impl) {
        super(tunesDatabase_Impl);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `dub` WHERE `action_alarm_notification_dismiss` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, LiveItem liveItem) {
        supportSQLiteStatement.bindLong(1, liveItem.tuneId);
    }
}
