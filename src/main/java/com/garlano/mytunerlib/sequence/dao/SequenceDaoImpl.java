/*
 * Maps rows of the SQLite table sequence to TextContent objects and writes TextContent objects
 * back, all through the Room database passed to the constructor. Reads build a pooled
 * RoomSQLiteQuery, run it with DBUtil.query outside any transaction, and copy each row's twelve
 * columns into a new TextContent, turning image_id into a RequestType through
 * StateRegistry.toRequestType. Writes run between beginTransaction and endTransaction, so an
 * exception skips setTransactionSuccessful and the change is rolled back. The shared statements
 * and adapters are built once in the constructor; the shared statements are acquired and released
 * around each use, while the IN-list statements are compiled per call. Rows are linked across
 * methods by hardware_model: insertAll sets it to 1, and findPage returns only rows where it is 0.
 */
package com.garlano.mytunerlib.sequence.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;
import com.garlano.mytunerlib.registry.StateRegistry;
import com.garlano.mytunerlib.data.model.items.SequenceItem;
import com.garlano.mytunerlib.data2.ListDataSource;
import com.garlano.mytunerlib.cache.TextContent;
import com.garlano.mytunerlib.model.prefs.TimedEvent;
import com.garlano.mytunerlib.request.RequestType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Overrides ListDataSource's methods with Room-backed statements on the sequence table. createItem
 * is the only override here that calls the inherited implementation; it wraps that call in a
 * transaction on __db.
 */
public final class SequenceDaoImpl extends ListDataSource {
    /**
     * Within this class it is only touched by getClass() in the mapping loops. The conversion
     * itself is a static call on StateRegistry that takes only the stored image_id.
     */
    public final StateRegistry stateRegistry;
    /**
     * The one database that every query, statement, adapter and transaction in this class uses;
     * each transaction begun on it is ended on it in a finally block.
     */
    public final RoomDatabase __db;
    /**
     * Used by getSortKey and getMatching. The _1 adapter below serves getIdOf and updateAll, so
     * each pair of methods differs from the other only in which adapter writes the rows.
     */
    public final SequenceInsertAdapter __insertionAdapterOfTextContent;
    public final SequenceInsertOrReplaceAdapter __insertionAdapterOfTextContent_1;
    public final SequenceUpdateAdapter __updateAdapterOfTextContent;
    /**
     * Shared statement run by count, with one long bound at index 1.
     */
    public final DeleteSequenceOlderThanStatement __preparedStmtOfCleanOlderThan;
    /**
     * Shared statement run by clear, with nothing bound.
     */
    public final DeleteAllSequenceStatement __preparedStmtOfClear;
    /**
     * Shared statement run by getIndex, with one long bound at index 1.
     */
    public final DeleteSequenceByHardwareStatement __preparedStmtOfClear_1;

    /**
     * Builds each adapter and shared statement once, so later calls reuse them instead of creating
     * new ones. The insert and update adapters also receive this DAO along with the database.
     */
    public SequenceDaoImpl(TunesDatabase_Impl __db) {
        this.stateRegistry = new StateRegistry();
        this.__db = __db;
        this.__insertionAdapterOfTextContent = new SequenceInsertAdapter(this, __db);
        this.__insertionAdapterOfTextContent_1 = new SequenceInsertOrReplaceAdapter(this, __db);
        // Created but not kept
        new SequenceDeleteAdapter(__db);
        this.__updateAdapterOfTextContent = new SequenceUpdateAdapter(this, __db);
        new DeleteSequenceByDismissStatement(__db);
        this.__preparedStmtOfCleanOlderThan = new DeleteSequenceOlderThanStatement(__db);
        new DeleteSequenceByReminderStatement(__db);
        this.__preparedStmtOfClear = new DeleteAllSequenceStatement(__db);
        this.__preparedStmtOfClear_1 = new DeleteSequenceByHardwareStatement(__db);
    }

