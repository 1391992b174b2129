/*
 * Reads and writes rows of the file table behind the ListDataSource contract, turning each row
 * into a FileEntity and each FileEntity back into inserts or deletes. Every read looks its twelve
 * columns up by name, so the order of SELECT * does not matter. Every write runs inside a
 * transaction that is marked successful only after the work returns and is ended in a finally
 * block, so a thrown exception rolls it back. Query objects and shared statements are acquired for
 * one call and released in finally. The hardware_model flag ties two methods together: findPage
 * returns only rows where it is 0, and insertAll sets it to 1 for the ids it is given.
 */
package com.garlano.mytunerlib.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;
import com.garlano.mytunerlib.core.FileEntity;
import com.garlano.mytunerlib.core.Tracker;
import com.garlano.mytunerlib.data2.ListDataSource;
import com.garlano.mytunerlib.model.prefs.TimedEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one helper per write operation, all bound to the same database, and keeps no row state of
 * its own between calls.
 */
public final class FileDaoImpl extends ListDataSource {
    /**
     * The single database that every query, statement and transaction in this class goes through;
     * nested transactions opened by wrapper methods join the outer one on it.
     */
    public final RoomDatabase database;
    /**
     * Both insert adapters take a FileEntity; getSortKey and getMatching use this one, while
     * getIdOf and updateAll use fileInsertAdapter, so changing either adapter changes only its own
     * pair of methods.
     */
    public final FileInsertAdapter trackInsertAdapter;
    public final FileInsertListAdapter fileInsertAdapter;
    public final FileDeleteAdapter deleteAdapter;
    public final DeleteByIdStatement deleteByIdStatement;
    public final DeleteAllFilesStatement deleteAllStatement;
    public final DeleteOutdatedFilesStatement deleteByAlarmStatement;
    public final FileCleanupStatement updateStatement;

    /**
     * Builds every adapter and shared statement against the passed database. Room's
     * SharedSQLiteStatement compiles its SQL on first acquire and reuses that compiled form across
     * calls.
     */
    public FileDaoImpl(final TunesDatabase_Impl __db) {
        this.database = __db;
        this.trackInsertAdapter = new FileInsertAdapter(__db);
        this.fileInsertAdapter = new FileInsertListAdapter(__db);
        new FileClearStatement(__db);
        this.deleteAdapter = new FileDeleteAdapter(__db);
        new FileUpdateStatement(__db);
        this.deleteByIdStatement = new DeleteByIdStatement(__db);
        new DeleteFilesByFavoriteStatement(__db);
        this.deleteAllStatement = new DeleteAllFilesStatement(__db);
        this.deleteByAlarmStatement = new DeleteOutdatedFilesStatement(__db);
        this.updateStatement = new FileCleanupStatement(__db);
    }

