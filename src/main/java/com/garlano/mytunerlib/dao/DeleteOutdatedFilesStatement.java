/*
 * Shared Room statement that deletes file rows whose hardware_model is 1 and whose add_favorite is
 * below the bound value; for example, binding 50 removes such a row holding 49.
 */
package com.garlano.mytunerlib.dao;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class DeleteOutdatedFilesStatement extends SharedSQLiteStatement {
    public DeleteOutdatedFilesStatement(TunesDatabase_Impl database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM file WHERE hardware_model = 1 AND add_favorite < ?";
    }
}
