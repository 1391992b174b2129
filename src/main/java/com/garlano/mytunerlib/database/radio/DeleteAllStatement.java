/*
 * Supplies Room with a shared, reusable statement that deletes every row of the radio table and
 * binds no arguments.
 */
package com.garlano.mytunerlib.database.radio;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class DeleteAllStatement extends SharedSQLiteStatement {
    public DeleteAllStatement(TunesDatabase_Impl __db) {
        super(__db);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "DELETE FROM radio";
    }
}