    /**
     * Inserts one entity through trackInsertAdapter and returns the row id SQLite assigned to it.
     */
    @Override
    public final long getSortKey(final Tracker info) {
        final FileEntity track = (FileEntity) info;
        // Room check that fails fast if this blocking call is made from inside a suspending
        // (coroutine) transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            final long rowId = this.trackInsertAdapter.insertAndReturnId(track);
            // Without this mark, endTransaction rolls the insert back even though no exception was
            // thrown.
            this.database.setTransactionSuccessful();
            return rowId;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the row whose alarm value is nearest to nextDate in either direction, or null when
     * the table is empty.
     */
    @Override
    public final FileEntity findAt(final long nextDate) {
        // The query sorts by distance, not by time. For alarms 100, 250 and 400 with nextDate 300,
        // the distances are 200, 50 and 100, so the row with 250 is returned. Ties have no defined
        // order.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM file ORDER BY ABS(alarm - ?) ASC LIMIT 1", 1);
        _statement.bindLong(1, nextDate);
        this.database.assertNotSuspendingTransaction();
        final RoomDatabase room = this.database;
        // Passing false asks Room not to copy the cursor into memory, and null means the query
        // cannot be cancelled.
        final Cursor _cursor = DBUtil.query(room, _statement, false, null);
        try {
            // Indexes are resolved by column name, and a missing column throws here before any row
            // is read.
            final int triggerId = CursorUtil.getColumnIndexOrThrow(_cursor, "action_alarm_notification_dismiss");
            final int soundUri = CursorUtil.getColumnIndexOrThrow(_cursor, "add_favorite");
            final int soundTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm");
            final int desiredVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "clicked");
            final int volumeRate = CursorUtil.getColumnIndexOrThrow(_cursor, "device");
            final int rawTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dismiss");
            final int date = CursorUtil.getColumnIndexOrThrow(_cursor, "edit");
            final int isRingtone = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
            final int streamValue = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
            final int streamName = CursorUtil.getColumnIndexOrThrow(_cursor, "history");
            final int loop = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int vibrate = CursorUtil.getColumnIndexOrThrow(_cursor, "hardware_model");
            final FileEntity _result;
            // Only the first row is used, which LIMIT 1 already guarantees.
            if (_cursor.moveToFirst()) {
                final long _tmpTriggerId = _cursor.getLong(triggerId);
                final long _tmpSoundUri = _cursor.getLong(soundUri);
                final long _tmpSoundTitle = _cursor.getLong(soundTitle);
                final double _tmpDesiredVolume = _cursor.getDouble(desiredVolume);
                final double _tmpVolumeRate = _cursor.getDouble(volumeRate);
                final String _tmpRawTime;
                // Nullable columns are read into boxed types after an isNull check, so SQL NULL
                // stays null instead of becoming 0.
                if (_cursor.isNull(rawTime)) {
                    _tmpRawTime = null;
                }
                else {
                    _tmpRawTime = _cursor.getString(rawTime);
                }
                final Double _tmpDate;
                if (_cursor.isNull(date)) {
                    _tmpDate = null;
                }
                else {
                    _tmpDate = _cursor.getDouble(date);
                }
                final Float _tmpIsRingtone;
                if (_cursor.isNull(isRingtone)) {
                    _tmpIsRingtone = null;
                }
                else {
                    _tmpIsRingtone = _cursor.getFloat(isRingtone);
                }
                final Float _tmpStreamValue;
                if (_cursor.isNull(streamValue)) {
                    _tmpStreamValue = null;
                }
                else {
                    _tmpStreamValue = _cursor.getFloat(streamValue);
                }
                final Float _tmpStreamName;
                if (_cursor.isNull(streamName)) {
                    _tmpStreamName = null;
                }
                else {
                    _tmpStreamName = _cursor.getFloat(streamName);
                }
                final Float _tmpLoop;
                if (_cursor.isNull(loop)) {
                    _tmpLoop = null;
                }
                else {
                    _tmpLoop = _cursor.getFloat(loop);
                }
                // Any nonzero integer counts as true, so 0 maps to false and both 1 and 2 map to
                // true.
                final boolean _tmpVibrate = _cursor.getInt(vibrate) != 0;
                _result = new FileEntity(_tmpTriggerId, _tmpSoundUri, _tmpSoundTitle, _tmpDesiredVolume, _tmpVolumeRate, _tmpRawTime, _tmpDate, _tmpIsRingtone, _tmpStreamValue, _tmpStreamName, _tmpLoop, _tmpVibrate);
            }
            else {
                // A null result means no row matched; callers must check for it.
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the query object is released back to Room's pool;
            // neither may be used after this.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Inserts every entity in the list through trackInsertAdapter in one transaction and returns
     * their row ids in list order; a failure on any item rolls back all of them.
     */
    @Override
    public final List getMatching(final List tracks) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            final List result = this.trackInsertAdapter.insertAndReturnIdsList(tracks);
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns up to alarmType rows of the file table in no guaranteed order, because the argument
     * fills the LIMIT placeholder.
     */
    @Override
    public final List findByType(final int alarmType) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM file LIMIT ?", 1);
        // With a limit of 0 the result is an empty list, and with a limit of 3 at most three
        // entities are returned.
        _statement.bindLong(1, alarmType);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int triggerId = CursorUtil.getColumnIndexOrThrow(_cursor, "action_alarm_notification_dismiss");
            final int soundUri = CursorUtil.getColumnIndexOrThrow(_cursor, "add_favorite");
            final int soundTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm");
            final int desiredVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "clicked");
            final int volumeRate = CursorUtil.getColumnIndexOrThrow(_cursor, "device");
            final int rawTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dismiss");
            final int date = CursorUtil.getColumnIndexOrThrow(_cursor, "edit");
            final int isRingtone = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
            final int streamValue = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
            final int streamName = CursorUtil.getColumnIndexOrThrow(_cursor, "history");
            final int loop = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int vibrate = CursorUtil.getColumnIndexOrThrow(_cursor, "hardware_model");
            // Presized from the cursor count so that adding every row never grows the list.
            final List _result = new ArrayList<FileEntity>(_cursor.getCount());
            // moveToNext starts from before the first row, so each row is visited exactly once and
            // an empty cursor skips the loop.
            while (_cursor.moveToNext()) {
                final long _tmpTriggerId = _cursor.getLong(triggerId);
                final long _tmpSoundUri = _cursor.getLong(soundUri);
                final long _tmpSoundTitle = _cursor.getLong(soundTitle);
                final double _tmpDesiredVolume = _cursor.getDouble(desiredVolume);
                final double _tmpVolumeRate = _cursor.getDouble(volumeRate);
                final String _tmpRawTime;
                if (_cursor.isNull(rawTime)) {
                    _tmpRawTime = null;
                }
                else {
                    _tmpRawTime = _cursor.getString(rawTime);
                }
                final Double _tmpDate;
                if (_cursor.isNull(date)) {
                    _tmpDate = null;
                }
                else {
                    _tmpDate = _cursor.getDouble(date);
                }
                final Float _tmpIsRingtone;
                if (_cursor.isNull(isRingtone)) {
                    _tmpIsRingtone = null;
                }
                else {
                    _tmpIsRingtone = _cursor.getFloat(isRingtone);
                }
                final Float _tmpStreamValue;
                if (_cursor.isNull(streamValue)) {
                    _tmpStreamValue = null;
                }
                else {
                    _tmpStreamValue = _cursor.getFloat(streamValue);
                }
                final Float _tmpStreamName;
                if (_cursor.isNull(streamName)) {
                    _tmpStreamName = null;
                }
                else {
                    _tmpStreamName = _cursor.getFloat(streamName);
                }
                final Float _tmpLoop;
                if (_cursor.isNull(loop)) {
                    _tmpLoop = null;
                }
                else {
                    _tmpLoop = _cursor.getFloat(loop);
                }
                final boolean _tmpVibrate = _cursor.getInt(vibrate) != 0;
                final FileEntity _item = new FileEntity(_tmpTriggerId, _tmpSoundUri, _tmpSoundTitle, _tmpDesiredVolume, _tmpVolumeRate, _tmpRawTime, _tmpDate, _tmpIsRingtone, _tmpStreamValue, _tmpStreamName, _tmpLoop, _tmpVibrate);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up a single row by its action_alarm_notification_dismiss value and returns it, or null
     * when no row has that value.
     */
    @Override
    public final Tracker findById(final long id) {
        // An IN list with one placeholder matches the same rows as an equality test on the bound
        // id.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM file WHERE action_alarm_notification_dismiss IN (?)", 1);
        _statement.bindLong(1, id);
        this.database.assertNotSuspendingTransaction();
        final RoomDatabase room = this.database;
        final Cursor _cursor = DBUtil.query(room, _statement, false, null);
        try {
            final int triggerId = CursorUtil.getColumnIndexOrThrow(_cursor, "action_alarm_notification_dismiss");
            final int soundUri = CursorUtil.getColumnIndexOrThrow(_cursor, "add_favorite");
            final int soundTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm");
            final int desiredVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "clicked");
            final int volumeRate = CursorUtil.getColumnIndexOrThrow(_cursor, "device");
            final int rawTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dismiss");
            final int date = CursorUtil.getColumnIndexOrThrow(_cursor, "edit");
            final int isRingtone = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
            final int streamValue = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
            final int streamName = CursorUtil.getColumnIndexOrThrow(_cursor, "history");
            final int loop = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int vibrate = CursorUtil.getColumnIndexOrThrow(_cursor, "hardware_model");
            final FileEntity _result;
            if (_cursor.moveToFirst()) {
                final long _tmpTriggerId = _cursor.getLong(triggerId);
                final long _tmpSoundUri = _cursor.getLong(soundUri);
                final long _tmpSoundTitle = _cursor.getLong(soundTitle);
                final double _tmpDesiredVolume = _cursor.getDouble(desiredVolume);
                final double _tmpVolumeRate = _cursor.getDouble(volumeRate);
                final String _tmpRawTime;
                if (_cursor.isNull(rawTime)) {
                    _tmpRawTime = null;
                }
                else {
                    _tmpRawTime = _cursor.getString(rawTime);
                }
                final Double _tmpDate;
                if (_cursor.isNull(date)) {
                    _tmpDate = null;
                }
                else {
                    _tmpDate = _cursor.getDouble(date);
                }
                final Float _tmpIsRingtone;
                if (_cursor.isNull(isRingtone)) {
                    _tmpIsRingtone = null;
                }
                else {
                    _tmpIsRingtone = _cursor.getFloat(isRingtone);
                }
                final Float _tmpStreamValue;
                if (_cursor.isNull(streamValue)) {
                    _tmpStreamValue = null;
                }
                else {
                    _tmpStreamValue = _cursor.getFloat(streamValue);
                }
                final Float _tmpStreamName;
                if (_cursor.isNull(streamName)) {
                    _tmpStreamName = null;
                }
                else {
                    _tmpStreamName = _cursor.getFloat(streamName);
                }
                final Float _tmpLoop;
                if (_cursor.isNull(loop)) {
                    _tmpLoop = null;
                }
                else {
                    _tmpLoop = _cursor.getFloat(loop);
                }
                final boolean _tmpVibrate = _cursor.getInt(vibrate) != 0;
                _result = new FileEntity(_tmpTriggerId, _tmpSoundUri, _tmpSoundTitle, _tmpDesiredVolume, _tmpVolumeRate, _tmpRawTime, _tmpDate, _tmpIsRingtone, _tmpStreamValue, _tmpStreamName, _tmpLoop, _tmpVibrate);
            }
            else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns up to limit rows whose hardware_model is 0, newest alarm first.
     */
    @Override
    public final List findPage(final int limit) {
        // For flagged-0 rows with alarms 5, 9 and 7 and a limit of 2, the result holds the rows
        // with 9 and 7, in that order.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM file WHERE hardware_model = ? ORDER BY alarm DESC LIMIT ?", 2);
        // Only rows whose flag column is still 0
        _statement.bindLong(1, 0);
        // The limit fills the second placeholder because the flag value fills the first.
        _statement.bindLong(2, limit);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int triggerId = CursorUtil.getColumnIndexOrThrow(_cursor, "action_alarm_notification_dismiss");
            final int soundUri = CursorUtil.getColumnIndexOrThrow(_cursor, "add_favorite");
            final int soundTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm");
            final int desiredVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "clicked");
            final int volumeRate = CursorUtil.getColumnIndexOrThrow(_cursor, "device");
            final int rawTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dismiss");
            final int date = CursorUtil.getColumnIndexOrThrow(_cursor, "edit");
            final int isRingtone = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
            final int streamValue = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
            final int streamName = CursorUtil.getColumnIndexOrThrow(_cursor, "history");
            final int loop = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int vibrate = CursorUtil.getColumnIndexOrThrow(_cursor, "hardware_model");
            final List _result = new ArrayList<FileEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final long _tmpTriggerId = _cursor.getLong(triggerId);
                final long _tmpSoundUri = _cursor.getLong(soundUri);
                final long _tmpSoundTitle = _cursor.getLong(soundTitle);
                final double _tmpDesiredVolume = _cursor.getDouble(desiredVolume);
                final double _tmpVolumeRate = _cursor.getDouble(volumeRate);
                final String _tmpRawTime;
                if (_cursor.isNull(rawTime)) {
                    _tmpRawTime = null;
                }
                else {
                    _tmpRawTime = _cursor.getString(rawTime);
                }
                final Double _tmpDate;
                if (_cursor.isNull(date)) {
                    _tmpDate = null;
                }
                else {
                    _tmpDate = _cursor.getDouble(date);
                }
                final Float _tmpIsRingtone;
                if (_cursor.isNull(isRingtone)) {
                    _tmpIsRingtone = null;
                }
                else {
                    _tmpIsRingtone = _cursor.getFloat(isRingtone);
                }
                final Float _tmpStreamValue;
                if (_cursor.isNull(streamValue)) {
                    _tmpStreamValue = null;
                }
                else {
                    _tmpStreamValue = _cursor.getFloat(streamValue);
                }
                final Float _tmpStreamName;
                if (_cursor.isNull(streamName)) {
                    _tmpStreamName = null;
                }
                else {
                    _tmpStreamName = _cursor.getFloat(streamName);
                }
                final Float _tmpLoop;
                if (_cursor.isNull(loop)) {
                    _tmpLoop = null;
                }
                else {
                    _tmpLoop = _cursor.getFloat(loop);
                }
                final boolean _tmpVibrate = _cursor.getInt(vibrate) != 0;
                final FileEntity _item = new FileEntity(_tmpTriggerId, _tmpSoundUri, _tmpSoundTitle, _tmpDesiredVolume, _tmpVolumeRate, _tmpRawTime, _tmpDate, _tmpIsRingtone, _tmpStreamValue, _tmpStreamName, _tmpLoop, _tmpVibrate);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Inserts one entity through fileInsertAdapter instead of trackInsertAdapter and returns its
     * new row id.
     */
    @Override
    public final long getIdOf(final Tracker info) {
        final FileEntity track = (FileEntity) info;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            final long l3 = this.fileInsertAdapter.insertAndReturnId(track);
            this.database.setTransactionSuccessful();
            return l3;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Runs the shared deleteAllStatement once in a transaction and ignores the affected-row count.
     */
    @Override
    public final void clear2() {
        this.database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction begins and released only after the
        // transaction ends, so the finally block always returns it.
        final SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Releasing lets the next caller reuse the same compiled statement.
            this.deleteAllStatement.release(_stmt);
        }
    }

    /**
     * Binds id to the first placeholder of deleteByAlarmStatement and returns the number of rows
     * the statement affected, or 0 if none matched.
     */
    @Override
    public final int getIndex(final long id) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteByAlarmStatement.acquire();
        // Bind indexes start at 1, following SQLite.
        _stmt.bindLong(1, id);
        this.database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            this.deleteByAlarmStatement.release(_stmt);
        }
    }

    /**
     * Binds id to deleteByIdStatement and returns how many rows it affected, following the same
     * acquire, transaction and release order as getIndex.
     */
    @Override
    public final int count(final long id) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteByIdStatement.acquire();
        _stmt.bindLong(1, id);
        this.database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            this.deleteByIdStatement.release(_stmt);
        }
    }

