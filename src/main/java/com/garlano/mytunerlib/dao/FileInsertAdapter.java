/*
 * Room insertion adapter that stores a FileEntity in the file table, ignoring rows that conflict
 * with an existing one. bind fills the twelve placeholders in the column order of createQuery. It
 * binds integers with bindLong, floating-point fields with bindDouble, and null wrappers as SQL
 * NULL.
 */
package com.garlano.mytunerlib.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;
import com.garlano.mytunerlib.core.FileEntity;

public final class FileInsertAdapter extends EntityInsertionAdapter {
    public FileInsertAdapter(TunesDatabase_Impl tunesDatabase_Impl) {
        super(tunesDatabase_Impl);
    }

    @Override 
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        FileEntity fileEntity = (FileEntity) obj;
        // The query wraps this in nullif(?, 0), so an id of 0 arrives as NULL and any other id is
        // stored as given.
        supportSQLiteStatement.bindLong(1, fileEntity.id);
        supportSQLiteStatement.bindLong(2, fileEntity.addFavorite);
        supportSQLiteStatement.bindLong(3, fileEntity.alarm);
        supportSQLiteStatement.bindDouble(4, fileEntity.clicked);
        supportSQLiteStatement.bindDouble(5, fileEntity.device);
        String str = fileEntity.dismiss;
        if (str == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, str);
        }
        // edit is a Double wrapper, so it can be null. A null is stored as SQL NULL instead of
        // being unboxed, which would throw a NullPointerException.
        Double d = fileEntity.edit;
        if (d == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindDouble(7, d.doubleValue());
        }
        Float f = fileEntity.enabled;
        if (f == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            // Float values are widened to double. The widening is exact, but the float rounding
            // shows: 0.1f is stored as 0.10000000149011612.
            supportSQLiteStatement.bindDouble(8, (double) f.floatValue());
        }
        Float f2 = fileEntity.format;
        if (f2 == null) {
            supportSQLiteStatement.bindNull(9);
        } else {
            supportSQLiteStatement.bindDouble(9, (double) f2.floatValue());
        }
        Float f3 = fileEntity.history;
        if (f3 == null) {
            supportSQLiteStatement.bindNull(10);
        } else {
            supportSQLiteStatement.bindDouble(10, (double) f3.floatValue());
        }
        Float f4 = fileEntity.image;
        if (f4 == null) {
            supportSQLiteStatement.bindNull(11);
        } else {
            supportSQLiteStatement.bindDouble(11, (double) f4.floatValue());
        }
        // hardwareModel is stored as 1 or 0. The cleanup statement deletes only rows where this
        // column is 0.
        supportSQLiteStatement.bindLong(12, fileEntity.hardwareModel ? 1 : 0);
    }

    @Override 
    public final String createQuery() {
        return "INSERT OR IGNORE INTO `file` (`action_alarm_notification_dismiss`,`add_favorite`,`alarm`,`clicked`,`device`,`dismiss`,`edit`,`enabled`,`format`,`history`,`image`,`hardware_model`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
    }
}
