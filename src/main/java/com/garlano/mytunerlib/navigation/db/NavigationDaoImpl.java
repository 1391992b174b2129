/*
 * Implements data access for the navigation table. The three query methods (findByType, findById
 * and findAt) each build SQL, bind their arguments and read rows through a cursor. Each row
 * becomes a SearchPage, with its address text parsed into a list of ints. Writes go through the
 * adapter and statement objects built in the constructor. Each write runs in its own transaction
 * that commits only after setTransactionSuccessful, so an exception rolls it back. Several
 * wrappers open an outer transaction and call findByType, findAt or the superclass, so their work
 * shares that transaction.
 */
package com.garlano.mytunerlib.navigation.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;
import com.garlano.mytunerlib.core.Tracker;
import com.garlano.mytunerlib.text.parse.ints.IntListParser;
import com.garlano.mytunerlib.data2.ListDataSource;
import com.garlano.mytunerlib.model.prefs.TimedEvent;

import java.util.ArrayList;
import java.util.List;

public final class NavigationDaoImpl extends ListDataSource {
    public final IntListParser converter = new IntListParser();

    public final RoomDatabase database;

    /**
     * Insertion adapter used by getSortKey and getMatching, which return the row ids it produces.
     */
    public final NavigationInsertIgnoreAdapter insertionAdapter;

    /**
     * Used by getIdOf and updateAll, which return the ids it yields.
     */
    public final NavigationInsertReplaceAdapter upsertAdapter;

    /**
     * Used by countByState, which returns its int result.
     */
    public final NavigationUpdateAdapter updateAdapter;

    /**
     * Shared statement with one argument, bound by count; it must be released after each use so
     * the next call can acquire it.
     */
    public final NavigationDeleteOlderStatement deleteByIdAdapter;

    /**
     * Shared statement with no arguments, run by clear2 and released after each use.
     */
    public final NavigationDeleteAllStatement deleteAllAdapter;

    /**
     * Every adapter and statement is built against the same database, so writes issued through
     * them join the transactions this class opens on it.
     */
    public NavigationDaoImpl(TunesDatabase_Impl __db) {
        super();
        this.database = __db;
        this.insertionAdapter = new NavigationInsertIgnoreAdapter(this, __db);
        this.upsertAdapter = new NavigationInsertReplaceAdapter(this, __db);
        new NavigationDeleteAdapter(__db);
        this.updateAdapter = new NavigationUpdateAdapter(this, __db);
        new NavigationDeleteByIdStatement(__db);
        this.deleteByIdAdapter = new NavigationDeleteOlderStatement(__db);
        new NavigationDeleteByIdsStatement(__db);
        this.deleteAllAdapter = new NavigationDeleteAllStatement(__db);
    }

