/*
 * Reusable Room statement that deletes every row of the start table. Callers acquire it, execute
 * it and release it afterwards.
 */
package com.garlano.mytunerlib.dao;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class DeleteAllStartStatement extends SharedSQLiteStatement {
    public DeleteAllStartStatement(TunesDatabase_Impl tunesDatabase_Impl) {
        super(tunesDatabase_Impl);
    }

    @Override 
    public final String createQuery() {
        return "DELETE FROM start";
    }
}
