/*
 * Maps rows of the exceptions table to CellInfo2 objects for the ListDataSource contract, using
 * Room's query and statement helpers. Reads build a RoomSQLiteQuery, run it through DBUtil.query,
 * copy each cursor row into a CellInfo2 with two integer columns converted to enums, then close
 * the cursor and release the query. Writes either take a pooled statement from one of the
 * statement fields or compile SQL sized to a list of ids, and every write runs in its own
 * transaction that commits only when the work returns normally. The hardware_model column is a
 * flag shared by findPage, which reads rows where it is 0, and updateAll, which sets it to 1.
 */
package com.garlano.mytunerlib.exception.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;
import com.garlano.mytunerlib.cache.store.CellInfo2;
import com.garlano.mytunerlib.core.Tracker;
import com.garlano.mytunerlib.data2.ListDataSource;
import com.garlano.mytunerlib.exception.ExceptionEntityConverters;
import com.garlano.mytunerlib.model.prefs.TimedEvent;
import com.garlano.mytunerlib.request.RequestPriority;
import com.garlano.mytunerlib.request.RequestType;
import com.garlano.mytunerlib.session.model.factory.RequestModes;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the database plus one adapter or pooled statement per kind of write; the two converter
 * fields supply the enum mapping used by every read.
 */
public final class ExceptionDao extends ListDataSource {
    /**
     * Shared by every method. assertNotSuspendingTransaction is called on it before each query or
     * write, except in createItem.
     */
    public final RoomDatabase database;
    /**
     * Insert adapter used by getSortKey for one entity and by getMatching for a list; the ids it
     * returns go straight back to the caller.
     */
    public final ExceptionInsertIgnoreAdapter exceptionInsertAdapter;
    /**
     * Holds an ExceptionUpdateAdapter; countByState hands its entity to it and returns the int it
     * produces.
     */
    public final ExceptionUpdateAdapter deleteAdapter;
    /**
     * Insert adapter used by getIdOf for one entity and by updateAllItems for a list.
     */
    public final ExceptionInsertReplaceAdapter entityInsertAdapter;
    /**
     * Pooled statement with one long parameter, run by count(long); each acquire is paired with a
     * release in count's finally block.
     */
    public final ExceptionDeleteBeforeReminderStatement deleteByIdQuery;
    /**
     * Parameterless pooled statement run by clear2.
     */
    public final ExceptionDeleteAllStatement deleteAllQuery;
    /**
     * Pooled statement with one long parameter, run by getIndex(long).
     */
    public final ExceptionDeleteByHardwareModelStatement deleteByHardwareQuery;
    /**
     * Only its static getState is called, turning the image_id integer into a RequestType on every
     * read.
     */
    public final ExceptionEntityConverters typeConverter = new ExceptionEntityConverters();


    /**
     * Only its static modeAt is called, turning the times integer into a RequestPriority on every
     * read.
     */
    public final RequestModes modeConverter = new RequestModes();

    /**
     * Builds each adapter and statement against the database passed in; the insert and update
     * adapters also receive this DAO.
     */
    public ExceptionDao(TunesDatabase_Impl database) {
        this.database = database;
        this.exceptionInsertAdapter = new ExceptionInsertIgnoreAdapter(this, database);
        this.entityInsertAdapter = new ExceptionInsertReplaceAdapter(this, database);

        new ExceptionDeleteAdapter(database);
        this.deleteAdapter = new ExceptionUpdateAdapter(this, database);

        new ExceptionDeleteByIdStatement(database);
        this.deleteByIdQuery = new ExceptionDeleteBeforeReminderStatement(database);
        new ExceptionDeleteByReminderInStatement(database);
        this.deleteAllQuery = new ExceptionDeleteAllStatement(database);
        this.deleteByHardwareQuery = new ExceptionDeleteByHardwareModelStatement(database);
    }

    @Override
    public final void clear2() {
        // Throws before any work if the calling thread is inside a suspending transaction, where a
        // blocking write is not allowed.
        this.database.assertNotSuspendingTransaction();
        // The acquired statement comes from a shared pool and must be released in the finally
        // block below, even when the delete throws.
        SupportSQLiteStatement statement = this.deleteAllQuery.acquire();
        this.database.beginTransaction();

        try {
            statement.executeUpdateDelete();
            // Without this mark endTransaction rolls back; an exception from executeUpdateDelete
            // skips it, so a failed delete leaves the table unchanged.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllQuery.release(statement);
        }
    }

