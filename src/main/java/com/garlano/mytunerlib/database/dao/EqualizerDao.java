/*
 * Reads and writes rows of the equalizer table through Room, implementing the abstract operations
 * of ListDataSource. Each query builds a RoomSQLiteQuery, runs it through DBUtil.query and maps
 * rows to EqualizerEntity objects by column name. Writes either reuse the shared statements and
 * adapters built once in the constructor, or compile a fresh statement when the number of ids
 * varies. Every write runs inside beginTransaction, setTransactionSuccessful and endTransaction,
 * so a thrown exception rolls it back. The hardware_model column links two methods: insertAll sets
 * it to 1 for the given ids, and findPage lists only rows where it is 0.
 */
package com.garlano.mytunerlib.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;
import com.garlano.mytunerlib.cache.store.priority.EqualizerEntity;
import com.garlano.mytunerlib.core.Tracker;
import com.garlano.mytunerlib.data2.ListDataSource;
import com.garlano.mytunerlib.registry.StateRegistry;
import com.garlano.mytunerlib.model.prefs.TimedEvent;

import java.util.ArrayList;
import java.util.List;

public final class EqualizerDao extends ListDataSource {

    // Room plumbing

    public final StateRegistry __stateRegistry = new StateRegistry();
    /**
     * Database that every query, statement and transaction in this class runs against; it is the
     * same instance passed to each adapter and shared statement.
     */
    public final RoomDatabase __db;
    /**
     * The two insertion adapters differ only in which one getSortKey, getMatching, getIdOf and
     * updateAll call; each returns the row ids it reports.
     */
    public final EqualizerInsertIgnoreAdapter __insertionAdapterOfEqualizerEntity;
    public final EqualizerInsertReplaceAdapter __upsertionAdapterOfEqualizerEntity;
    public final EqualizerUpdateAdapter __updateAdapterOfEqualizerEntity;
    /**
     * Shared statements are compiled once and handed out with acquire; every method releases its
     * statement in a finally block so it can be reused by later calls.
     */
    public final EqualizerDeleteOlderThanStatement __preparedStmtOfDeleteEqualizerOlderThan;
    public final EqualizerDeleteAllStatement __preparedStmtOfClear2;
    public final EqualizerDeleteHardwareStatement __preparedStmtOfDeleteHardwareEqualizer;

    public EqualizerDao(TunesDatabase_Impl database) {
        this.__db = database;
        this.__insertionAdapterOfEqualizerEntity = new EqualizerInsertIgnoreAdapter(this, database);
        this.__upsertionAdapterOfEqualizerEntity = new EqualizerInsertReplaceAdapter(this, database);
        new EqualizerDeleteAdapter(database);
        this.__updateAdapterOfEqualizerEntity = new EqualizerUpdateAdapter(this, database);
        new EqualizerDeleteByIdStatement(database);
        this.__preparedStmtOfDeleteEqualizerOlderThan = new EqualizerDeleteOlderThanStatement(database);
        new EqualizerDeleteInStatement(database);
        this.__preparedStmtOfClear2 = new EqualizerDeleteAllStatement(database);
        this.__preparedStmtOfDeleteHardwareEqualizer = new EqualizerDeleteHardwareStatement(database);
    }

