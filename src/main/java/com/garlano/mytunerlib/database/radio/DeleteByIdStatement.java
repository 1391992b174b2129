/*
 * Supplies a reusable Room statement that deletes radio rows whose
 * action_alarm_notification_dismiss column, which the adapters fill from the item id, equals one
 * bound value.
 */
package com.garlano.mytunerlib.database.radio;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class DeleteByIdStatement extends SharedSQLiteStatement {
    public DeleteByIdStatement(TunesDatabase_Impl __db) {
        super(__db);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "DELETE FROM radio WHERE action_alarm_notification_dismiss = ?";
    }
}