    @Override
    public final int count(long backups) {

        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteByIdQuery.acquire();
        statement.bindLong(1, backups);
        this.database.beginTransaction();

        int result;
        try {
            // The row count is taken before commit but only returned if endTransaction completes
            // without throwing.
            result = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByIdQuery.release(statement);
        }

        return result;
    }

    @Override
    public final long getIdOf(Tracker state) {

        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        long successId;

        try {
            long backup = this.entityInsertAdapter.insertAndReturnId((CellInfo2) state);
            this.database.setTransactionSuccessful();
            // Assigned only after the commit mark, so the method never returns an id from a
            // rolled-back insert.
            successId = backup;
        } finally {
            this.database.endTransaction();
        }

        return successId;
    }

    @Override
    public final List findByType(int backups) {

        // acquire takes the parameter count, 1 here, which must match the number of ? marks in the
        // SQL.
        RoomSQLiteQuery query = RoomSQLiteQuery
                .acquire("SELECT * FROM exceptions ORDER BY add_event_reminder DESC LIMIT ?", 1);
        query.bindLong(1, backups);
        this.database.assertNotSuspendingTransaction();

        // false means the cursor is used as returned rather than copied first, and null means no
        // cancellation signal.
        Cursor cursor = DBUtil.query(this.database, query, false, null);

        List result;

        try {

            // Column positions are looked up by name once before the loop; a missing column throws
            // instead of reading the wrong field.
            int indexNotificationId = CursorUtil.getColumnIndexOrThrow(cursor, "action_alarm_notification_dismiss");
            int indexBackups = CursorUtil.getColumnIndexOrThrow(cursor, "backups");
            int indexFilterSelectedOrigin = CursorUtil.getColumnIndexOrThrow(cursor, "filter_selected_origin");
            int indexGenreId = CursorUtil.getColumnIndexOrThrow(cursor, "genre_id");
            int indexAddEventReminder = CursorUtil.getColumnIndexOrThrow(cursor, "add_event_reminder");
            int indexHardwareModel = CursorUtil.getColumnIndexOrThrow(cursor, "hardware_model");
            int indexImageId = CursorUtil.getColumnIndexOrThrow(cursor, "image_id");
            int indexTimes = CursorUtil.getColumnIndexOrThrow(cursor, "times");
            int indexErrorDomain = CursorUtil.getColumnIndexOrThrow(cursor, "error_domain");

            // cursor.getCount() sizes the list up front so it is not regrown while rows are added.
            List resultList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long notificationId = cursor.getLong(indexNotificationId);
                // Text columns are checked for NULL so an absent value maps to null rather than
                // being read as text.
                String backupsVal = cursor.isNull(indexBackups) ? null : cursor.getString(indexBackups);
                String filterSelectedOrigin = cursor.isNull(indexFilterSelectedOrigin) ? null : cursor.getString(indexFilterSelectedOrigin);
                long genreId = cursor.getLong(indexGenreId);
                long addEventReminder = cursor.getLong(indexAddEventReminder);
                // Stored as an integer; any non-zero value reads as true, so 2 maps to true just
                // as 1 does.
                boolean hardwareModel = cursor.getInt(indexHardwareModel) != 0;

                int stateInt = cursor.getInt(indexImageId);
                this.typeConverter.getClass();
                // The entity's state comes from the image_id column, read as an int and mapped
                // through getState.
                RequestType state = ExceptionEntityConverters.getState(stateInt);

                int modeInt = cursor.getInt(indexTimes);
                this.modeConverter.getClass();
                // Likewise the times column becomes the entity's RequestPriority through modeAt.
                RequestPriority mode = RequestModes.modeAt(modeInt);

                int errorDomain = cursor.getInt(indexErrorDomain);

                // Argument order must follow the CellInfo2 constructor: id, backups, origin,
                // genre, reminder, flag, state, mode, error domain.
                resultList.add(new CellInfo2(
                        notificationId, backupsVal, filterSelectedOrigin, genreId,
                        addEventReminder, hardwareModel, state, mode, errorDomain
                ));
            }

            result = resultList;
        } finally {
            // Closing the cursor and releasing the query happen even if mapping throws; release
            // returns the query to Room's shared pool, so it must not be used afterwards.
            cursor.close();
            query.release();
        }

