/*
 * Reusable statement deleting exceptions rows whose hardware_model is 1, which is how the insert
 * adapters store true, and whose add_event_reminder is below the caller's bound value.
 */
package com.garlano.mytunerlib.exception.dao;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class ExceptionDeleteByHardwareModelStatement extends SharedSQLiteStatement {
    public ExceptionDeleteByHardwareModelStatement(TunesDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM exceptions WHERE hardware_model = 1 AND add_event_reminder < ?";
    }
}
