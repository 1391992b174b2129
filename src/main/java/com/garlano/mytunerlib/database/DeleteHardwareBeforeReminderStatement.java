/*
 * Reusable Room statement that deletes dub rows only when hardware_model is stored as 1 and
 * add_event_reminder is below the bound value. The insert adapters store true as 1.
 */
package com.garlano.mytunerlib.database;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class DeleteHardwareBeforeReminderStatement extends SharedSQLiteStatement {
    public DeleteHardwareBeforeReminderStatement(TunesDatabase_Impl tunesDatabase_Impl) {
        super(tunesDatabase_Impl);

    }

    @Override
    public final String createQuery() {
        return "DELETE FROM dub WHERE hardware_model = 1 AND add_event_reminder < ?";
    }

}