        return result;
    }

    @Override
    public final Tracker findById(long defaultBackupId) {

        RoomSQLiteQuery query = RoomSQLiteQuery
                .acquire("SELECT * FROM exceptions WHERE action_alarm_notification_dismiss IN (?)", 1);
        query.bindLong(1, defaultBackupId);
        this.database.assertNotSuspendingTransaction();

        Cursor cursor = DBUtil.query(this.database, query, false, null);

        CellInfo2 result;

        try {
            int indexNotificationId = CursorUtil.getColumnIndexOrThrow(cursor, "action_alarm_notification_dismiss");
            int indexBackups = CursorUtil.getColumnIndexOrThrow(cursor, "backups");
            int indexFilterSelectedOrigin = CursorUtil.getColumnIndexOrThrow(cursor, "filter_selected_origin");
            int indexGenreId = CursorUtil.getColumnIndexOrThrow(cursor, "genre_id");
            int indexAddEventReminder = CursorUtil.getColumnIndexOrThrow(cursor, "add_event_reminder");
            int indexHardwareModel = CursorUtil.getColumnIndexOrThrow(cursor, "hardware_model");
            int indexImageId = CursorUtil.getColumnIndexOrThrow(cursor, "image_id");
            int indexTimes = CursorUtil.getColumnIndexOrThrow(cursor, "times");
            int indexErrorDomain = CursorUtil.getColumnIndexOrThrow(cursor, "error_domain");

            // Only the first row is read; if several rows shared the value, the rest would be
            // ignored.
            if (cursor.moveToFirst()) {
                long notificationId = cursor.getLong(indexNotificationId);
                String backupsVal = cursor.isNull(indexBackups) ? null : cursor.getString(indexBackups);
                String filterSelectedOrigin = cursor.isNull(indexFilterSelectedOrigin) ? null : cursor.getString(indexFilterSelectedOrigin);
                long genreId = cursor.getLong(indexGenreId);
                long addEventReminder = cursor.getLong(indexAddEventReminder);
                boolean hardwareModel = cursor.getInt(indexHardwareModel) != 0;

                int stateInt = cursor.getInt(indexImageId);
                this.typeConverter.getClass();
                RequestType state = ExceptionEntityConverters.getState(stateInt);

                int modeInt = cursor.getInt(indexTimes);
                this.modeConverter.getClass();
                RequestPriority mode = RequestModes.modeAt(modeInt);

                int errorDomain = cursor.getInt(indexErrorDomain);

                result = new CellInfo2(
                        notificationId, backupsVal, filterSelectedOrigin, genreId,
                        addEventReminder, hardwareModel, state, mode, errorDomain
                );
            } else {
                // No matching row gives null, so callers must check the result before using it.
                result = null;
            }
        } finally {
            cursor.close();
            query.release();
        }

        return result;
    }

    @Override
    public final int getIndex(long backups) {


        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteByHardwareQuery.acquire();
        statement.bindLong(1, backups);
        this.database.beginTransaction();

        int result;
        try {
            result = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByHardwareQuery.release(statement);
        }

        return result;
    }

    @Override
    public final Tracker findAt(long genreId) {


        RoomSQLiteQuery query = RoomSQLiteQuery
                .acquire("SELECT * FROM exceptions ORDER BY ABS(genre_id - ?) ASC LIMIT 1", 1);
        query.bindLong(1, genreId);
        this.database.assertNotSuspendingTransaction();

        Cursor cursor = DBUtil.query(this.database, query, false, null);

        CellInfo2 result;

        try {
            int indexNotificationId = CursorUtil.getColumnIndexOrThrow(cursor, "action_alarm_notification_dismiss");
            int indexBackups = CursorUtil.getColumnIndexOrThrow(cursor, "backups");
            int indexFilterSelectedOrigin = CursorUtil.getColumnIndexOrThrow(cursor, "filter_selected_origin");
            int indexGenreId = CursorUtil.getColumnIndexOrThrow(cursor, "genre_id");
            int indexAddEventReminder = CursorUtil.getColumnIndexOrThrow(cursor, "add_event_reminder");
            int indexHardwareModel = CursorUtil.getColumnIndexOrThrow(cursor, "hardware_model");
            int indexImageId = CursorUtil.getColumnIndexOrThrow(cursor, "image_id");
            int indexTimes = CursorUtil.getColumnIndexOrThrow(cursor, "times");
            int indexErrorDomain = CursorUtil.getColumnIndexOrThrow(cursor, "error_domain");

            if (cursor.moveToFirst()) {
                long notificationId = cursor.getLong(indexNotificationId);
                String backupsVal = cursor.isNull(indexBackups) ? null : cursor.getString(indexBackups);
                String filterSelectedOrigin = cursor.isNull(indexFilterSelectedOrigin) ? null : cursor.getString(indexFilterSelectedOrigin);
                // Named rowGenreId to keep it apart from the genreId argument; it holds the
                // matched row's own value, not the one searched for.
                long rowGenreId = cursor.getLong(indexGenreId);
                long addEventReminder = cursor.getLong(indexAddEventReminder);
                boolean hardwareModel = cursor.getInt(indexHardwareModel) != 0;

                int stateInt = cursor.getInt(indexImageId);
                this.typeConverter.getClass();
                RequestType state = ExceptionEntityConverters.getState(stateInt);

                int modeInt = cursor.getInt(indexTimes);
                this.modeConverter.getClass();
                RequestPriority mode = RequestModes.modeAt(modeInt);

                int errorDomain = cursor.getInt(indexErrorDomain);

                result = new CellInfo2(
                        notificationId, backupsVal, filterSelectedOrigin, rowGenreId,
                        addEventReminder, hardwareModel, state, mode, errorDomain
                );
            } else {
                result = null;
            }
        } finally {
            cursor.close();
            query.release();
        }

        return result;
    }

    @Override
    public final int countOf(List ids) {

        this.database.assertNotSuspendingTransaction();
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("DELETE FROM exceptions WHERE action_alarm_notification_dismiss IN (");
        StringUtil.appendPlaceholders(builder, ids.size());
        builder.append(")");
        String sql = builder.toString();
        // Compiled directly instead of taken from a pool, since the SQL text changes with the list
        // length.
        SupportSQLiteStatement statement = this.database.compileStatement(sql);
        int argIndex = 1;
        for (Object id : ids) {
            // A null entry binds SQL NULL, which an IN list never matches, so it deletes nothing.
            if (id == null) {
                statement.bindNull(argIndex);
            } else {
                // Each non-null element must be a Long; any other type throws ClassCastException
                // before the transaction starts.
                statement.bindLong(argIndex, (Long) id);
            }
            ++argIndex;
        }
        // Compiling and binding happen outside the transaction; only the delete itself runs inside
        // it.
        this.database.beginTransaction();

        int result;
        try {
            result = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

        return result;
    }

    @Override
    public final List findPage(int maxItems) {

        RoomSQLiteQuery query = RoomSQLiteQuery
                .acquire("SELECT * FROM exceptions WHERE hardware_model = ? ORDER BY add_event_reminder DESC LIMIT ?", 2);
        // Slot 1 is fixed to 0, the flag value of rows not yet marked; slot 2 carries the page
        // size.
        query.bindLong(1, 0);
        query.bindLong(2, maxItems);
        this.database.assertNotSuspendingTransaction();

        Cursor cursor = DBUtil.query(this.database, query, false, null);

        List result;

        try {

            int indexNotificationId = CursorUtil.getColumnIndexOrThrow(cursor, "action_alarm_notification_dismiss");
            int indexBackups = CursorUtil.getColumnIndexOrThrow(cursor, "backups");
            int indexFilterSelectedOrigin = CursorUtil.getColumnIndexOrThrow(cursor, "filter_selected_origin");
            int indexGenreId = CursorUtil.getColumnIndexOrThrow(cursor, "genre_id");
            int indexAddEventReminder = CursorUtil.getColumnIndexOrThrow(cursor, "add_event_reminder");
            int indexHardwareModel = CursorUtil.getColumnIndexOrThrow(cursor, "hardware_model");
            int indexImageId = CursorUtil.getColumnIndexOrThrow(cursor, "image_id");
            int indexTimes = CursorUtil.getColumnIndexOrThrow(cursor, "times");
            int indexErrorDomain = CursorUtil.getColumnIndexOrThrow(cursor, "error_domain");

            List resultList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long notificationId = cursor.getLong(indexNotificationId);
                String backupsVal = cursor.isNull(indexBackups) ? null : cursor.getString(indexBackups);
                String filterSelectedOrigin = cursor.isNull(indexFilterSelectedOrigin) ? null : cursor.getString(indexFilterSelectedOrigin);
                long rowGenreId = cursor.getLong(indexGenreId);
                long addEventReminder = cursor.getLong(indexAddEventReminder);
                boolean hardwareModel = cursor.getInt(indexHardwareModel) != 0;

                int stateInt = cursor.getInt(indexImageId);
                this.typeConverter.getClass();
                RequestType state = ExceptionEntityConverters.getState(stateInt);

                int modeInt = cursor.getInt(indexTimes);
                this.modeConverter.getClass();
                RequestPriority mode = RequestModes.modeAt(modeInt);

                int errorDomain = cursor.getInt(indexErrorDomain);

                resultList.add(new CellInfo2(
                        notificationId, backupsVal, filterSelectedOrigin, rowGenreId,
                        addEventReminder, hardwareModel, state, mode, errorDomain
                ));
            }

            result = resultList;
        } finally {
            cursor.close();
            query.release();
        }

        return result;
    }

    @Override
    public final long getSortKey(Tracker state) {

        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        long successId;

        try {
            long backup = this.exceptionInsertAdapter.insertAndReturnId((CellInfo2) state);
            this.database.setTransactionSuccessful();
            successId = backup;
        } finally {
            this.database.endTransaction();
        }

        return successId;
    }

    @Override
    public final List searchByName(int imageId, String origin) {

        RoomSQLiteQuery query = RoomSQLiteQuery
                .acquire("SELECT * FROM exceptions WHERE filter_selected_origin = ? AND image_id = ? ORDER BY add_event_reminder DESC LIMIT ?", 3);
        // A null origin binds SQL NULL, and = NULL matches no row, so a null origin gives an empty
        // list.
        if (origin == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, origin);
        }
        query.bindLong(2, imageId);
        // Slot 3 is the LIMIT, fixed at 1.
        query.bindLong(3, 1);
        this.database.assertNotSuspendingTransaction();

        Cursor cursor = DBUtil.query(this.database, query, false, null);

        List result;

        try {
            int indexNotificationId = CursorUtil.getColumnIndexOrThrow(cursor, "action_alarm_notification_dismiss");
            int indexBackups = CursorUtil.getColumnIndexOrThrow(cursor, "backups");
            int indexFilterSelectedOrigin = CursorUtil.getColumnIndexOrThrow(cursor, "filter_selected_origin");
            int indexGenreId = CursorUtil.getColumnIndexOrThrow(cursor, "genre_id");
            int indexAddEventReminder = CursorUtil.getColumnIndexOrThrow(cursor, "add_event_reminder");
            int indexHardwareModel = CursorUtil.getColumnIndexOrThrow(cursor, "hardware_model");
            int indexImageId = CursorUtil.getColumnIndexOrThrow(cursor, "image_id");
            int indexTimes = CursorUtil.getColumnIndexOrThrow(cursor, "times");
            int indexErrorDomain = CursorUtil.getColumnIndexOrThrow(cursor, "error_domain");

            List resultList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long notificationId = cursor.getLong(indexNotificationId);
                String backupsVal = cursor.isNull(indexBackups) ? null : cursor.getString(indexBackups);
                String filterSelectedOrigin = cursor.isNull(indexFilterSelectedOrigin) ? null : cursor.getString(indexFilterSelectedOrigin);
                long rowGenreId = cursor.getLong(indexGenreId);
                long addEventReminder = cursor.getLong(indexAddEventReminder);
                boolean hardwareModel = cursor.getInt(indexHardwareModel) != 0;

                int stateInt = cursor.getInt(indexImageId);
                this.typeConverter.getClass();
                RequestType state = ExceptionEntityConverters.getState(stateInt);

                int modeInt = cursor.getInt(indexTimes);
                this.modeConverter.getClass();
                RequestPriority mode = RequestModes.modeAt(modeInt);

                int errorDomain = cursor.getInt(indexErrorDomain);

                resultList.add(new CellInfo2(
                        notificationId, backupsVal, filterSelectedOrigin, rowGenreId,
                        addEventReminder, hardwareModel, state, mode, errorDomain
                ));
            }

            result = resultList;
        } finally {
            cursor.close();
            query.release();
        }

        return result;
    }

    @Override
    public final int updateAll(ArrayList ids) {

        this.database.assertNotSuspendingTransaction();
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("UPDATE exceptions SET hardware_model = ");
        builder.append("?");
        builder.append(" WHERE action_alarm_notification_dismiss in (");
        StringUtil.appendPlaceholders(builder, ids.size());
        builder.append(")");
        String sql = builder.toString();
        SupportSQLiteStatement statement = this.database.compileStatement(sql);
        // Slot 1 holds the new flag value, which is why id binding starts at index 2 below.
        statement.bindLong(1, 1);


        int argIndex = 2;
        for (Object id : ids) {
            // Null ids bind NULL and match nothing; other elements must be Long or the cast
            // throws.
            if (id == null) {
                statement.bindNull(argIndex);
            } else {
                statement.bindLong(argIndex, (Long) id);
            }
            ++argIndex;
        }
        this.database.beginTransaction();

        int result;
        try {
            result = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

        return result;
    }

    @Override
    public final Tracker insertItem(String origin, long genreId) {

        RoomSQLiteQuery query = RoomSQLiteQuery
                .acquire("SELECT * FROM exceptions WHERE filter_selected_origin = ? ORDER BY ABS(genre_id - ?) ASC LIMIT 1", 2);
        if (origin == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, origin);
        }
        query.bindLong(2, genreId);
        this.database.assertNotSuspendingTransaction();

        Cursor cursor = DBUtil.query(this.database, query, false, null);

        CellInfo2 result;

        try {

            int indexNotificationId = CursorUtil.getColumnIndexOrThrow(cursor, "action_alarm_notification_dismiss");
            int indexBackups = CursorUtil.getColumnIndexOrThrow(cursor, "backups");
            int indexFilterSelectedOrigin = CursorUtil.getColumnIndexOrThrow(cursor, "filter_selected_origin");
            int indexGenreId = CursorUtil.getColumnIndexOrThrow(cursor, "genre_id");
            int indexAddEventReminder = CursorUtil.getColumnIndexOrThrow(cursor, "add_event_reminder");
            int indexHardwareModel = CursorUtil.getColumnIndexOrThrow(cursor, "hardware_model");
            int indexImageId = CursorUtil.getColumnIndexOrThrow(cursor, "image_id");
            int indexTimes = CursorUtil.getColumnIndexOrThrow(cursor, "times");
            int indexErrorDomain = CursorUtil.getColumnIndexOrThrow(cursor, "error_domain");


            // Only the first, nearest row is mapped, using the same column mapping as the other
            // reads.
            if (cursor.moveToFirst()) {
                long notificationId = cursor.getLong(indexNotificationId);
                String backupsVal = cursor.isNull(indexBackups) ? null : cursor.getString(indexBackups);
                String filterSelectedOrigin = cursor.isNull(indexFilterSelectedOrigin) ? null : cursor.getString(indexFilterSelectedOrigin);
                long rowGenreId = cursor.getLong(indexGenreId);
                long addEventReminder = cursor.getLong(indexAddEventReminder);
                boolean hardwareModel = cursor.getInt(indexHardwareModel) != 0;

                int stateInt = cursor.getInt(indexImageId);
                this.typeConverter.getClass();
                RequestType state = ExceptionEntityConverters.getState(stateInt);

                int modeInt = cursor.getInt(indexTimes);
                this.modeConverter.getClass();
                RequestPriority mode = RequestModes.modeAt(modeInt);

                int errorDomain = cursor.getInt(indexErrorDomain);

                result = new CellInfo2(
                        notificationId, backupsVal, filterSelectedOrigin, rowGenreId,
                        addEventReminder, hardwareModel, state, mode, errorDomain
                );
            } else {
                result = null;
            }
        } finally {
            cursor.close();
            query.release();
        }

        return result;
    }

    // ListDataSource implementation
    @Override
    public final Tracker createItem(String string, int state) {

        // Wraps the inherited createItem in a transaction, so work it does through this database
        // on the same thread commits or rolls back together; unlike the other methods it does not
        // call assertNotSuspendingTransaction first.
        this.database.beginTransaction();

        Tracker result;
        try {
            // If the inherited call throws, or its result is not a CellInfo2,
            // setTransactionSuccessful is skipped and the transaction rolls back.
            result = (CellInfo2) super.createItem(string, state);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

        return result;
    }

    @Override
    public final List updateAllItems(List list) {

        this.database.assertNotSuspendingTransaction();

        List result;
        this.database.beginTransaction();
        try {
            result = this.entityInsertAdapter.insertAndReturnIdsList(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

        return result;
    }

    @Override
    public final int countByState(TimedEvent exceptionEvent) {

        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        int result;
        try {
            result = this.deleteAdapter.handle((CellInfo2) (Object) exceptionEvent);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

        return result;
    }

    @Override
    public final List getMatching(List list) {

        this.database.assertNotSuspendingTransaction();

        List result;
        this.database.beginTransaction();
        try {
            result = this.exceptionInsertAdapter.insertAndReturnIdsList(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

        return result;
    }
}
