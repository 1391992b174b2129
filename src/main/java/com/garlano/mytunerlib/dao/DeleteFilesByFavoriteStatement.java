/*
 * Shared Room statement that deletes rows of the file table whose add_favorite equals the single
 * bound value; callers bind index 1, execute, then release it.
 */
package com.garlano.mytunerlib.dao;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class DeleteFilesByFavoriteStatement extends SharedSQLiteStatement {
    public DeleteFilesByFavoriteStatement(TunesDatabase_Impl database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM file WHERE add_favorite IN (?)";
    }
}
