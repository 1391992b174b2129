package com.garlano.mytunerlib.data;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

/**
 * Reusable statement that deletes every row of the store table.
 */
public final class DeleteAllStoreStatement extends SharedSQLiteStatement {
    public DeleteAllStoreStatement(TunesDatabase_Impl db) {
        super(db);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM store";
    }
}
