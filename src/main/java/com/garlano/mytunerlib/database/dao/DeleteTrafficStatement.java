/*
 * Supplies Room with one reusable DELETE statement that removes rows from traffic whose
 * action_alarm_notification_dismiss value equals the single bound parameter.
 */
package com.garlano.mytunerlib.database.dao;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class DeleteTrafficStatement extends SharedSQLiteStatement {
    public DeleteTrafficStatement(TunesDatabase_Impl __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM traffic WHERE action_alarm_notification_dismiss = ?";
    }
}
