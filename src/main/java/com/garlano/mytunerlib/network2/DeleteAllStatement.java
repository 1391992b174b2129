/*
 * Room shared statement that deletes every row of file_name. Room compiles it once and reuses it
 * through acquire and release.
 */
package com.garlano.mytunerlib.network2;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class DeleteAllStatement extends SharedSQLiteStatement {
    public DeleteAllStatement(TunesDatabase_Impl tunesDatabaseImpl) {
        super(tunesDatabaseImpl);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM file_name";
    }
}