    /**
     * Binds j to the first placeholder of the statement from __preparedStmtOfCleanOlderThan and
     * runs it in a transaction. It returns the row count that executeUpdateDelete reports. The
     * statement is released only after endTransaction, inside finally, so it goes back to its
     * holder even when execution throws.
     */
    @Override
    public final int count(long j) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfCleanOlderThan.acquire();
        _stmt.bindLong(1, j);
        this.__db.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfCleanOlderThan.release(_stmt);
        }
    }

    /**
     * Deletes each sequence row whose action_alarm_notification_dismiss value is in the list and
     * returns how many rows went. The SQL text is built per call because the placeholder count
     * follows the list size: three ids give "IN (?,?,?)", bound at indexes 1 to 3 in iteration
     * order. An empty list gives "IN ()", which SQLite accepts and which deletes nothing.
     */
    @Override
    public final int countOf(List list) {
        this.__db.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM sequence WHERE action_alarm_notification_dismiss IN (");
        StringUtil.appendPlaceholders(_stringBuilder, list.size());
        _stringBuilder.append(")");
        SupportSQLiteStatement _stmt = this.__db.compileStatement(_stringBuilder.toString());
        int _argIndex = 1;
        // Each non-null element must be a Long, or the cast throws ClassCastException here, before
        // the transaction begins, and nothing is deleted. A null element binds SQL NULL, which an
        // IN test never matches.
        for (Object obj : list) {
            if (obj == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, ((Long) obj).longValue());
            }
            _argIndex++;
        }
        this.__db.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    // Runs the inherited implementation inside a transaction
    @Override
    public final TimedEvent createItem(String str, int i) {
        TextContent textContent;
        // Lets the inherited createItem run inside a transaction, so anything it writes through
        // __db commits or rolls back as one unit. Its result must be a TextContent; any other type
        // throws inside the try, which skips setTransactionSuccessful and rolls the transaction
        // back.
        this.__db.beginTransaction();
        try {
            textContent = (TextContent) super.createItem(str, i);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
        return textContent;
    }

    /**
     * Runs the statement from __preparedStmtOfClear with no arguments; the changed-row count is
     * ignored. As in count, the statement is released in finally after the transaction ends.
     */
    @Override
    public final void clear() {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfClear.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfClear.release(_stmt);
        }
    }

    /**
     * Returns up to i rows, newest add_event_reminder first, with no filter on hardware_model. An
     * i of 0 gives an empty list, and SQLite treats a negative LIMIT as no limit, so i = -1
     * returns every row.
     */
    @Override
    public final List findByType(int i) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM sequence ORDER BY add_event_reminder DESC LIMIT ?", 1);
        _statement.bindLong(1, i);
        this.__db.assertNotSuspendingTransaction();
        // The cursor and the pooled query are both closed or released in finally, even when the
        // mapping throws partway.
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Each column index is looked up once by name, before the loop. getColumnIndexOrThrow
            // throws if any of the twelve columns is missing from the result, so each reading
            // method below fails the same way on such a table.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "action_alarm_notification_dismiss");
            int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "filter_selected_origin");
            int _cursorIndexOfPlayId = CursorUtil.getColumnIndexOrThrow(_cursor, "genre_id");
            int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "identify");
            int _cursorIndexOfInserted = CursorUtil.getColumnIndexOrThrow(_cursor, "inserted");
            int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "integrity");
            int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "production");
            int _cursorIndexOfRadioStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "retail");
            int _cursorIndexOfRadioStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "yesterday");
            int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "add_event_reminder");
            int _cursorIndexOfHardwareModel = CursorUtil.getColumnIndexOrThrow(_cursor, "hardware_model");
            int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
            // Sized from getCount so the list does not have to grow while rows are appended.
            List arrayList = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                long _tmpId = _cursor.getLong(_cursorIndexOfId);
                String _tmpOrigin = _cursor.isNull(_cursorIndexOfOrigin) ? null : _cursor.getString(_cursorIndexOfOrigin);
                long _tmpPlayId = _cursor.getLong(_cursorIndexOfPlayId);
                String _tmpMetadata = _cursor.isNull(_cursorIndexOfMetadata) ? null : _cursor.getString(_cursorIndexOfMetadata);
                // Nullable columns keep SQL NULL as Java null. The id, genre_id,
                // add_event_reminder, hardware_model and image_id columns are read without a null
                // check.
                Long _tmpInserted = _cursor.isNull(_cursorIndexOfInserted) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfInserted));
                Integer _tmpPosition = _cursor.isNull(_cursorIndexOfPosition) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfPosition));
                Integer _tmpQuality = _cursor.isNull(_cursorIndexOfQuality) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfQuality));
                String _tmpRadioStateId = _cursor.isNull(_cursorIndexOfRadioStateId) ? null : _cursor.getString(_cursorIndexOfRadioStateId);
                String _tmpRadioStateName = _cursor.isNull(_cursorIndexOfRadioStateName) ? null : _cursor.getString(_cursorIndexOfRadioStateName);
                long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                // Any non-zero stored integer maps to true: 1 and 2 both give true, and 0 gives
                // false. insertAll stores 1 in this column.
                boolean _tmpHardwareModel = _cursor.getInt(_cursorIndexOfHardwareModel) != 0;
                int _tmpImageId = _cursor.getInt(_cursorIndexOfImageId);
                // The getClass call does not change the result. The RequestType comes from the
                // static toRequestType and depends only on _tmpImageId.
                this.stateRegistry.getClass();
                RequestType _tmpRequestType = StateRegistry.toRequestType(_tmpImageId);
                // The arguments follow the constructor's order, and it takes several values of the
                // same type, such as the pairs of Strings and Integers. Swapping two of these
                // would still compile, so keep each argument aligned with its cursor index.
                arrayList.add(new TextContent(_tmpId, _tmpOrigin, _tmpPlayId, _tmpMetadata, _tmpInserted, _tmpPosition, _tmpQuality, _tmpRadioStateId, _tmpRadioStateName, _tmpTimestamp, _tmpHardwareModel, _tmpRequestType));
            }
            return arrayList;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Inserts one TextContent through the _1 adapter inside a transaction and returns the row id
     * that the adapter reports. The argument must be a TextContent, or the cast throws before any
     * transaction starts.
     */
    @Override
    public final long getIdOf(TimedEvent timedEvent) {
        TextContent textContent = (TextContent) timedEvent;
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            long jInsertAndReturnId = this.__insertionAdapterOfTextContent_1.insertAndReturnId(textContent);
            this.__db.setTransactionSuccessful();
            return jInsertAndReturnId;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Binds j to the first placeholder of __preparedStmtOfClear_1, runs it in a transaction and
     * returns the changed-row count. As in count, the statement is released in finally after
     * endTransaction.
     */
    @Override
    public final int getIndex(long j) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfClear_1.acquire();
        _stmt.bindLong(1, j);
        this.__db.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfClear_1.release(_stmt);
        }
    }

    /**
     * Same steps as getIdOf, but the row goes through the first insertion adapter; the returned
     * value is the row id that adapter reports.
     */
    @Override
    public final long getSortKey(TimedEvent timedEvent) {
        TextContent textContent = (TextContent) timedEvent;
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            long jInsertAndReturnId = this.__insertionAdapterOfTextContent.insertAndReturnId(textContent);
            this.__db.setTransactionSuccessful();
            return jInsertAndReturnId;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Sets hardware_model to 1 on each row whose action_alarm_notification_dismiss is in the list
     * and returns how many rows matched. Because findPage selects only hardware_model = 0, rows
     * named here stop appearing in findPage results.
     */
    @Override
    public final int insertAll(ArrayList arrayList) {
        this.__db.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE sequence SET hardware_model = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" WHERE action_alarm_notification_dismiss in (");
        StringUtil.appendPlaceholders(_stringBuilder, arrayList.size());
        _stringBuilder.append(")");
        SupportSQLiteStatement _stmt = this.__db.compileStatement(_stringBuilder.toString());
        // Placeholder 1 holds the constant 1, so list values start at index 2. For the list [7, 9]
        // the text ends "in (?,?)", and the bindings are 1→1, 2→7, 3→9. An empty list leaves "in
        // ()", which matches no rows.
        _stmt.bindLong(1, 1);
        int _argIndex = 2;
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Object obj = it.next();
            // Same element rules as countOf: a null binds NULL and matches nothing, and a non-Long
            // throws before the transaction begins.
            if (obj == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, ((Long) obj).longValue());
            }
            _argIndex++;
        }
        this.__db.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns the row whose genre_id is nearest to j, or null when the table is empty. With
     * genre_id values 10 and 25 and j = 20, the distances are 10 and 5, so the row with 25 is
     * returned. When two rows are equally near, the query does not fix which one comes back.
     */
    @Override
    public final TimedEvent findAt(long j) {
        TextContent textContent;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM sequence ORDER BY ABS(genre_id - ?) ASC LIMIT 1", 1);
        _statement.bindLong(1, j);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "action_alarm_notification_dismiss");
            int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "filter_selected_origin");
            int _cursorIndexOfPlayId = CursorUtil.getColumnIndexOrThrow(_cursor, "genre_id");
            int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "identify");
            int _cursorIndexOfInserted = CursorUtil.getColumnIndexOrThrow(_cursor, "inserted");
            int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "integrity");
            int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "production");
            int _cursorIndexOfRadioStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "retail");
            int _cursorIndexOfRadioStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "yesterday");
            int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "add_event_reminder");
            int _cursorIndexOfHardwareModel = CursorUtil.getColumnIndexOrThrow(_cursor, "hardware_model");
            int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
            // moveToFirst is false on an empty cursor, which gives the null result. Otherwise only
            // the first row is read, and LIMIT 1 means there is no other.
            if (_cursor.moveToFirst()) {
                long _tmpId = _cursor.getLong(_cursorIndexOfId);
                String _tmpOrigin = _cursor.isNull(_cursorIndexOfOrigin) ? null : _cursor.getString(_cursorIndexOfOrigin);
                long _tmpPlayId = _cursor.getLong(_cursorIndexOfPlayId);
                String _tmpMetadata = _cursor.isNull(_cursorIndexOfMetadata) ? null : _cursor.getString(_cursorIndexOfMetadata);
                Long _tmpInserted = _cursor.isNull(_cursorIndexOfInserted) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfInserted));
                Integer _tmpPosition = _cursor.isNull(_cursorIndexOfPosition) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfPosition));
                Integer _tmpQuality = _cursor.isNull(_cursorIndexOfQuality) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfQuality));
                String _tmpRadioStateId = _cursor.isNull(_cursorIndexOfRadioStateId) ? null : _cursor.getString(_cursorIndexOfRadioStateId);
                String _tmpRadioStateName = _cursor.isNull(_cursorIndexOfRadioStateName) ? null : _cursor.getString(_cursorIndexOfRadioStateName);
                long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                boolean _tmpHardwareModel = _cursor.getInt(_cursorIndexOfHardwareModel) != 0;
                int _tmpImageId = _cursor.getInt(_cursorIndexOfImageId);
                this.stateRegistry.getClass();
                RequestType _tmpRequestType = StateRegistry.toRequestType(_tmpImageId);
                textContent = new TextContent(_tmpId, _tmpOrigin, _tmpPlayId, _tmpMetadata, _tmpInserted, _tmpPosition, _tmpQuality, _tmpRadioStateId, _tmpRadioStateName, _tmpTimestamp, _tmpHardwareModel, _tmpRequestType);
            } else {
                textContent = null;
            }
            return textContent;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Fetches the row whose action_alarm_notification_dismiss equals j; an IN list with one
     * placeholder matches exactly as = would. With no match the result is null. If several rows
     * share the value, only the first one the cursor returns is mapped.
     */
    @Override
    public final TimedEvent findById(long j) {
        TextContent textContent;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM sequence WHERE action_alarm_notification_dismiss IN (?)", 1);
        _statement.bindLong(1, j);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "action_alarm_notification_dismiss");
            int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "filter_selected_origin");
            int _cursorIndexOfPlayId = CursorUtil.getColumnIndexOrThrow(_cursor, "genre_id");
            int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "identify");
            int _cursorIndexOfInserted = CursorUtil.getColumnIndexOrThrow(_cursor, "inserted");
            int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "integrity");
            int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "production");
            int _cursorIndexOfRadioStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "retail");
            int _cursorIndexOfRadioStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "yesterday");
            int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "add_event_reminder");
            int _cursorIndexOfHardwareModel = CursorUtil.getColumnIndexOrThrow(_cursor, "hardware_model");
            int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
            if (_cursor.moveToFirst()) {
                long _tmpId = _cursor.getLong(_cursorIndexOfId);
                String _tmpOrigin = _cursor.isNull(_cursorIndexOfOrigin) ? null : _cursor.getString(_cursorIndexOfOrigin);
                long _tmpPlayId = _cursor.getLong(_cursorIndexOfPlayId);
                String _tmpMetadata = _cursor.isNull(_cursorIndexOfMetadata) ? null : _cursor.getString(_cursorIndexOfMetadata);
                Long _tmpInserted = _cursor.isNull(_cursorIndexOfInserted) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfInserted));
                Integer _tmpPosition = _cursor.isNull(_cursorIndexOfPosition) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfPosition));
                Integer _tmpQuality = _cursor.isNull(_cursorIndexOfQuality) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfQuality));
                String _tmpRadioStateId = _cursor.isNull(_cursorIndexOfRadioStateId) ? null : _cursor.getString(_cursorIndexOfRadioStateId);
                String _tmpRadioStateName = _cursor.isNull(_cursorIndexOfRadioStateName) ? null : _cursor.getString(_cursorIndexOfRadioStateName);
                long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                boolean _tmpHardwareModel = _cursor.getInt(_cursorIndexOfHardwareModel) != 0;
                int _tmpImageId = _cursor.getInt(_cursorIndexOfImageId);
                this.stateRegistry.getClass();
                RequestType _tmpRequestType = StateRegistry.toRequestType(_tmpImageId);
                textContent = new TextContent(_tmpId, _tmpOrigin, _tmpPlayId, _tmpMetadata, _tmpInserted, _tmpPosition, _tmpQuality, _tmpRadioStateId, _tmpRadioStateName, _tmpTimestamp, _tmpHardwareModel, _tmpRequestType);
            } else {
                textContent = null;
            }
            return textContent;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns up to i rows whose hardware_model is 0, newest add_event_reminder first. The 0 is
     * bound as a constant, so rows flagged by insertAll are excluded. As in findByType, a negative
     * i means no limit.
     */
    @Override
    public final List findPage(int i) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM sequence WHERE hardware_model = ? ORDER BY add_event_reminder DESC LIMIT ?", 2);
        _statement.bindLong(1, 0);
        _statement.bindLong(2, i);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "action_alarm_notification_dismiss");
            int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "filter_selected_origin");
            int _cursorIndexOfPlayId = CursorUtil.getColumnIndexOrThrow(_cursor, "genre_id");
            int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "identify");
            int _cursorIndexOfInserted = CursorUtil.getColumnIndexOrThrow(_cursor, "inserted");
            int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "integrity");
            int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "production");
            int _cursorIndexOfRadioStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "retail");
            int _cursorIndexOfRadioStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "yesterday");
            int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "add_event_reminder");
            int _cursorIndexOfHardwareModel = CursorUtil.getColumnIndexOrThrow(_cursor, "hardware_model");
            int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
            List arrayList = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                long _tmpId = _cursor.getLong(_cursorIndexOfId);
                String _tmpOrigin = _cursor.isNull(_cursorIndexOfOrigin) ? null : _cursor.getString(_cursorIndexOfOrigin);
                long _tmpPlayId = _cursor.getLong(_cursorIndexOfPlayId);
                String _tmpMetadata = _cursor.isNull(_cursorIndexOfMetadata) ? null : _cursor.getString(_cursorIndexOfMetadata);
                Long _tmpInserted = _cursor.isNull(_cursorIndexOfInserted) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfInserted));
                Integer _tmpPosition = _cursor.isNull(_cursorIndexOfPosition) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfPosition));
                Integer _tmpQuality = _cursor.isNull(_cursorIndexOfQuality) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfQuality));
                String _tmpRadioStateId = _cursor.isNull(_cursorIndexOfRadioStateId) ? null : _cursor.getString(_cursorIndexOfRadioStateId);
                String _tmpRadioStateName = _cursor.isNull(_cursorIndexOfRadioStateName) ? null : _cursor.getString(_cursorIndexOfRadioStateName);
                long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                boolean _tmpHardwareModel = _cursor.getInt(_cursorIndexOfHardwareModel) != 0;
                int _tmpImageId = _cursor.getInt(_cursorIndexOfImageId);
                this.stateRegistry.getClass();
                RequestType _tmpRequestType = StateRegistry.toRequestType(_tmpImageId);
                arrayList.add(new TextContent(_tmpId, _tmpOrigin, _tmpPlayId, _tmpMetadata, _tmpInserted, _tmpPosition, _tmpQuality, _tmpRadioStateId, _tmpRadioStateName, _tmpTimestamp, _tmpHardwareModel, _tmpRequestType));
            }
            return arrayList;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Inserts the whole list through the first adapter in one transaction and returns the row ids
     * in the list the adapter builds. If any insert throws, setTransactionSuccessful is skipped
     * and none of the batch is kept.
     */
    @Override
    public final List getMatching(List list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            List listInsertAndReturnIdsList = this.__insertionAdapterOfTextContent.insertAndReturnIdsList(list);
            this.__db.setTransactionSuccessful();
            return listInsertAndReturnIdsList;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns the row with the given filter_selected_origin whose genre_id is nearest to j, or
     * null. A null str binds SQL NULL, and "= NULL" is never true, so a null origin always gives
     * null, even if some rows store NULL there.
     */
    @Override
    public final TimedEvent insertItem(String str, long j) {
        TextContent textContent;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM sequence WHERE filter_selected_origin = ? ORDER BY ABS(genre_id - ?) ASC LIMIT 1", 2);
        if (str == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, str);
        }
        // Binding index 2 is the j inside ABS(genre_id - ?). For example, origin "a" with genre_id
        // values 3 and 8 and j = 7 returns the row with 8.
        _statement.bindLong(2, j);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "action_alarm_notification_dismiss");
            int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "filter_selected_origin");
            int _cursorIndexOfPlayId = CursorUtil.getColumnIndexOrThrow(_cursor, "genre_id");
            int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "identify");
            int _cursorIndexOfInserted = CursorUtil.getColumnIndexOrThrow(_cursor, "inserted");
            int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "integrity");
            int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "production");
            int _cursorIndexOfRadioStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "retail");
            int _cursorIndexOfRadioStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "yesterday");
            int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "add_event_reminder");
            int _cursorIndexOfHardwareModel = CursorUtil.getColumnIndexOrThrow(_cursor, "hardware_model");
            int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
            if (_cursor.moveToFirst()) {
                long _tmpId = _cursor.getLong(_cursorIndexOfId);
                String _tmpOrigin = _cursor.isNull(_cursorIndexOfOrigin) ? null : _cursor.getString(_cursorIndexOfOrigin);
                long _tmpPlayId = _cursor.getLong(_cursorIndexOfPlayId);
                String _tmpMetadata = _cursor.isNull(_cursorIndexOfMetadata) ? null : _cursor.getString(_cursorIndexOfMetadata);
                Long _tmpInserted = _cursor.isNull(_cursorIndexOfInserted) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfInserted));
                Integer _tmpPosition = _cursor.isNull(_cursorIndexOfPosition) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfPosition));
                Integer _tmpQuality = _cursor.isNull(_cursorIndexOfQuality) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfQuality));
                String _tmpRadioStateId = _cursor.isNull(_cursorIndexOfRadioStateId) ? null : _cursor.getString(_cursorIndexOfRadioStateId);
                String _tmpRadioStateName = _cursor.isNull(_cursorIndexOfRadioStateName) ? null : _cursor.getString(_cursorIndexOfRadioStateName);
                long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                boolean _tmpHardwareModel = _cursor.getInt(_cursorIndexOfHardwareModel) != 0;
                int _tmpImageId = _cursor.getInt(_cursorIndexOfImageId);
                this.stateRegistry.getClass();
                RequestType _tmpRequestType = StateRegistry.toRequestType(_tmpImageId);
                textContent = new TextContent(_tmpId, _tmpOrigin, _tmpPlayId, _tmpMetadata, _tmpInserted, _tmpPosition, _tmpQuality, _tmpRadioStateId, _tmpRadioStateName, _tmpTimestamp, _tmpHardwareModel, _tmpRequestType);
            } else {
                textContent = null;
            }
            return textContent;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Filters on origin str and image_id i and returns rows newest add_event_reminder first. The
     * LIMIT placeholder is bound to the constant 1L, not to a parameter, so the list holds at most
     * one element. As in insertItem, a null str matches nothing and gives an empty list.
     */
    @Override
    public final List searchByName(int i, String str) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM sequence WHERE filter_selected_origin = ? AND image_id = ? ORDER BY add_event_reminder DESC LIMIT ?", 3);
        if (str == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, str);
        }
        _statement.bindLong(2, i);
        _statement.bindLong(3, 1L);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "action_alarm_notification_dismiss");
            int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "filter_selected_origin");
            int _cursorIndexOfPlayId = CursorUtil.getColumnIndexOrThrow(_cursor, "genre_id");
            int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "identify");
            int _cursorIndexOfInserted = CursorUtil.getColumnIndexOrThrow(_cursor, "inserted");
            int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "integrity");
            int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "production");
            int _cursorIndexOfRadioStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "retail");
            int _cursorIndexOfRadioStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "yesterday");
            int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "add_event_reminder");
            int _cursorIndexOfHardwareModel = CursorUtil.getColumnIndexOrThrow(_cursor, "hardware_model");
            int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
            List arrayList = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                long _tmpId = _cursor.getLong(_cursorIndexOfId);
                String _tmpOrigin = _cursor.isNull(_cursorIndexOfOrigin) ? null : _cursor.getString(_cursorIndexOfOrigin);
                long _tmpPlayId = _cursor.getLong(_cursorIndexOfPlayId);
                String _tmpMetadata = _cursor.isNull(_cursorIndexOfMetadata) ? null : _cursor.getString(_cursorIndexOfMetadata);
                Long _tmpInserted = _cursor.isNull(_cursorIndexOfInserted) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfInserted));
                Integer _tmpPosition = _cursor.isNull(_cursorIndexOfPosition) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfPosition));
                Integer _tmpQuality = _cursor.isNull(_cursorIndexOfQuality) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfQuality));
                String _tmpRadioStateId = _cursor.isNull(_cursorIndexOfRadioStateId) ? null : _cursor.getString(_cursorIndexOfRadioStateId);
                String _tmpRadioStateName = _cursor.isNull(_cursorIndexOfRadioStateName) ? null : _cursor.getString(_cursorIndexOfRadioStateName);
                long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                boolean _tmpHardwareModel = _cursor.getInt(_cursorIndexOfHardwareModel) != 0;
                int _tmpImageId = _cursor.getInt(_cursorIndexOfImageId);
                this.stateRegistry.getClass();
                RequestType _tmpRequestType = StateRegistry.toRequestType(_tmpImageId);
                arrayList.add(new TextContent(_tmpId, _tmpOrigin, _tmpPlayId, _tmpMetadata, _tmpInserted, _tmpPosition, _tmpQuality, _tmpRadioStateId, _tmpRadioStateName, _tmpTimestamp, _tmpHardwareModel, _tmpRequestType));
            }
            return arrayList;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Like getMatching, but the rows go through the _1 adapter. The ids come back in the list the
     * adapter returns, and a failure partway rolls back the whole batch.
     */
    @Override
    public final List updateAll(List list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            List listInsertAndReturnIdsList = this.__insertionAdapterOfTextContent_1.insertAndReturnIdsList(list);
            this.__db.setTransactionSuccessful();
            return listInsertAndReturnIdsList;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Casting through Object lets any SequenceItem compile here. At runtime the item must be a
     * TextContent, or ClassCastException is thrown before the transaction begins.
     */
    @Override
    public final int updateItem(SequenceItem item) {
        TextContent textContent = (TextContent) (Object) item;
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Returns the count that the update adapter's handle reports for this one entity; it
            // is committed only if handle returns without throwing.
            int _result = this.__updateAdapterOfTextContent.handle(textContent);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }
}
