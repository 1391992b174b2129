/*
 * Room shared statement that, within one artist value, keeps the newest N rows by
 * add_event_reminder and deletes the rest. The parameters are artist, N and artist; with N = 2 and
 * five rows, it deletes three.
 */
package com.garlano.mytunerlib.network2;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class DeleteExceptRecentStatement extends SharedSQLiteStatement {
    public DeleteExceptRecentStatement(TunesDatabase_Impl tunesDatabaseImpl) {
        super(tunesDatabaseImpl);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM file_name WHERE action_alarm_notification_dismiss NOT IN (SELECT action_alarm_notification_dismiss FROM file_name WHERE artist = ? ORDER BY add_event_reminder DESC LIMIT ?) AND artist = ?";
    }
}