    /**
     * Runs the statement held in __preparedStmtOfClear2, which binds no parameters, and discards
     * the affected-row count.
     */
    @Override
    public final void clear2() {
        // Room's guard that throws when the call is made from inside a suspending (coroutine)
        // transaction, where blocking database work here is not allowed.
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfClear2.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            // If executeUpdateDelete threw, setTransactionSuccessful was never reached, so ending
            // the transaction rolls the change back.
            this.__db.endTransaction();
            // Release happens after endTransaction so the statement is not returned for reuse
            // while still part of an open transaction.
            this.__preparedStmtOfClear2.release(_stmt);
        }
    }

    /**
     * Binds id into the statement held in __preparedStmtOfDeleteEqualizerOlderThan and returns the
     * number of rows that statement changed, as reported by executeUpdateDelete.
     */
    @Override
    public final int count(long id) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteEqualizerOlderThan.acquire();
        // The shared statement keeps bindings between uses, so the parameter is rebound on every
        // call before it runs.
        _stmt.bindLong(1, id);
        this.__db.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteEqualizerOlderThan.release(_stmt);
        }
    }

    /**
     * Writes one entity with the adapter in __upsertionAdapterOfEqualizerEntity and returns the
     * row id it reports; getSortKey is the same flow with the other insertion adapter.
     */
    @Override
    public final long getIdOf(Tracker defaultValue) {
        // The Tracker must really be an EqualizerEntity, otherwise this cast throws
        // ClassCastException before any transaction is opened.
        EqualizerEntity _item = (EqualizerEntity) defaultValue;
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            long _result = this.__upsertionAdapterOfEqualizerEntity.insertAndReturnId(_item);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns up to i rows ordered by add_event_reminder from largest to smallest.
     */
    @Override
    public final List findByType(int i) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM equalizer ORDER BY add_event_reminder DESC LIMIT ?", 1);
        // For example i = 3 returns at most three rows, i = 0 returns an empty list, and a
        // negative i lifts the limit entirely under SQLite's LIMIT rules.
        _statement.bindLong(1, (long) i);
        this.__db.assertNotSuspendingTransaction();
        // Runs without copying the cursor into memory and without a cancellation signal, so the
        // cursor stays open until the finally block closes it.
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Columns are looked up by name, so the mapping below keeps working if the table's
            // column order changes; a missing column throws instead of reading the wrong data.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "action_alarm_notification_dismiss");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "filter_selected_origin");
            int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "genre_id");
            int _cursorIndexOfAddReason = CursorUtil.getColumnIndexOrThrow(_cursor, "artwork");
            int _cursorIndexOfAddDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ignore");
            int _cursorIndexOfServerDate = CursorUtil.getColumnIndexOrThrow(_cursor, "add_event_reminder");
            int _cursorIndexOfId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "hardware_model");
            int _cursorIndexOfId3 = CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
            int _cursorIndexOfId4 = CursorUtil.getColumnIndexOrThrow(_cursor, "share");
            // Sizing the list to the cursor's row count avoids regrowth while rows are added.
            List _result = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Constructor argument order: the long action_alarm_notification_dismiss, nullable
                // string filter_selected_origin, long genre_id, nullable strings artwork and
                // ignore, long add_event_reminder, a boolean that is true when hardware_model is
                // nonzero, image_id converted through StateRegistry.getState, and nullable share;
                // the other queries repeat this mapping.
                EqualizerEntity _item = new EqualizerEntity(_cursor.getLong(_cursorIndexOfId), _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle), _cursor.getLong(_cursorIndexOfState), _cursor.isNull(_cursorIndexOfAddReason) ? null : _cursor.getString(_cursorIndexOfAddReason), _cursor.isNull(_cursorIndexOfAddDate) ? null : _cursor.getString(_cursorIndexOfAddDate), _cursor.getLong(_cursorIndexOfServerDate), _cursor.getInt(_cursorIndexOfId2) != 0, StateRegistry.getState(_cursor.getInt(_cursorIndexOfId3)), _cursor.isNull(_cursorIndexOfId4) ? null : _cursor.getString(_cursorIndexOfId4));
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the pooled query in finally keeps both from leaking
            // when mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up a single row by action_alarm_notification_dismiss and returns null when none
     * matches.
     */
    @Override
    public final Tracker findById(long id) {
        // With exactly one placeholder, IN (?) matches the same rows as an equality test.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM equalizer WHERE action_alarm_notification_dismiss IN (?)", 1);
        _statement.bindLong(1, id);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "action_alarm_notification_dismiss");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "filter_selected_origin");
            int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "genre_id");
            int _cursorIndexOfAddReason = CursorUtil.getColumnIndexOrThrow(_cursor, "artwork");
            int _cursorIndexOfAddDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ignore");
            int _cursorIndexOfServerDate = CursorUtil.getColumnIndexOrThrow(_cursor, "add_event_reminder");
            int _cursorIndexOfId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "hardware_model");
            int _cursorIndexOfId3 = CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
            int _cursorIndexOfId4 = CursorUtil.getColumnIndexOrThrow(_cursor, "share");
            Tracker _result = null;
            // Only the first row is read; when the cursor is empty the method returns null rather
            // than throwing.
            if (_cursor.moveToFirst()) {
                _result = new EqualizerEntity(_cursor.getLong(_cursorIndexOfId), _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle), _cursor.getLong(_cursorIndexOfState), _cursor.isNull(_cursorIndexOfAddReason) ? null : _cursor.getString(_cursorIndexOfAddReason), _cursor.isNull(_cursorIndexOfAddDate) ? null : _cursor.getString(_cursorIndexOfAddDate), _cursor.getLong(_cursorIndexOfServerDate), _cursor.getInt(_cursorIndexOfId2) != 0, StateRegistry.getState(_cursor.getInt(_cursorIndexOfId3)), _cursor.isNull(_cursorIndexOfId4) ? null : _cursor.getString(_cursorIndexOfId4));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Binds id into the statement held in __preparedStmtOfDeleteHardwareEqualizer and returns the
     * number of rows executeUpdateDelete reports as changed.
     */
    @Override
    public final int getIndex(long id) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteHardwareEqualizer.acquire();
        _stmt.bindLong(1, id);
        this.__db.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteHardwareEqualizer.release(_stmt);
        }
    }

    /**
     * Returns the row whose genre_id is nearest to j, or null when the table is empty.
     */
    @Override
    public final Tracker findAt(long j) {
        // For example, with genre_id values 10 and 18 and j = 15, the distances are 5 and 3, so
        // the row with 18 is returned; which row wins a tie is left to SQLite.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM equalizer ORDER BY ABS(genre_id - ?) ASC LIMIT 1", 1);
        _statement.bindLong(1, j);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "action_alarm_notification_dismiss");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "filter_selected_origin");
            int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "genre_id");
            int _cursorIndexOfAddReason = CursorUtil.getColumnIndexOrThrow(_cursor, "artwork");
            int _cursorIndexOfAddDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ignore");
            int _cursorIndexOfServerDate = CursorUtil.getColumnIndexOrThrow(_cursor, "add_event_reminder");
            int _cursorIndexOfId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "hardware_model");
            int _cursorIndexOfId3 = CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
            int _cursorIndexOfId4 = CursorUtil.getColumnIndexOrThrow(_cursor, "share");
            Tracker _result = null;
            if (_cursor.moveToFirst()) {
                _result = new EqualizerEntity(_cursor.getLong(_cursorIndexOfId), _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle), _cursor.getLong(_cursorIndexOfState), _cursor.isNull(_cursorIndexOfAddReason) ? null : _cursor.getString(_cursorIndexOfAddReason), _cursor.isNull(_cursorIndexOfAddDate) ? null : _cursor.getString(_cursorIndexOfAddDate), _cursor.getLong(_cursorIndexOfServerDate), _cursor.getInt(_cursorIndexOfId2) != 0, StateRegistry.getState(_cursor.getInt(_cursorIndexOfId3)), _cursor.isNull(_cursorIndexOfId4) ? null : _cursor.getString(_cursorIndexOfId4));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Deletes the rows whose action_alarm_notification_dismiss is in the list and returns how many
     * were removed.
     */
    @Override
    public final int countOf(List list) {
        this.__db.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM equalizer WHERE action_alarm_notification_dismiss IN (");
        // One placeholder per element: a list of 4 and 7 yields IN (?,?), with 4 bound at index 1
        // and 7 at index 2.
        StringUtil.appendPlaceholders(_stringBuilder, list.size());
        _stringBuilder.append(")");
        // The SQL text depends on the list size, so it cannot use a shared statement and is
        // compiled anew on each call.
        SupportSQLiteStatement _stmt = this.__db.compileStatement(_stringBuilder.toString());
        int _argIndex = 1;
        for (Long value : (List<Long>) list) {
            // A null element binds SQL NULL, which never equals any value under IN, so such an
            // element deletes nothing.
            if (value == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, value.longValue());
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
     * Returns up to i rows whose hardware_model is 0, ordered by add_event_reminder from largest
     * to smallest; rows flagged by insertAll are excluded.
     */
    @Override
    public final List findPage(int i) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM equalizer WHERE hardware_model = ? ORDER BY add_event_reminder DESC LIMIT ?", 2);
        // The flag value 0 is fixed here rather than taken from a caller.
        _statement.bindLong(1, 0);
        _statement.bindLong(2, (long) i);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "action_alarm_notification_dismiss");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "filter_selected_origin");
            int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "genre_id");
            int _cursorIndexOfAddReason = CursorUtil.getColumnIndexOrThrow(_cursor, "artwork");
            int _cursorIndexOfAddDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ignore");
            int _cursorIndexOfServerDate = CursorUtil.getColumnIndexOrThrow(_cursor, "add_event_reminder");
            int _cursorIndexOfId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "hardware_model");
            int _cursorIndexOfId3 = CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
            int _cursorIndexOfId4 = CursorUtil.getColumnIndexOrThrow(_cursor, "share");
            List _result = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                EqualizerEntity _item = new EqualizerEntity(_cursor.getLong(_cursorIndexOfId), _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle), _cursor.getLong(_cursorIndexOfState), _cursor.isNull(_cursorIndexOfAddReason) ? null : _cursor.getString(_cursorIndexOfAddReason), _cursor.isNull(_cursorIndexOfAddDate) ? null : _cursor.getString(_cursorIndexOfAddDate), _cursor.getLong(_cursorIndexOfServerDate), _cursor.getInt(_cursorIndexOfId2) != 0, StateRegistry.getState(_cursor.getInt(_cursorIndexOfId3)), _cursor.isNull(_cursorIndexOfId4) ? null : _cursor.getString(_cursorIndexOfId4));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Writes one entity through __insertionAdapterOfEqualizerEntity and returns the row id it
     * reports; the cast throws ClassCastException for any other Tracker type.
     */
    @Override
    public final long getSortKey(Tracker entity) {
        EqualizerEntity _item = (EqualizerEntity) entity;
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            long _result = this.__insertionAdapterOfEqualizerEntity.insertAndReturnId(_item);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns rows whose filter_selected_origin equals state and whose image_id equals i, ordered
     * by add_event_reminder from largest to smallest; the limit of 1 means the list holds at most
     * one entity.
     */
    @Override
    public final List searchByName(int i, String state) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM equalizer WHERE filter_selected_origin = ? AND image_id = ? ORDER BY add_event_reminder DESC LIMIT ?", 3);
        // A null state binds NULL, and because = NULL is never true in SQL, the result is then
        // always an empty list.
        if (state == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, state);
        }
        _statement.bindLong(2, (long) i);
        // The limit is fixed at 1 rather than taken from a parameter.
        _statement.bindLong(3, 1);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "action_alarm_notification_dismiss");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "filter_selected_origin");
            int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "genre_id");
            int _cursorIndexOfAddReason = CursorUtil.getColumnIndexOrThrow(_cursor, "artwork");
            int _cursorIndexOfAddDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ignore");
            int _cursorIndexOfServerDate = CursorUtil.getColumnIndexOrThrow(_cursor, "add_event_reminder");
            int _cursorIndexOfId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "hardware_model");
            int _cursorIndexOfId3 = CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
            int _cursorIndexOfId4 = CursorUtil.getColumnIndexOrThrow(_cursor, "share");
            List _result = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                EqualizerEntity _item = new EqualizerEntity(_cursor.getLong(_cursorIndexOfId), _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle), _cursor.getLong(_cursorIndexOfState), _cursor.isNull(_cursorIndexOfAddReason) ? null : _cursor.getString(_cursorIndexOfAddReason), _cursor.isNull(_cursorIndexOfAddDate) ? null : _cursor.getString(_cursorIndexOfAddDate), _cursor.getLong(_cursorIndexOfServerDate), _cursor.getInt(_cursorIndexOfId2) != 0, StateRegistry.getState(_cursor.getInt(_cursorIndexOfId3)), _cursor.isNull(_cursorIndexOfId4) ? null : _cursor.getString(_cursorIndexOfId4));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Sets hardware_model to 1 on every row whose action_alarm_notification_dismiss is in the list
     * and returns the number of rows updated.
     */
    @Override
    public final int insertAll(ArrayList arrayList) {
        this.__db.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE equalizer SET hardware_model = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" WHERE action_alarm_notification_dismiss in (");
        // For ids 5 and 9 the SQL ends with in (?,?), and the loop below binds 5 at index 2 and 9
        // at index 3.
        StringUtil.appendPlaceholders(_stringBuilder, arrayList.size());
        _stringBuilder.append(")");
        SupportSQLiteStatement _stmt = this.__db.compileStatement(_stringBuilder.toString());
        // Parameter 1 is the value for hardware_model, so the id placeholders start at index 2;
        // changing the SQL order would shift every binding.
        _stmt.bindLong(1, 1);
        int _argIndex = 2;
        for (Long value : (ArrayList<Long>) arrayList) {
            if (value == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, value.longValue());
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
     * Among rows whose filter_selected_origin equals filterOrigin, returns the one whose genre_id
     * is nearest to j, or null when none match; a null filterOrigin matches nothing because = NULL
     * is never true.
     */
    @Override
    public final Tracker insertItem(String filterOrigin, long j) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM equalizer WHERE filter_selected_origin = ? ORDER BY ABS(genre_id - ?) ASC LIMIT 1", 2);
        if (filterOrigin == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, filterOrigin);
        }
        _statement.bindLong(2, j);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "action_alarm_notification_dismiss");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "filter_selected_origin");
            int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "genre_id");
            int _cursorIndexOfAddReason = CursorUtil.getColumnIndexOrThrow(_cursor, "artwork");
            int _cursorIndexOfAddDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ignore");
            int _cursorIndexOfServerDate = CursorUtil.getColumnIndexOrThrow(_cursor, "add_event_reminder");
            int _cursorIndexOfId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "hardware_model");
            int _cursorIndexOfId3 = CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
            int _cursorIndexOfId4 = CursorUtil.getColumnIndexOrThrow(_cursor, "share");
            Tracker _result = null;
            if (_cursor.moveToFirst()) {
                _result = new EqualizerEntity(_cursor.getLong(_cursorIndexOfId), _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle), _cursor.getLong(_cursorIndexOfState), _cursor.isNull(_cursorIndexOfAddReason) ? null : _cursor.getString(_cursorIndexOfAddReason), _cursor.isNull(_cursorIndexOfAddDate) ? null : _cursor.getString(_cursorIndexOfAddDate), _cursor.getLong(_cursorIndexOfServerDate), _cursor.getInt(_cursorIndexOfId2) != 0, StateRegistry.getState(_cursor.getInt(_cursorIndexOfId3)), _cursor.isNull(_cursorIndexOfId4) ? null : _cursor.getString(_cursorIndexOfId4));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Runs the inherited createItem inside one transaction, so any database calls it makes on this
     * thread commit together or roll back together if it throws.
     */
    @Override
    public final Tracker createItem(String title, int state) {
        this.__db.beginTransaction();
        try {
            Tracker _result = super.createItem(title, state);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Writes every item through the adapter in __upsertionAdapterOfEqualizerEntity and returns the
     * ids it reports, in the adapter's order.
     */
    @Override
    public final List updateAll(List items) {
        this.__db.assertNotSuspendingTransaction();
        // One transaction covers the whole list, so an exception on any item rolls back the items
        // already written.
        this.__db.beginTransaction();
        try {
            List _result = this.__upsertionAdapterOfEqualizerEntity.insertAndReturnIdsList(items);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Applies the update adapter to one entity and returns the number of rows it reports as
     * changed.
     */
    @Override
    public final int countByState(TimedEvent entity) {
        // Casting through Object lets a TimedEvent be treated as an EqualizerEntity; an argument
        // of any other class throws ClassCastException.
        EqualizerEntity _item = (EqualizerEntity) (Object) entity;
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            int _total = this.__updateAdapterOfEqualizerEntity.handle(_item) + 0;
            this.__db.setTransactionSuccessful();
            return _total;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Batch counterpart of getSortKey: writes all items through
     * __insertionAdapterOfEqualizerEntity in a single transaction and returns the row ids it
     * reports.
     */
    @Override
    public final List getMatching(List items) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            List _result = this.__insertionAdapterOfEqualizerEntity.insertAndReturnIdsList(items);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }
}
