/*
 * Room delete adapter that removes the file_name row whose action_alarm_notification_dismiss
 * equals a TimedEvent's id.
 */
package com.garlano.mytunerlib.network2;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;
import com.garlano.mytunerlib.model.prefs.TimedEvent;

public final class FileNameDeleter extends EntityDeletionOrUpdateAdapter {
    public FileNameDeleter(TunesDatabase_Impl tunesDatabaseImpl) {
        super(tunesDatabaseImpl);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `file_name` WHERE `action_alarm_notification_dismiss` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatementSQLitePreparedStatement, Object obj) {
        // Only the id is read, so the event's other fields need not match the stored row. Any
        // object other than a TimedEvent throws ClassCastException.
        supportSQLiteStatementSQLitePreparedStatement.bindLong(1, ((TimedEvent) obj).id);
    }
}
