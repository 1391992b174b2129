package com.garlano.mytunerlib.data;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;
import com.garlano.mytunerlib.core.Tracker;
import com.garlano.mytunerlib.data2.ListDataSource;
import com.garlano.mytunerlib.model.prefs.TimedEvent;
import com.garlano.mytunerlib.model.prefs.settings.extra.DeviceScanEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Room data access for table "store". Every row maps to a DeviceScanEvent using the same twelve
 * columns. Each write runs in its own transaction, so a failure leaves nothing half applied.
 */
public final class StoreDao extends ListDataSource {
    public final RoomDatabase __db;
    public final StoreInsertIgnoreAdapter __insertAdapterOfListen_recording;
    public final StoreInsertReplaceAdapter __insertAdapterOfListen_recording_1;
    public final StoreUpdateAdapter __deletionAdapterOfListen_recording;
    public final DeleteOlderThanStatement __preparedStmtOfDeleteOlderThan;
    public final DeleteAllStoreStatement __preparedStmtOfDeleteAll;
    public final DeleteOlderUnmodifiedStatement __preparedStmtOfDeleteOlderUnmodified;

    public StoreDao(final TunesDatabase_Impl database) {
        super();
        this.__db = database;
        this.__insertAdapterOfListen_recording = new StoreInsertIgnoreAdapter(database);
        this.__insertAdapterOfListen_recording_1 = new StoreInsertReplaceAdapter(database);
        new StoreDeleteAdapter(database);
        this.__deletionAdapterOfListen_recording = new StoreUpdateAdapter(database);
        new DeleteByDismissStatement(database);
        this.__preparedStmtOfDeleteOlderThan = new DeleteOlderThanStatement(database);
        new DeleteByReminderInStatement(database);
        this.__preparedStmtOfDeleteAll = new DeleteAllStoreStatement(database);
        this.__preparedStmtOfDeleteOlderUnmodified = new DeleteOlderUnmodifiedStatement(database);
    }

