/*
 * Gives Room a shared, reusable statement that deletes every row of the file table; callers
 * acquire it, execute it, then release it.
 */
package com.garlano.mytunerlib.dao;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class DeleteAllFilesStatement extends SharedSQLiteStatement {
    public DeleteAllFilesStatement(TunesDatabase_Impl database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM file";
    }
}
