/*
 * Room deletion adapter for the countries table. bind casts the entity to MediaItem and puts its
 * id into the one placeholder, so only the row whose action_alarm_notification_dismiss equals that
 * id is removed. All other fields are ignored.
 */
package com.garlano.mytunerlib.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;
import com.garlano.mytunerlib.model2.MediaItem;

public final class CountryDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public CountryDeleteAdapter(TunesDatabase_Impl tunesDatabase_Impl) {
        super(tunesDatabase_Impl);
    }

    @Override 
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        supportSQLiteStatement.bindLong(1, ((MediaItem) obj).id);
    }

    @Override 
    public final String createQuery() {
        return "DELETE FROM `countries` WHERE `action_alarm_notification_dismiss` = ?";
    }
}