    @Override
    public final void clear2() {
        // The check is made before the statement is taken, so a failed check never leaves a shared
        // statement checked out.
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            // endTransaction in the finally block rolls back unless this line was reached, so a
            // throwing delete commits nothing.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // The prepared statement is shared and reused. It is handed back even when execution
            // throws, so the next caller can acquire it.
            this.__preparedStmtOfDeleteAll.release(acquire);
        }
    }

    @Override
    public final int count(final long n) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteOlderThan.acquire();
        // Binds n to the statement's only placeholder. The return value is the number of rows the
        // statement changed, 0 when none matched.
        acquire.bindLong(1, n);
        this.__db.beginTransaction();
        try {
            final int executeUpdateDelete = acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteOlderThan.release(acquire);
        }
    }

    @Override
    public final long getIdOf(final Tracker tracker) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The cast throws ClassCastException for any Tracker that is not a DeviceScanEvent,
            // before anything is written. The result is the new row id.
            final long insertAndReturnId = this.__insertAdapterOfListen_recording_1.insertAndReturnId((DeviceScanEvent) tracker);
            this.__db.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final List findByType(final int n) {
        // SQLite reads a negative LIMIT as no limit, so n < 0 returns every row and n = 0 returns
        // an empty list.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM store LIMIT ?", 1);
        acquire.bindLong(1, (long)n);
        this.__db.assertNotSuspendingTransaction();
        final Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            // Columns are resolved by name once, before the loop. A missing column throws instead
            // of reading the wrong index.
            final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "action_alarm_notification_dismiss");
            final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "add_event_reminder");
            final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "bundle");
            final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "delete");
            final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "details");
            final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "dividers");
            final int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "item");
            final int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "searched");
            final int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "external");
            final int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "headline");
            final int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "started");
            final int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "hardware_model");
            final ArrayList<DeviceScanEvent> list = new ArrayList<DeviceScanEvent>(query.getCount());
            while (query.moveToNext()) {
                final long long1 = query.getLong(columnIndexOrThrow);
                final long long2 = query.getLong(columnIndexOrThrow2);
                // Nullable columns are tested with isNull first, because getInt and getLong return
                // 0 for NULL and the null would be lost.
                final String string = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                final String string2 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                Integer value;
                if (query.isNull(columnIndexOrThrow5)) {
                    value = null;
                }
                else {
                    value = query.getInt(columnIndexOrThrow5);
                }
                final String string3 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                Long value2;
                if (query.isNull(columnIndexOrThrow7)) {
                    value2 = null;
                }
                else {
                    value2 = query.getLong(columnIndexOrThrow7);
                }
                final long long3 = query.getLong(columnIndexOrThrow8);
                final long long4 = query.getLong(columnIndexOrThrow9);
                // The flag columns are stored as integers. Any nonzero value is true.
                final boolean b = query.getInt(columnIndexOrThrow10) != 0;
                final String string4 = query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11);
                final boolean b2 = query.getInt(columnIndexOrThrow12) != 0;
                final DeviceScanEvent deviceScanEvent = new DeviceScanEvent(long1, long2, string, string2, value, string3, value2, long3, long4, b, string4, b2);
                list.add(deviceScanEvent);
            }
            return list;
        } finally {
            query.close();
            // The query object comes from a shared pool and must be released after the cursor is
            // closed, including when mapping throws.
            acquire.release();
        }
    }

    @Override
    public final Tracker findById(final long n) {
        // An IN list with one value acts as equality. The result is the first matching row, or
        // null when there is none.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM store WHERE action_alarm_notification_dismiss IN (?)", 1);
        acquire.bindLong(1, n);
        this.__db.assertNotSuspendingTransaction();
        final Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "action_alarm_notification_dismiss");
            final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "add_event_reminder");
            final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "bundle");
            final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "delete");
            final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "details");
            final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "dividers");
            final int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "item");
            final int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "searched");
            final int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "external");
            final int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "headline");
            final int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "started");
            final int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "hardware_model");
            DeviceScanEvent deviceScanEvent;
            if (query.moveToFirst()) {
                final long long1 = query.getLong(columnIndexOrThrow);
                final long long2 = query.getLong(columnIndexOrThrow2);
                final String string = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                final String string2 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                Integer value;
                if (query.isNull(columnIndexOrThrow5)) {
                    value = null;
                }
                else {
                    value = query.getInt(columnIndexOrThrow5);
                }
                final String string3 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                Long value2;
                if (query.isNull(columnIndexOrThrow7)) {
                    value2 = null;
                }
                else {
                    value2 = query.getLong(columnIndexOrThrow7);
                }
                final long long3 = query.getLong(columnIndexOrThrow8);
                final long long4 = query.getLong(columnIndexOrThrow9);
                final boolean b = query.getInt(columnIndexOrThrow10) != 0;
                final String string4 = query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11);
                final boolean b2 = query.getInt(columnIndexOrThrow12) != 0;
                deviceScanEvent = new DeviceScanEvent(long1, long2, string, string2, value, string3, value2, long3, long4, b, string4, b2);
            }
            else {
                deviceScanEvent = null;
            }
            return deviceScanEvent;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public final int getIndex(final long n) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteOlderUnmodified.acquire();
        // Same pattern as count: one bound value, and the number of affected rows is returned.
        acquire.bindLong(1, n);
        this.__db.beginTransaction();
        try {
            final int executeUpdateDelete = acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteOlderUnmodified.release(acquire);
        }
    }

    @Override
    public final int countOf(final List list) {
        this.__db.assertNotSuspendingTransaction();
        final StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        newStringBuilder.append("DELETE FROM store WHERE action_alarm_notification_dismiss IN (");
        // One placeholder per list element. For example, a list of 3 ids gives "IN (?,?,?)" bound
        // at indexes 1 to 3. An empty list gives "IN ()", which SQLite accepts and matches
        // nothing, so the result is 0. The list size is bounded by SQLite's limit on bound
        // parameters.
        StringUtil.appendPlaceholders(newStringBuilder, (int)list.size());
        newStringBuilder.append(")");
        final SupportSQLiteStatement compileStatement = this.__db.compileStatement(newStringBuilder.toString());
        final Iterator<Long> iterator = list.iterator();
        int n = 1;
        while (iterator.hasNext()) {
            final Long n2 = iterator.next();
            if (n2 == null) {
                // A null element is bound as NULL. NULL never equals anything inside IN, so that
                // element deletes no row.
                compileStatement.bindNull(n);
            }
            else {
                compileStatement.bindLong(n, (long)n2);
            }
            ++n;
        }
        // Binding happens before the transaction starts. Only the execution is inside it.
        this.__db.beginTransaction();
        try {
            final int executeUpdateDelete = compileStatement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final List findPage(final int n) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM store WHERE hardware_model = ? ORDER BY external DESC LIMIT ?", 2);
        // Only rows whose hardware_model is 0 (false) are returned. The newest by external come
        // first, and at most n rows are returned.
        acquire.bindLong(1, 0L);
        acquire.bindLong(2, (long)n);
        this.__db.assertNotSuspendingTransaction();
        final Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "action_alarm_notification_dismiss");
            final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "add_event_reminder");
            final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "bundle");
            final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "delete");
            final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "details");
            final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "dividers");
            final int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "item");
            final int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "searched");
            final int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "external");
            final int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "headline");
            final int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "started");
            final int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "hardware_model");
            final ArrayList<DeviceScanEvent> list = new ArrayList<DeviceScanEvent>(query.getCount());
            while (query.moveToNext()) {
                final long long1 = query.getLong(columnIndexOrThrow);
                final long long2 = query.getLong(columnIndexOrThrow2);
                final String string = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                final String string2 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                Integer value;
                if (query.isNull(columnIndexOrThrow5)) {
                    value = null;
                }
                else {
                    value = query.getInt(columnIndexOrThrow5);
                }
                final String string3 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                Long value2;
                if (query.isNull(columnIndexOrThrow7)) {
                    value2 = null;
                }
                else {
                    value2 = query.getLong(columnIndexOrThrow7);
                }
                final long long3 = query.getLong(columnIndexOrThrow8);
                final long long4 = query.getLong(columnIndexOrThrow9);
                final boolean b = query.getInt(columnIndexOrThrow10) != 0;
                final String string4 = query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11);
                final boolean b2 = query.getInt(columnIndexOrThrow12) != 0;
                final DeviceScanEvent deviceScanEvent = new DeviceScanEvent(long1, long2, string, string2, value, string3, value2, long3, long4, b, string4, b2);
                list.add(deviceScanEvent);
            }
            return list;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public final long getSortKey(final Tracker tracker) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Same as getIdOf but through __insertAdapterOfListen_recording. The two methods
            // differ only in which insert adapter handles a conflicting row.
            final long insertAndReturnId = this.__insertAdapterOfListen_recording.insertAndReturnId((DeviceScanEvent) tracker);
            this.__db.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final List searchByName(final int n, final String s) {
        this.__db.beginTransaction();
        try {
            // Both arguments are unused here. The result always holds at most one row.
            final List byType = findByType(1);
            this.__db.setTransactionSuccessful();
            return byType;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final int insertAll(final ArrayList list) {
        this.__db.assertNotSuspendingTransaction();
        final StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        newStringBuilder.append("UPDATE store SET hardware_model = ");
        // Placeholder 1 is the new hardware_model value, bound to 1 (true) below.
        newStringBuilder.append("?");
        newStringBuilder.append(" WHERE action_alarm_notification_dismiss in (");
        StringUtil.appendPlaceholders(newStringBuilder, list.size());
        newStringBuilder.append(")");
        final SupportSQLiteStatement compileStatement = this.__db.compileStatement(newStringBuilder.toString());
        compileStatement.bindLong(1, 1L);
        final Iterator<Long> iterator = list.iterator();
        // Ids start at index 2 because index 1 is taken by the value. For example, 3 ids give 4
        // parameters: "= ? ... in (?,?,?)".
        int n = 2;
        while (iterator.hasNext()) {
            final Long n2 = iterator.next();
            // A null id binds NULL, which matches no row.
            if (n2 == null) {
                compileStatement.bindNull(n);
            }
            else {
                compileStatement.bindLong(n, (long)n2);
            }
            ++n;
        }
        this.__db.beginTransaction();
        try {
            final int executeUpdateDelete = compileStatement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final Tracker insertItem(final String s, final long n) {
        this.__db.beginTransaction();
        try {
            // s is unused. This returns the row whose external is nearest to n, or null when the
            // table is empty.
            final DeviceScanEvent deviceScanEvent = findAt(n);
            this.__db.setTransactionSuccessful();
            return deviceScanEvent;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final Tracker createItem(final String s, final int n) {
        this.__db.beginTransaction();
        try {
            // The inherited logic runs inside this DAO's transaction. The cast assumes super
            // returns a DeviceScanEvent or null.
            final DeviceScanEvent deviceScanEvent = (DeviceScanEvent)super.createItem(s, n);
            this.__db.setTransactionSuccessful();
            return deviceScanEvent;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final List updateAll(final List list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // All rows are inserted in one transaction. The returned ids follow the order of the
            // input list, and if any insert throws, none are kept.
            final List insertAndReturnIdsList = this.__insertAdapterOfListen_recording_1.insertAndReturnIdsList(list);
            this.__db.setTransactionSuccessful();
            return insertAndReturnIdsList;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final int countByState(final TimedEvent timedEvent) {
        // The cast through Object compiles for an unrelated type. It throws ClassCastException at
        // run time unless the argument is a DeviceScanEvent.
        final DeviceScanEvent deviceScanEvent = (DeviceScanEvent) (Object) timedEvent;
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Returns the number of rows the adapter changed, 0 when no row matched.
            final int handle = this.__deletionAdapterOfListen_recording.handle(deviceScanEvent);
            this.__db.setTransactionSuccessful();
            return handle;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final List getMatching(final List list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Bulk form of getSortKey: one transaction, ids returned in list order.
            final List insertAndReturnIdsList = this.__insertAdapterOfListen_recording.insertAndReturnIdsList(list);
            this.__db.setTransactionSuccessful();
            return insertAndReturnIdsList;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final DeviceScanEvent findAt(final long n) {
        // Picks the row whose external is closest to n. For example, with rows at 100 and 130 and
        // n = 120, the distances are 20 and 10, so the row at 130 wins. Among equal distances,
        // which row is returned is unspecified.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM store ORDER BY ABS(external - ?) ASC LIMIT 1", 1);
        acquire.bindLong(1, n);
        this.__db.assertNotSuspendingTransaction();
        final Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "action_alarm_notification_dismiss");
            final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "add_event_reminder");
            final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "bundle");
            final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "delete");
            final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "details");
            final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "dividers");
            final int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "item");
            final int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "searched");
            final int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "external");
            final int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "headline");
            final int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "started");
            final int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "hardware_model");
            DeviceScanEvent deviceScanEvent;
            if (query.moveToFirst()) {
                final long long1 = query.getLong(columnIndexOrThrow);
                final long long2 = query.getLong(columnIndexOrThrow2);
                final String string = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                final String string2 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                Integer value;
                if (query.isNull(columnIndexOrThrow5)) {
                    value = null;
                }
                else {
                    value = query.getInt(columnIndexOrThrow5);
                }
                final String string3 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                Long value2;
                if (query.isNull(columnIndexOrThrow7)) {
                    value2 = null;
                }
                else {
                    value2 = query.getLong(columnIndexOrThrow7);
                }
                final long long3 = query.getLong(columnIndexOrThrow8);
                final long long4 = query.getLong(columnIndexOrThrow9);
                final boolean b = query.getInt(columnIndexOrThrow10) != 0;
                final String string4 = query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11);
                final boolean b2 = query.getInt(columnIndexOrThrow12) != 0;
                deviceScanEvent = new DeviceScanEvent(long1, long2, string, string2, value, string3, value2, long3, long4, b, string4, b2);
            }
            else {
                deviceScanEvent = null;
            }
            return deviceScanEvent;
        } finally {
            query.close();
            acquire.release();
        }
    }
}