    @Override
    public final List findByType(int type) {
        // The argument is bound as the LIMIT, so it caps how many rows come back and filters
        // nothing; getAllNavigations passes Integer.MAX_VALUE to read every row, and in SQLite a
        // negative limit means no cap.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM navigation LIMIT ?", 1);
        _statement.bindLong(1, type);
        // Room check that throws if the calling thread is inside a suspending, coroutine-based
        // transaction.
        this.database.assertNotSuspendingTransaction();
        RoomDatabase roomDatabase = this.database;
        Cursor _cursor = DBUtil.query(roomDatabase, _statement, false, null);
        try {
            // Column indices are looked up once before the loop; getColumnIndexOrThrow throws if a
            // column is missing, so a renamed column fails here instead of yielding wrong values.
            int _cursorIndexOfActionAlarmNotificationDismiss = CursorUtil.getColumnIndexOrThrow(_cursor, "action_alarm_notification_dismiss");
            int _cursorIndexOfChanged = CursorUtil.getColumnIndexOrThrow(_cursor, "changed");
            int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            int _cursorIndexOfBurst = CursorUtil.getColumnIndexOrThrow(_cursor, "burst");
            int _cursorIndexOfAddEventReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "add_event_reminder");
            // Sized from the cursor's row count so adding rows never has to grow the list.
            ArrayList _result = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                long _tmpActionAlarmNotificationDismiss = _cursor.getLong(_cursorIndexOfActionAlarmNotificationDismiss);
                int _tmpChanged = _cursor.getInt(_cursorIndexOfChanged);
                // A NULL address reaches parseInts as null rather than being read as text.
                String _tmpAddressValue = _cursor.isNull(_cursorIndexOfAddress) ? null : _cursor.getString(_cursorIndexOfAddress);
                this.converter.getClass();
                ArrayList _tmpAddress = IntListParser.parseInts(_tmpAddressValue);
                long _tmpBurst = _cursor.getLong(_cursorIndexOfBurst);
                long _tmpAddEventReminder = _cursor.getLong(_cursorIndexOfAddEventReminder);
                // Constructor arguments follow the column order read above:
                // action_alarm_notification_dismiss, changed, parsed address, burst,
                // add_event_reminder.
                _result.add(new SearchPage(_tmpActionAlarmNotificationDismiss, _tmpChanged, _tmpAddress, _tmpBurst, _tmpAddEventReminder));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public final long getIdOf(Tracker item) {
        this.database.assertNotSuspendingTransaction();
        // The row id is returned only after the transaction is marked successful; if the insert
        // throws, endTransaction rolls it back and the exception propagates.
        this.database.beginTransaction();
        try {
            // The item must be a SearchPage, or the cast throws ClassCastException inside the
            // transaction.
            long _result = this.upsertAdapter.insertAndReturnId((SearchPage) item);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final long getSortKey(Tracker item) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Same flow as getIdOf; the only difference is that it uses the insertion adapter
            // instead of the upsert adapter.
            long _result = this.insertionAdapter.insertAndReturnId((SearchPage) item);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final int countOf(List ids) {
        this.database.assertNotSuspendingTransaction();
        // Deletes rows whose action_alarm_notification_dismiss matches any id and returns how many
        // were removed; one placeholder is generated per id, so the statement is compiled fresh on
        // each call, e.g. ids [5, 9] give IN (?,?) with 5 bound at index 1 and 9 at index 2.
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM navigation WHERE action_alarm_notification_dismiss IN (");
        StringUtil.appendPlaceholders(_stringBuilder, ids.size());
        _stringBuilder.append(")");
        String _sql = _stringBuilder.toString();
        SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : (List<Long>) ids) {
            // A null id binds SQL NULL, which never matches under IN, so it deletes nothing.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item.longValue());
            }
            _argIndex++;
        }
        // Binding happens before the transaction starts; only the execution is transactional.
        this.database.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final int count(long maxMillis) {
        this.database.assertNotSuspendingTransaction();
        // Binds maxMillis as the statement's only argument and returns the number of rows it
        // changed; the statement is released in finally, after the transaction ends.
        SupportSQLiteStatement _stmt = this.deleteByIdAdapter.acquire();
        _stmt.bindLong(1, maxMillis);
        this.database.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            this.deleteByIdAdapter.release(_stmt);
        }
    }

    @Override
    public final List getMatching(List list) {
        // Inserts the whole list in one transaction, so an exception part way rolls back the rows
        // already inserted; returns the ids the insertion adapter produced.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            List _result = this.insertionAdapter.insertAndReturnIdsList(list);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final List updateAll(List list) {
        // Same all-or-nothing list write as getMatching, but through the upsert adapter.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            List _result = this.upsertAdapter.insertAndReturnIdsList(list);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final int countByState(TimedEvent item) {
        // The TimedEvent is cast through Object to SearchPage, so any other runtime type throws
        // ClassCastException before the transaction begins.
        SearchPage page = (SearchPage) (Object) item;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The adapter's int result is committed only if handle returns normally.
            int _result = this.updateAdapter.handle(page);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    // The arguments are ignored; only the first entry is returned.
    @Override
    public final List searchByName(int surroundingCount, String query) {
        this.database.beginTransaction();
        try {
            List _result = findByType(1);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final Tracker insertItem(String name, long t) {
        // Returns the row whose add_event_reminder is nearest to t, or null when the table is
        // empty; name is unused.
        this.database.beginTransaction();
        try {
            SearchPage _result = findAt(t);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final Tracker createItem(String name, int type) {
        this.database.beginTransaction();
        try {
            // The superclass result must be a SearchPage; otherwise the cast throws inside the
            // try, and the transaction rolls back.
            SearchPage _result = (SearchPage) super.createItem(name, type);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    // Not supported for navigation entries; nothing is inserted.
    @Override
    public final int insertAll(ArrayList list) {
        return 0;
    }

    @Override
    public final void clear2() {
        this.database.assertNotSuspendingTransaction();
        // The changed-row count is discarded, and the shared statement is released after the
        // transaction ends, also on failure.
        SupportSQLiteStatement _stmt = this.deleteAllAdapter.acquire();
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllAdapter.release(_stmt);
        }
    }

    @Override
    public final Tracker findById(long time) {
        // An IN list holding one placeholder acts as equality against the single time value.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM navigation WHERE action_alarm_notification_dismiss IN (?)", 1);
        _statement.bindLong(1, time);
        this.database.assertNotSuspendingTransaction();
        RoomDatabase roomDatabase = this.database;
        Cursor _cursor = DBUtil.query(roomDatabase, _statement, false, null);
        try {
            SearchPage _result = null;
            int _cursorIndexOfActionAlarmNotificationDismiss = CursorUtil.getColumnIndexOrThrow(_cursor, "action_alarm_notification_dismiss");
            int _cursorIndexOfChanged = CursorUtil.getColumnIndexOrThrow(_cursor, "changed");
            int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            int _cursorIndexOfBurst = CursorUtil.getColumnIndexOrThrow(_cursor, "burst");
            String reminderColumn = "add_event_reminder";
            int _cursorIndexOfAddEventReminder = CursorUtil.getColumnIndexOrThrow(_cursor, reminderColumn);
            // Only the first matching row is read; with no match the method returns null.
            if (_cursor.moveToFirst()) {
                long momentTime = _cursor.getLong(_cursorIndexOfActionAlarmNotificationDismiss);
                int isRead = _cursor.getInt(_cursorIndexOfChanged);
                String addressValue = null;
                if (!_cursor.isNull(_cursorIndexOfAddress)) {
                    addressValue = _cursor.getString(_cursorIndexOfAddress);
                }
                this.converter.getClass();
                ArrayList parties = IntListParser.parseInts(addressValue);
                _result = new SearchPage(momentTime, isRead, parties, _cursor.getLong(_cursorIndexOfBurst), _cursor.getLong(_cursorIndexOfAddEventReminder));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public final SearchPage findAt(long time) {
        // Keeps the row whose add_event_reminder is closest to time; with reminders 100 and 250
        // and time 180 the distances are 80 and 70, so the 250 row wins, and rows at equal
        // distance are not ordered further.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM navigation ORDER BY ABS(add_event_reminder - ?) ASC LIMIT 1", 1);
        _statement.bindLong(1, time);
        this.database.assertNotSuspendingTransaction();
        RoomDatabase roomDatabase = this.database;
        Cursor _cursor = DBUtil.query(roomDatabase, _statement, false, null);
        try {
            SearchPage _result = null;
            int _cursorIndexOfActionAlarmNotificationDismiss = CursorUtil.getColumnIndexOrThrow(_cursor, "action_alarm_notification_dismiss");
            int _cursorIndexOfChanged = CursorUtil.getColumnIndexOrThrow(_cursor, "changed");
            int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            int _cursorIndexOfBurst = CursorUtil.getColumnIndexOrThrow(_cursor, "burst");
            String reminderColumn = "add_event_reminder";
            int _cursorIndexOfAddEventReminder = CursorUtil.getColumnIndexOrThrow(_cursor, reminderColumn);
            // An empty table leaves _result null.
            if (_cursor.moveToFirst()) {
                long momentTime = _cursor.getLong(_cursorIndexOfActionAlarmNotificationDismiss);
                int isRead = _cursor.getInt(_cursorIndexOfChanged);
                String addressValue = null;
                if (!_cursor.isNull(_cursorIndexOfAddress)) {
                    addressValue = _cursor.getString(_cursorIndexOfAddress);
                }
                this.converter.getClass();
                ArrayList parties = IntListParser.parseInts(addressValue);
                _result = new SearchPage(momentTime, isRead, parties, _cursor.getLong(_cursorIndexOfBurst), _cursor.getLong(_cursorIndexOfAddEventReminder));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Runs an empty transaction; nothing is deleted.
    @Override
    public final int getIndex(long mainPos) {
        this.database.beginTransaction();
        try {
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        // Returns 0 for every mainPos.
        return 0;
    }

    @Override
    public final List findPage(int surroundingCount) {
        // surroundingCount goes straight through as the row limit of findByType inside an outer
        // transaction.
        this.database.beginTransaction();
        try {
            List _result = findByType(surroundingCount);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }
}
