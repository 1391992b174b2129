/*
 * Supplies Room with a reusable compiled statement that removes every row from the dub table and
 * binds no arguments.
 */
package com.garlano.mytunerlib.database;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class DeleteAllStatement extends SharedSQLiteStatement {
    public DeleteAllStatement(TunesDatabase_Impl tunesDatabase_Impl) {
        super(tunesDatabase_Impl);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM dub";
    }
}
