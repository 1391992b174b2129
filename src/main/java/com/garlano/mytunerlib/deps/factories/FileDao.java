package com.garlano.mytunerlib.deps.factories;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlano.mytunerlib.core.FileEntity;
import com.garlano.mytunerlib.dao.FileDaoImpl;
import com.garlano.mytunerlib.alarms.delegates.DelegatingItemDao;

public final class FileDao extends DelegatingItemDao {
    public final FileDaoImpl database;

    public FileDao(FileDaoImpl database) {
        super(database);
        this.database = database;
    }


    /**
     * Runs the shared update statement and returns the affected row count. The statement's SQL
     * must take seven parameters in the order bound below.
     */
    public final int deleteByProviders(String firstArg, String secondArg) {
        FileDaoImpl dao = this.database;
        RoomDatabase db = dao.database;
        db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = dao.updateStatement.acquire();

        // firstArg fills both slot 1 and slot 4, and null binds SQL NULL in each.
        if (firstArg == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, firstArg);
        }

        // The provider names are fixed for both groups, in slots 2-3 and 5-6.
        statement.bindString(2, "gps");
        statement.bindString(3, "network");

        if (firstArg == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, firstArg);
        }

        statement.bindString(5, "gps");
        statement.bindString(6, "network");

        if (secondArg == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, secondArg);
        }

        int updated;
        // The statement runs in its own transaction, which is committed only if
        // executeUpdateDelete returns without throwing.
        dao.database.beginTransaction();

        try {
            updated = statement.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } finally {
            // Always ends the transaction and returns the statement to the shared pool, even on
            // failure.
            dao.database.endTransaction();
            dao.updateStatement.release(statement);
        }

        return updated;
    }

    public final FileEntity findDismissedFile(String dismiss) {
        FileDaoImpl dao = this.database;
        // The row with the highest add_favorite wins. Among ties, any one of the rows may be
        // returned.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM file WHERE dismiss = ? ORDER BY add_favorite DESC LIMIT 1", 1);

        // A null dismiss binds NULL, and "dismiss = NULL" never matches in SQL, so the result is
        // then null.
        if (dismiss == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, dismiss);
        }

        dao.database.assertNotSuspendingTransaction();
        RoomDatabase db = dao.database;
        FileEntity entity = null;

        Cursor cursor = DBUtil.query(db, query, false, null);

        try {
            // Each lookup throws if the column is missing from the result.
            int actionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "action_alarm_notification_dismiss");
            int addFavoriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "add_favorite");
            int alarmIndex = CursorUtil.getColumnIndexOrThrow(cursor, "alarm");
            int clickedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "clicked");
            int deviceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "device");
            int dismissIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dismiss");
            int editIndex = CursorUtil.getColumnIndexOrThrow(cursor, "edit");
            int enabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "enabled");
            int formatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "format");
            int historyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "history");
            int imageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image");
            int hardwareModelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hardware_model");

            if (cursor.moveToFirst()) {
                // These five columns are read without a null check.
                long action = cursor.getLong(actionIndex);
                long addFavorite = cursor.getLong(addFavoriteIndex);
                long alarm = cursor.getLong(alarmIndex);
                double clicked = cursor.getDouble(clickedIndex);
                double device = cursor.getDouble(deviceIndex);
                boolean dismissIsNull = cursor.isNull(dismissIndex);
                String dismissValue;

                if (dismissIsNull) {
                    dismissValue = null;
                } else {
                    dismissValue = cursor.getString(dismissIndex);
                }

                String dismissColumn = dismissValue;
                Double edit;
                if (cursor.isNull(editIndex)) {
                    edit = null;
                } else {
                    edit = cursor.getDouble(editIndex);
                }

                Float enabled;
                if (cursor.isNull(enabledIndex)) {
                    enabled = null;
                } else {
                    enabled = cursor.getFloat(enabledIndex);
                }

                Float format;
                if (cursor.isNull(formatIndex)) {
                    format = null;
                } else {
                    format = cursor.getFloat(formatIndex);
                }

                Float history;
                if (cursor.isNull(historyIndex)) {
                    history = null;
                } else {
                    history = cursor.getFloat(historyIndex);
                }

                Float image;
                if (!cursor.isNull(imageIndex)) {
                    image = Float.valueOf(cursor.getFloat(imageIndex));
                } else {
                    image = null;
                }

                // Any nonzero value counts as true, e.g. 2.
                boolean hardwareModel = cursor.getInt(hardwareModelIndex) != 0;

                entity = new FileEntity(action, addFavorite, alarm, clicked, device, dismissColumn, edit, enabled, format, history, image, hardwareModel);
            } else {
                // No matching row returns null.
                entity = null;
            }
        } finally {
            // Closed and released even if reading a row throws.
            cursor.close();
            query.release();
        }

        return entity;
    }

}
