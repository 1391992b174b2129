/*
 * Reusable statement deleting the exceptions row keyed by action_alarm_notification_dismiss; the
 * caller binds the id at index 1, and an unmatched id deletes nothing.
 */
package com.garlano.mytunerlib.exception.dao;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class ExceptionDeleteByIdStatement extends SharedSQLiteStatement {
    public ExceptionDeleteByIdStatement(TunesDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM exceptions WHERE action_alarm_notification_dismiss = ?";
    }
}
