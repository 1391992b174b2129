/*
 * Supplies a reusable Room statement that deletes radio rows with hardware_model equal to 1, which
 * the adapters write for downloaded items, and add_event_reminder below one bound value.
 */
package com.garlano.mytunerlib.database.radio;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class DeleteHardwareOlderThanStatement extends SharedSQLiteStatement {
    public DeleteHardwareOlderThanStatement(TunesDatabase_Impl __db) {
        super(__db);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "DELETE FROM radio WHERE hardware_model = 1 AND add_event_reminder < ?";
    }
}
