/*
 * Room-backed data source for the circuit table, implementing each ListDataSource operation as a
 * SQL delete, insert or select. The constructor builds the adapters and pooled statements once
 * against the shared RoomDatabase, and the methods reuse them for every call. Each write runs
 * between beginTransaction and endTransaction and marks success only after the statement returns,
 * so an exception rolls the change back. Reads look up columns by name, turn each cursor row into
 * a CircuitEntity, and map the integer computed column to a Priority through a fixed two-entry
 * list. Pooled statements and queries are released in finally blocks, so they return to the pool
 * even on failure.
 */
package com.garlano.mytunerlib.circuit.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;
import com.garlano.mytunerlib.cache.store.CircuitEntity;
import com.garlano.mytunerlib.cache.store.priority.HighPriority;
import com.garlano.mytunerlib.cache.store.priority.LowPriority;
import com.garlano.mytunerlib.cache.store.priority.Priority;
import com.garlano.mytunerlib.core.Tracker;
import com.garlano.mytunerlib.data2.ListDataSource;
import com.garlano.mytunerlib.model.prefs.TimedEvent;
import com.garlano.mytunerlib.suppress.dao.DatabaseHolder;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * All work goes through the one RoomDatabase passed in, so every method shares its connection and
 * transaction state.
 */
public final class CircuitDaoImpl extends ListDataSource {
    public final RoomDatabase database;
    public final CircuitUpdateAdapter deleteAdapter;
    /**
     * Pooled statement with no bound parameters, acquired and released by clear2.
     */
    public final CircuitDeleteAllStatement deleteAllStatement;
    /**
     * Pooled statement with one long parameter, bound and run by count(long).
     */
    public final CircuitDeleteOlderThanStatement deleteByIdStatement;
    public final CircuitInsertIgnoreAdapter insertAdapter;
    public final DatabaseHolder converter = new DatabaseHolder();
    public final CircuitInsertReplaceAdapter singleInsertAdapter;

    /**
     * Each adapter and statement is bound to the given database here, so the methods never create
     * them per call, except countOf, which compiles its own statement.
     */
    public CircuitDaoImpl(
       TunesDatabase_Impl database) {
        this.database = database;
        this.insertAdapter = new CircuitInsertIgnoreAdapter(this, database);
        this.singleInsertAdapter = new CircuitInsertReplaceAdapter(this, database);
        new CircuitDeleteAdapter(database);
        this.deleteAdapter = new CircuitUpdateAdapter(this, database);
        new CircuitDeleteByIdStatement(database);
        this.deleteByIdStatement = new CircuitDeleteOlderThanStatement(database);
        new CircuitDeleteByReminderStatement(database);
        this.deleteAllStatement = new CircuitDeleteAllStatement(database);
    }

