/*
 * Room update adapter that writes every column of a TimedEvent back to the file_name row with the
 * same id. bind fills the seven SET values in column order and repeats the id as the WHERE key, so
 * the key stays unchanged. The DAO's typeConverter is reached through the owning FileNameDao.
 */
package com.garlano.mytunerlib.network2;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;
import com.garlano.mytunerlib.model.prefs.TimedEvent;

public final class FileNameUpdater extends EntityDeletionOrUpdateAdapter {
    public final FileNameDao dao;

    public FileNameUpdater(FileNameDao dao, TunesDatabase_Impl tunesDatabaseImpl) {
        super(tunesDatabaseImpl);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        // With UPDATE OR ABORT, a constraint violation aborts this statement and raises an error
        // instead of resolving the conflict.
        return "UPDATE OR ABORT `file_name` SET `action_alarm_notification_dismiss` = ?,`record_date` = ?,`device_type` = ?,`disable_ads` = ?,`add_event_reminder` = ?,`artist` = ?,`custom_rater` = ? WHERE `action_alarm_notification_dismiss` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatementSQLitePreparedStatement, Object obj) {
        TimedEvent here = (TimedEvent) obj;
        // Positions 1 and 8 both take the id. An event with id 7 rewrites the row with id 7 and
        // keeps its id at 7.
        supportSQLiteStatementSQLitePreparedStatement.bindLong(1, here.id);
        String deviceType = here.recordDate;
        // Each nullable text field binds SQL NULL when absent, because bindString rejects a null
        // value.
        if (deviceType == null) {
            supportSQLiteStatementSQLitePreparedStatement.bindNull(2);
        } else {
            supportSQLiteStatementSQLitePreparedStatement.bindString(2, deviceType);
        }
        String str = here.deviceType;
        if (str == null) {
            supportSQLiteStatementSQLitePreparedStatement.bindNull(3);
        } else {
            supportSQLiteStatementSQLitePreparedStatement.bindString(3, str);
        }
        String str2 = here.disableAds;
        if (str2 == null) {
            supportSQLiteStatementSQLitePreparedStatement.bindNull(4);
        } else {
            supportSQLiteStatementSQLitePreparedStatement.bindString(4, str2);
        }
        supportSQLiteStatementSQLitePreparedStatement.bindLong(5, here.addEventReminder);
        this.dao.typeConverter.getClass();
        // Artist is stored as its code. FileNameDao reads the value back as an index into the list
        // ForwardStep, NeutralStep.
        supportSQLiteStatementSQLitePreparedStatement.bindLong(6, here.artist.code);
        String str3 = here.customRater;
        if (str3 == null) {
            supportSQLiteStatementSQLitePreparedStatement.bindNull(7);
        } else {
            supportSQLiteStatementSQLitePreparedStatement.bindString(7, str3);
        }
        supportSQLiteStatementSQLitePreparedStatement.bindLong(8, here.id);
    }
}
