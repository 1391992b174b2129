/*
 * Reusable Room statement that prunes the file table down to the best-ranked dismiss value for
 * each alarm.
 */
package com.garlano.mytunerlib.dao;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class FileCleanupStatement extends SharedSQLiteStatement {
    public FileCleanupStatement(TunesDatabase_Impl tunesDatabase_Impl) {
        super(tunesDatabase_Impl);
    }

    @Override 
    public final String createQuery() {
        // Placeholders 1-3 and 4-6 take the same three dismiss values, ranked 1, 2 and 3; anything
        // else ranks 4. A row is kept when no row of its alarm ranks smaller, so with A, B, C an
        // alarm holding A and C keeps A and loses C, and tied rows all survive. Rows whose
        // hardware_model is not 0, whose dismiss equals placeholder 7, or whose dismiss is NULL
        // are never deleted.
        return "\n            DELETE FROM file WHERE action_alarm_notification_dismiss NOT IN (\n                SELECT l1.action_alarm_notification_dismiss\n                FROM file l1\n                LEFT JOIN file l2\n                ON l1.alarm = l2.alarm AND (\n                    CASE l1.dismiss\n                        WHEN ? THEN 1\n                        WHEN ? THEN 2\n                        WHEN ? THEN 3\n                        ELSE 4\n                    END >\n                    CASE l2.dismiss\n                        WHEN ? THEN 1\n                        WHEN ? THEN 2\n                        WHEN ? THEN 3\n                        ELSE 4\n                    END\n                )\n                WHERE l2.alarm IS NULL\n            )\n            AND hardware_model = 0\n            AND dismiss != ?\n        ";
    }
}