    /**
     * Deletes through the deleteAllStatement; the affected-row count from executeUpdateDelete is
     * discarded.
     */
    @Override // com.garlano.mytunerlib.data2.ListDataSource
    public final void clear2() {
        // Room throws here if the call happens inside a suspending transaction, because this
        // blocking call cannot join it.
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Release comes after endTransaction so the pooled statement is handed back only once
            // the transaction is closed, whether it committed or rolled back.
            this.deleteAllStatement.release(stmt);
        }
    }

    @Override // com.garlano.mytunerlib.data2.ListDataSource
    public final int countByState(TimedEvent circuit) {
        // The cast through Object compiles for any TimedEvent, but it throws ClassCastException at
        // run time unless the argument really is a CircuitEntity.
        CircuitEntity entity = (CircuitEntity) (Object) circuit;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Returns whatever the adapter's handle reports for this entity; the value is returned
            // only after setTransactionSuccessful, so a thrown exception leaves nothing committed.
            int handle = this.deleteAdapter.handle(entity);
            this.database.setTransactionSuccessful();
            return handle;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the number of rows changed by the pooled statement, with j bound to its only
     * parameter.
     */
    @Override // com.garlano.mytunerlib.data2.ListDataSource
    public final int count(long j) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.deleteByIdStatement.acquire();
        // SQLite parameters are one-based, so index 1 is the first and only placeholder.
        stmt.bindLong(1, j);
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.deleteByIdStatement.release(stmt);
        }
    }

    /**
     * Deletes every row whose action_alarm_notification_dismiss matches an element of the list and
     * returns how many rows went.
     */
    @Override // com.garlano.mytunerlib.data2.ListDataSource
    public final int countOf(List list) {
        this.database.assertNotSuspendingTransaction();
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        newStringBuilder.append("DELETE FROM circuit WHERE action_alarm_notification_dismiss IN (");
        // One placeholder per element, e.g. a list of three ids yields "IN (?,?,?)", so the SQL
        // text depends on the list size and the statement cannot be pooled.
        StringUtil.appendPlaceholders(newStringBuilder, list.size());
        newStringBuilder.append(")");
        // Compiled fresh on each call; it is not acquired from or released to a pool.
        SupportSQLiteStatement compileStatement = this.database.compileStatement(newStringBuilder.toString());
        int i = 1;
        // Elements are cast to Long while iterating, so a list holding any other type throws
        // ClassCastException before the delete runs.
        for (Long l : (List<Long>) list) {
            if (l == null) {
                // A null element binds SQL NULL, and NULL never compares equal inside IN, so it
                // matches no row.
                compileStatement.bindNull(i);
            } else {
                compileStatement.bindLong(i, l.longValue());
            }
            i++;
        }
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = compileStatement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the single row whose add_event_reminder is closest to j, or null when the table is
     * empty.
     */
    @Override // com.garlano.mytunerlib.data2.ListDataSource
    public final CircuitEntity findAt(long j) {
        // Distance is the absolute difference. For example, with rows at 100 and 250 and j = 180,
        // the distances are 80 and 70, so the row at 250 wins. On a tie, which row comes first is
        // not fixed by the query.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM circuit ORDER BY ABS(add_event_reminder - ?) ASC LIMIT 1", 1);
        acquire.bindLong(1, j);
        this.database.assertNotSuspendingTransaction();
        CircuitEntity circuitEntity = null;
        String str = null;
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // Looking columns up by name makes the mapping independent of column order, and a
            // missing column throws instead of reading the wrong field.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "action_alarm_notification_dismiss");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "problem");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "add_event_reminder");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "computed");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "team_name");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "stopped");
            if (query.moveToFirst()) {
                long j2 = query.getLong(columnIndexOrThrow);
                long j3 = query.getLong(columnIndexOrThrow2);
                long j4 = query.getLong(columnIndexOrThrow3);
                int i = query.getInt(columnIndexOrThrow4);
                this.converter.getClass();
                // The stored integer indexes the list, so 0 maps to LowPriority and 1 to
                // HighPriority; any other value throws IndexOutOfBoundsException.
                Priority priority = (Priority) CollectionsKt.listOf(new Priority[]{LowPriority.INSTANCE, HighPriority.INSTANCE}).get(i);
                // team_name and stopped are nullable columns, so isNull is checked first to keep
                // SQL NULL as Java null.
                String string = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                if (!query.isNull(columnIndexOrThrow6)) {
                    str = query.getString(columnIndexOrThrow6);
                }
                circuitEntity = new CircuitEntity(j2, j3, j4, priority, string, str);
            }
            return circuitEntity;
        } finally {
            // The cursor is closed before the query object goes back to Room's pool, and both
            // steps run even if mapping throws.
            query.close();
            acquire.release();
        }
    }

    /**
     * Inserts through singleInsertAdapter, the same adapter updateAll uses for lists, and returns
     * the row id it reports.
     */
    @Override // com.garlano.mytunerlib.data2.ListDataSource
    public final long getIdOf(Tracker tracker) {
        CircuitEntity circuitEntity = (CircuitEntity) tracker;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long insertAndReturnId = this.singleInsertAdapter.insertAndReturnId(circuitEntity);
            this.database.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns up to i rows mapped to CircuitEntity. With no ORDER BY, which rows come back and in
     * what order is up to SQLite.
     */
    @Override // com.garlano.mytunerlib.data2.ListDataSource
    public final List findByType(int i) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM circuit LIMIT ?", 1);
        // In SQLite a limit of 0 gives an empty list, and a negative limit removes the bound so
        // every row is returned.
        acquire.bindLong(1, (long) i);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "action_alarm_notification_dismiss");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "problem");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "add_event_reminder");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "computed");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "team_name");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "stopped");
            // Sized from the cursor's row count so adding rows does not trigger regrowth.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                long j = query.getLong(columnIndexOrThrow);
                long j2 = query.getLong(columnIndexOrThrow2);
                long j3 = query.getLong(columnIndexOrThrow3);
                int i2 = query.getInt(columnIndexOrThrow4);
                this.converter.getClass();
                Priority priority = (Priority) CollectionsKt.listOf(new Priority[]{LowPriority.INSTANCE, HighPriority.INSTANCE}).get(i2);
                String string = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                String str = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                arrayList.add(new CircuitEntity(j, j2, j3, priority, string, str));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns the row whose action_alarm_notification_dismiss equals j, or null if none; an IN
     * list with one placeholder behaves as an equality test.
     */
    @Override // com.garlano.mytunerlib.data2.ListDataSource
    public final Tracker findById(long j) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM circuit WHERE action_alarm_notification_dismiss IN (?)", 1);
        acquire.bindLong(1, j);
        this.database.assertNotSuspendingTransaction();
        RoomDatabase roomDatabase = this.database;
        String str = null;
        CircuitEntity circuitEntity2 = null;
        Cursor query = DBUtil.query(roomDatabase, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "action_alarm_notification_dismiss");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "problem");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "add_event_reminder");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "computed");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "team_name");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "stopped");
            if (query.moveToFirst()) {
                long j2 = query.getLong(columnIndexOrThrow);
                long j3 = query.getLong(columnIndexOrThrow2);
                long j4 = query.getLong(columnIndexOrThrow3);
                int i = query.getInt(columnIndexOrThrow4);
                this.converter.getClass();
                Priority priority = (Priority) CollectionsKt.listOf(new Priority[]{LowPriority.INSTANCE, HighPriority.INSTANCE}).get(i);
                String string = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                if (!query.isNull(columnIndexOrThrow6)) {
                    str = query.getString(columnIndexOrThrow6);
                }
                circuitEntity2 = new CircuitEntity(j2, j3, j4, priority, string, str);
            }
            return circuitEntity2;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    // from class: com.garlano.mytunerlib.data2.ListDataSource
    public final int getIndex(long j) {
        return 0;
    }

    @Override
    // from class: com.garlano.mytunerlib.data2.ListDataSource
    public final int insertAll(ArrayList arrayList) {
        return 0;
    }

    /**
     * Reads findAt(j) inside a transaction; findAt runs the suspending-transaction check itself,
     * so it is not repeated here.
     */
    @Override // com.garlano.mytunerlib.data2.ListDataSource
    public final Tracker insertItem(String str, long j) {
        Tracker tracker;
        this.database.beginTransaction();
        try {
            tracker = findAt(j);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return tracker;
    }

    /**
     * Inserts every entity through insertAdapter in one transaction and returns the ids the
     * adapter reports, in the order it reports them; one failure rolls back the whole batch.
     */
    @Override // com.garlano.mytunerlib.data2.ListDataSource
    public final List getMatching(List list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            List<Long> insertAndReturnIdsList = this.insertAdapter.insertAndReturnIdsList(list);
            this.database.setTransactionSuccessful();
            return insertAndReturnIdsList;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Same as getMatching, but the batch goes through singleInsertAdapter, so the two methods
     * differ only in the adapter used.
     */
    @Override // com.garlano.mytunerlib.data2.ListDataSource
    public final List updateAll(List list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            List<Long> insertAndReturnIdsList = this.singleInsertAdapter.insertAndReturnIdsList(list);
            this.database.setTransactionSuccessful();
            return insertAndReturnIdsList;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Single-entity counterpart of getMatching, sharing insertAdapter, and returns the row id it
     * reports.
     */
    @Override // com.garlano.mytunerlib.data2.ListDataSource
    public final long getSortKey(Tracker tracker) {
        CircuitEntity circuitEntity = (CircuitEntity) tracker;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long insertAndReturnId = this.insertAdapter.insertAndReturnId(circuitEntity);
            this.database.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Runs the inherited createItem inside a transaction so any database work it does commits
     * together.
     */
    @Override // com.garlano.mytunerlib.data2.ListDataSource
    public final Tracker createItem(String str, int i) {
        Tracker tracker;
        this.database.beginTransaction();
        try {
            // If the inherited result is not a CircuitEntity the cast throws before
            // setTransactionSuccessful, so the transaction rolls back.
            tracker = (CircuitEntity) super.createItem(str, i);
            this.database.setTransactionSuccessful();
            return tracker;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Runs findByType(i) inside a transaction; the result is the same list findByType returns.
     */
    @Override // com.garlano.mytunerlib.data2.ListDataSource
    public final List findPage(int i) {
        this.database.beginTransaction();
        try {
            List findByType = findByType(i);
            this.database.setTransactionSuccessful();
            return findByType;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Calls findByType with the fixed limit 1, so the result holds at most one row whatever the
     * arguments are.
     */
    @Override // com.garlano.mytunerlib.data2.ListDataSource
    public final List searchByName(int i, String str) {
        this.database.beginTransaction();
        try {
            List findByType = findByType(1);
            this.database.setTransactionSuccessful();
            return findByType;
        } finally {
            this.database.endTransaction();
        }
    }
}
