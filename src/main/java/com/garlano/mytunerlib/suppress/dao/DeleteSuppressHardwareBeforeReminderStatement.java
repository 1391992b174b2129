/*
 * Supplies a reusable delete statement that removes rows whose add_event_reminder is below the
 * bound value and whose hardware_model is 1. The adapters here store a true downloaded flag as 1.
 */
package com.garlano.mytunerlib.suppress.dao;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class DeleteSuppressHardwareBeforeReminderStatement extends SharedSQLiteStatement {
    public DeleteSuppressHardwareBeforeReminderStatement(TunesDatabase_Impl db) {
        super(db);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM suppress WHERE hardware_model = 1 AND add_event_reminder < ?";
    }
}