    /**
     * Wraps the superclass createItem in a transaction so any database work it does commits or
     * rolls back as one unit.
     */
    @Override
    public final Tracker createItem(final String id, final int time) {
        this.database.beginTransaction();
        try {
            // The result is cast to FileEntity, so the superclass must return that type or this
            // line throws ClassCastException.
            final FileEntity object = (FileEntity) super.createItem(id, time);
            this.database.setTransactionSuccessful();
            return object;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Bulk insert through fileInsertAdapter in one transaction, returning the new row ids in list
     * order.
     */
    @Override
    public final List updateAll(final List id) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            final List object = this.fileInsertAdapter.insertAndReturnIdsList(id);
            this.database.setTransactionSuccessful();
            return object;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Deletes every row whose action_alarm_notification_dismiss value is in the list and returns
     * how many rows were removed.
     */
    @Override
    public final int countOf(List timedEvents) {
        this.database.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM ");
        _stringBuilder.append("file");
        _stringBuilder.append(" WHERE action_alarm_notification_dismiss IN (");
        final int size = timedEvents.size();
        // One placeholder is appended per element, so a list of size 3 produces the text IN
        // (?,?,?).
        StringUtil.appendPlaceholders(_stringBuilder, size);
        _stringBuilder.append(")");
        final String query = _stringBuilder.toString();
        // The statement is compiled on each call because its SQL text depends on the list size, so
        // it cannot be a shared statement.
        final SupportSQLiteStatement statement = this.database.compileStatement(query);
        // The first placeholder is index 1, and each element takes the next index in list order.
        int t = 1;
        for (Object event : timedEvents) {
            // A null element is bound as SQL NULL, which an IN test never matches, so it removes
            // nothing.
            if (event == null) {
                statement.bindNull(t);
            }
            else {
                // Each non-null element must be a Long, because casting an Object to long unboxes
                // it.
                statement.bindLong(t, (long)event);
            }
            ++t;
        }
        this.database.beginTransaction();
        try {
            final int executeUpdateDelete = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        }
        finally {
            this.database.endTransaction();
        }
    }

    /**
     * Delegates to findByType inside its own transaction, which joins any transaction the caller
     * already has open.
     */
    @Override
    public final List searchByName(final int alarmId, final String timedEvents) {
        // The arguments are not used; always loads a single row
        this.database.beginTransaction();
        try {
            // The 1 is the LIMIT value, so the list holds at most one entity.
            final List object = this.findByType(1);
            this.database.setTransactionSuccessful();
            return object;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Passes the argument to deleteAdapter and returns the number of rows that adapter reports as
     * handled.
     */
    @Override
    public final int countByState(final TimedEvent info) {
        // Casting through Object compiles across the unrelated types, but at runtime the argument
        // must actually be a FileEntity or a ClassCastException is thrown.
        final FileEntity track = (FileEntity) (Object) info;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The adapter works from the entity's own fields, so only the entity passed in
            // determines which rows it matches.
            final int n2 = this.deleteAdapter.handle(track);
            this.database.setTransactionSuccessful();
            return n2;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the row nearest to time by calling findAt inside a transaction; the id argument
     * plays no part in the lookup.
     */
    @Override
    public final Tracker insertItem(final String id, final long time) {
        this.database.beginTransaction();
        try {
            // findAt performs its own suspending-transaction check and closes its own cursor, so
            // this wrapper does neither.
            final FileEntity object = this.findAt(time);
            this.database.setTransactionSuccessful();
            return object;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Sets hardware_model to 1 for every row whose action_alarm_notification_dismiss value is in
     * alarms and returns the number of rows changed. After this call, findPage no longer returns
     * those rows.
     */
    @Override
    public final int insertAll(final ArrayList alarms) {
        this.database.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE ");
        _stringBuilder.append("file");
        _stringBuilder.append(" SET ");
        _stringBuilder.append("hardware_model");
        _stringBuilder.append(" = ");
        _stringBuilder.append("?");
        // For ids [4, 7] the finished SQL ends in hardware_model = ? WHERE
        // action_alarm_notification_dismiss in (?,?).
        _stringBuilder.append(" WHERE action_alarm_notification_dismiss in (");
        final int _inputSize = alarms.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
        // Placeholder 1 is the new flag value, written before any id is bound.
        _stmt.bindLong(1, 1);
        // Ids therefore start at index 2; in the [4, 7] example, index 2 gets 4 and index 3 gets
        // 7.
        int _argIndex = 2;
        for (final Long _item : (ArrayList<Long>) alarms) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            }
            else {
                _stmt.bindLong(_argIndex, _item);
            }
            ++_argIndex;
        }
        this.database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }
}
