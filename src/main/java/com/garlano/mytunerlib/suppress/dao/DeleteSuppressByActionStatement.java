/*
 * Supplies a reusable delete statement that removes the suppress rows whose
 * action_alarm_notification_dismiss equals the value bound at index 1. The adapters here use that
 * column as the row key.
 */
package com.garlano.mytunerlib.suppress.dao;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class DeleteSuppressByActionStatement extends SharedSQLiteStatement {
    public DeleteSuppressByActionStatement(TunesDatabase_Impl db) {
        super(db);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM suppress WHERE action_alarm_notification_dismiss = ?";
    }
}
