/*
 * Supplies a reusable delete statement. The caller binds one value at index 1, and every suppress
 * row whose add_event_reminder is below that value is removed.
 */
package com.garlano.mytunerlib.suppress.dao;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class DeleteSuppressBeforeReminderStatement extends SharedSQLiteStatement {
    public DeleteSuppressBeforeReminderStatement(TunesDatabase_Impl db) {
        super(db);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM suppress WHERE add_event_reminder < ?";
    }
}
