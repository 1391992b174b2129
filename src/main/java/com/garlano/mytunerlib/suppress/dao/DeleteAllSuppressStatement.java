/*
 * Supplies Room with a reusable compiled statement that deletes every row of the suppress table
 * and takes no parameters.
 */
package com.garlano.mytunerlib.suppress.dao;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class DeleteAllSuppressStatement extends SharedSQLiteStatement {
    public DeleteAllSuppressStatement(TunesDatabase_Impl db) {
        super(db);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM suppress";
    }
}
