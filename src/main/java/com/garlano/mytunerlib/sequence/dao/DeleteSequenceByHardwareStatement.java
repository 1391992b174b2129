package com.garlano.mytunerlib.sequence.dao;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class DeleteSequenceByHardwareStatement extends SharedSQLiteStatement {
    public DeleteSequenceByHardwareStatement(final TunesDatabase_Impl db) {
        super(db);
    }

    @Override
    public final String createQuery() {
        // Removes only rows written with hardwareModel true, and only where add_event_reminder is
        // strictly below the bound.
        return "DELETE FROM sequence WHERE hardware_model = 1 AND add_event_reminder < ?";
    }
}
