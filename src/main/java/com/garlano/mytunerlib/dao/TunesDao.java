/*
 * Gives Room-backed access to the start table, turning rows made of the columns
 * action_alarm_notification_dismiss, blurred, add_event_reminder and episode into TimedEvent
 * objects for the ListDataSource contract. Reads take a pooled RoomSQLiteQuery, run it through
 * DBUtil.query, and close the cursor and release the query in finally blocks. Writes go through
 * the insertion, update and prepared delete helpers built in the constructor. Each write first
 * calls assertNotSuspendingTransaction, then runs inside beginTransaction, marks success only
 * after the statement returns, and calls endTransaction in a finally block, so an exception rolls
 * the change back. Several overrides only wrap a read or the superclass call in a transaction.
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
import com.garlano.mytunerlib.core.Tracker;
import com.garlano.mytunerlib.data2.ListDataSource;
import com.garlano.mytunerlib.model.prefs.TimedEvent;

import java.util.ArrayList;
import java.util.List;

public final class TunesDao extends ListDataSource {
    /**
     * The database that every statement, query and transaction in this class runs against.
     */
    public final RoomDatabase database;
    public final DeleteByReminderStatement deleteByReminderStatement;
    public final DeleteAllStartStatement deleteAllStatement;
    /**
     * Insert helper used by getSortKey and getMatching, while startReplaceAdapter serves getIdOf
     * and updateAll.
     */
    public final SdkStorage startInsertAdapter;
    public final StartInsertionAdapter startReplaceAdapter;
    public final StartUpdateAdapter updateAdapter;

    /**
     * Every helper is built against the same database instance that the class stores.
     */
    public TunesDao(final TunesDatabase_Impl tunesDatabase_Impl) {
        this.database = tunesDatabase_Impl;
        this.startInsertAdapter = new SdkStorage(tunesDatabase_Impl);
        this.startReplaceAdapter = new StartInsertionAdapter(tunesDatabase_Impl);
        new StartDeletionAdapter(tunesDatabase_Impl);
        this.updateAdapter = new StartUpdateAdapter(tunesDatabase_Impl);
        new DeleteByDismissStatement(tunesDatabase_Impl);
        this.deleteByReminderStatement = new DeleteByReminderStatement(tunesDatabase_Impl);
        new DeleteStartByReminderStatement(tunesDatabase_Impl);
        this.deleteAllStatement = new DeleteAllStartStatement(tunesDatabase_Impl);
    }

    @Override
    public final void clear2() {
        this.database.assertNotSuspendingTransaction();
        // The statement is taken from its helper before the transaction opens. It is handed back
        // in the finally block after endTransaction, so it returns to the helper even when the
        // delete throws.
        final SupportSQLiteStatement acquire = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(acquire);
        }
    }
    
    @Override
    public final int count(final long n) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement acquire = this.deleteByReminderStatement.acquire();
        // n fills the statement's only parameter. The result is the number of rows the statement
        // changed, as executeUpdateDelete reports, not a count read by a query.
        acquire.bindLong(1, n);
        this.database.beginTransaction();
        try {
            final int executeUpdateDelete = acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.deleteByReminderStatement.release(acquire);
        }
    }

    @Override
    public final long getIdOf(final Tracker tracker) {
        // The cast throws ClassCastException for any Tracker that is not a TimedEvent, and it does
        // so before a transaction is opened.
        final TimedEvent timedEvent = (TimedEvent)tracker;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Returns the row id that the replace adapter reports for the event it wrote.
            final long insertAndReturnId = this.startReplaceAdapter.insertAndReturnId(timedEvent);
            this.database.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.database.endTransaction();
        }
    }
    
    @Override
    public final List findByType(int n) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM start LIMIT ?", 1);
        // n becomes the LIMIT. In SQLite, 0 yields an empty list and a negative value removes the
        // limit.
        acquire.bindLong(1, n);
        this.database.assertNotSuspendingTransaction();
        final Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // Column indices are looked up once by name, so a missing column throws here rather
            // than on each row.
            final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "action_alarm_notification_dismiss");
            final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "blurred");
            final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "add_event_reminder");
            final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "episode");
            // The cursor's row count sets the list's starting capacity, so adding rows does not
            // resize it.
            final ArrayList<TimedEvent> list = new ArrayList<TimedEvent>(query.getCount());
            while (query.moveToNext()) {
                // episode is stored as an integer, and any non-zero value maps to true: 0 gives
                // false, while 1 or 2 give true.
                list.add(new TimedEvent(query.getLong(columnIndexOrThrow), query.getLong(columnIndexOrThrow2), query.getLong(columnIndexOrThrow3), query.getInt(columnIndexOrThrow4) != 0));
            }
            return list;
        } finally {
            query.close();
            acquire.release();
        }
    }
    
    @Override
    public final Tracker findById(final long n) {
        // An IN list with a single placeholder matches only rows whose
        // action_alarm_notification_dismiss equals n.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM start WHERE action_alarm_notification_dismiss IN (?)", 1);
        acquire.bindLong(1, n);
        this.database.assertNotSuspendingTransaction();
        final Cursor query = DBUtil.query(this.database, acquire, false, null);
        TimedEvent timedEvent = null;
        try {
            final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "action_alarm_notification_dismiss");
            final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "blurred");
            final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "add_event_reminder");
            final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "episode");
            // Only the first matching row is mapped, and with no match the method returns null.
            if (query.moveToFirst()) {
                timedEvent = new TimedEvent(query.getLong(columnIndexOrThrow), query.getLong(columnIndexOrThrow2), query.getLong(columnIndexOrThrow3), query.getInt(columnIndexOrThrow4) != 0);
            }
            return timedEvent;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override 
    public final int getIndex(long l) {
        return 0;
    }

    @Override 
    public final int countOf(List list) {
        this.database.assertNotSuspendingTransaction();
        // The query gets one placeholder per element. For example, a list of three ids yields
        // DELETE FROM start WHERE action_alarm_notification_dismiss IN (?,?,?).
        final StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        newStringBuilder.append("DELETE FROM start WHERE action_alarm_notification_dismiss IN (");
        StringUtil.appendPlaceholders(newStringBuilder, list.size());
        newStringBuilder.append(")");
        final String string = newStringBuilder.toString();
        final SupportSQLiteStatement compileStatement = this.database.compileStatement(string);
        // SQLite parameters are 1-based, so binding starts at 1 and advances once per element, in
        // list order.
        int n = 1;
        // Elements are read as Long, so an element of any other type throws ClassCastException
        // while binding.
        for (final Long n2 : (List<Long>)list) {
            if (n2 == null) {
                // A null element binds NULL, which the IN test never treats as equal to a stored
                // value, so that entry deletes nothing.
                compileStatement.bindNull(n);
            }
            else {
                compileStatement.bindLong(n, n2);
            }
            ++n;
        }
        // All values are bound before the transaction opens, so a failure while binding never
        // leaves a transaction open.
        this.database.beginTransaction();
        try {
            final int executeUpdateDelete = compileStatement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        }
        finally {
            this.database.endTransaction();
        }
    }
    
    @Override
    public final List findPage(int limit) {
        // The read from findByType runs inside this transaction, so its query executes as a single
        // unit of work.
        this.database.beginTransaction();
        try {
            final List byType = this.findByType(limit);
            this.database.setTransactionSuccessful();
            return byType;
        }
        finally {
            this.database.endTransaction();
        }
    }

    @Override 
    public final long getSortKey(Tracker tracker) {
        final TimedEvent timedEvent = (TimedEvent)tracker;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Returns the row id that startInsertAdapter reports for the event it inserted.
            final long insertAndReturnId = this.startInsertAdapter.insertAndReturnId(timedEvent);
            this.database.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.database.endTransaction();
        }
    }

    // Ignores both arguments and returns at most one entry.
    @Override 
    public final List searchByName(int limit, String name) {
        this.database.beginTransaction();
        try {
            final List byType = this.findByType(1);
            this.database.setTransactionSuccessful();
            return byType;
        }
        finally {
            this.database.endTransaction();
        }
    }

    @Override 
    public final int insertAll(ArrayList list) {
        return 0;
    }

    @Override 
    public final Tracker insertItem(String name, long timestamp) {
        // name is never read. The result is the row whose add_event_reminder is nearest to
        // timestamp, or null when the table is empty.
        this.database.beginTransaction();
        try {
            final TimedEvent timedEvent = this.findAt(timestamp);
            this.database.setTransactionSuccessful();
            return timedEvent;
        }
        finally {
            this.database.endTransaction();
        }
    }

    @Override 
    public final Tracker createItem(String name, int index) {
        this.database.beginTransaction();
        try {
            // The superclass result is cast to TimedEvent, so it must be that type or null.
            // Otherwise the cast throws and the transaction rolls back.
            final TimedEvent timedEvent = (TimedEvent)super.createItem(name, index);
            this.database.setTransactionSuccessful();
            return timedEvent;
        }
        finally {
            this.database.endTransaction();
        }
    }
    
    @Override
    public final List updateAll(List list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The id list comes straight from the replace adapter's list insert and is committed
            // only if every insert succeeds.
            final List insertAndReturnIdsList = this.startReplaceAdapter.insertAndReturnIdsList(list);
            this.database.setTransactionSuccessful();
            return insertAndReturnIdsList;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override 
    public final int countByState(final TimedEvent entity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The returned int is what updateAdapter.handle reports for the entity. It is
            // committed only if handle returns without throwing.
            final int handle = this.updateAdapter.handle(entity);
            this.database.setTransactionSuccessful();
            return handle;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override 
    public final List getMatching(List list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Same flow as updateAll, except that the events go through startInsertAdapter instead
            // of the replace adapter.
            final List insertAndReturnIdsList = this.startInsertAdapter.insertAndReturnIdsList(list);
            this.database.setTransactionSuccessful();
            return insertAndReturnIdsList;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override 
    public final TimedEvent findAt(long n) {
        // Rows are ranked by how far add_event_reminder is from n. With reminders 100 and 250 and
        // n = 200, the distances are 100 and 50, so the 250 row is returned. SQL sets no order
        // among rows tied at the same distance.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM start ORDER BY ABS(add_event_reminder - ?) ASC LIMIT 1", 1);
        acquire.bindLong(1, n);
        this.database.assertNotSuspendingTransaction();
        final Cursor query = DBUtil.query(this.database, acquire, false, null);
        TimedEvent timedEvent = null;
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "action_alarm_notification_dismiss");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "blurred");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "add_event_reminder");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "episode");
            // With an empty table, moveToFirst is false and the method returns null.
            if (query.moveToFirst()) {
                timedEvent = new TimedEvent(query.getLong(columnIndexOrThrow), query.getLong(columnIndexOrThrow2), query.getLong(columnIndexOrThrow3), query.getInt(columnIndexOrThrow4) != 0);
            }
            return timedEvent;
        }
        finally {
            query.close();
            acquire.release();
        }
    }
}
