/*
 * Declares a reusable Room statement that deletes rows from the start table whose
 * action_alarm_notification_dismiss column equals one bound value.
 */
package com.garlano.mytunerlib.dao;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class DeleteByDismissStatement extends SharedSQLiteStatement {
    public DeleteByDismissStatement(final TunesDatabase_Impl __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM start WHERE action_alarm_notification_dismiss = ?";
    }
}
