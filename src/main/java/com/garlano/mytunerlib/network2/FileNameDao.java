/*
 * Room DAO over the file_name table that maps each row to a TimedEvent and writes TimedEvents
 * back. Reads acquire a pooled RoomSQLiteQuery, bind parameters and walk a Cursor, then close the
 * cursor and release the query in finally. Writes run inside a database transaction that commits
 * only if setTransactionSuccessful is reached, so an exception rolls the whole batch back. Inserts
 * go through inserter or idInserter, updates through updater, and fixed deletes through shared
 * statements acquired and released per call. The artist column is decoded through a two-element
 * StepCode list on read and written from artist.code.
 */
package com.garlano.mytunerlib.network2;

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
import com.garlano.mytunerlib.homescreen.EmptyPlaceholder;
import com.garlano.mytunerlib.model.entity.UpdatableEntity;
import com.garlano.mytunerlib.model.prefs.TimedEvent;
import com.garlano.mytunerlib.util2.ForwardStep;
import com.garlano.mytunerlib.util2.NeutralStep;
import com.garlano.mytunerlib.util2.StepCode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class FileNameDao extends ListDataSource {
    /**
     * Reached by FileNameUpdater through its dao field when binding the artist column.
     */
    public final EmptyPlaceholder typeConverter = new EmptyPlaceholder();
    /**
     * The database used for every query, statement compile and transaction in this DAO.
     */
    public final RoomDatabase database;
    public final DeleteExceptRecentStatement deleteExceptStatement;
    /**
     * Backs clear2, which deletes every row.
     */
    public final DeleteAllStatement deleteAllStatement;
    /**
     * Backs count(long), which deletes rows whose add_event_reminder is below a bound.
     */
    public final DeleteOlderStatement deleteOlderStatement;
    /**
     * Backs countByState, which rewrites a row matched by its id.
     */
    public final FileNameUpdater updater;
    /**
     * Backs getMatching and getSortKey.
     */
    public final FileNameInsertAdapter inserter;
    /**
     * Backs getIdOf and updateAll.
     */
    public final FileNameReplaceAdapter idInserter;

    /**
     * Every adapter and statement is bound to the same database. The updater receives this DAO so
     * its bind step can reach typeConverter.
     */
    public FileNameDao(TunesDatabase_Impl tunesDatabaseImpl) {
        this.database = tunesDatabaseImpl;
        this.inserter = new FileNameInsertAdapter(this, tunesDatabaseImpl);
        this.idInserter = new FileNameReplaceAdapter(this, tunesDatabaseImpl);
        new FileNameDeleter(tunesDatabaseImpl);
        this.updater = new FileNameUpdater(this, tunesDatabaseImpl);
        new DeleteByIdStatement(tunesDatabaseImpl);
        this.deleteOlderStatement = new DeleteOlderStatement(tunesDatabaseImpl);
        new DeleteByReminderStatement(tunesDatabaseImpl);
        this.deleteAllStatement = new DeleteAllStatement(tunesDatabaseImpl);
        this.deleteExceptStatement = new DeleteExceptRecentStatement(tunesDatabaseImpl);
    }

    /**
     * Inserts every entity in the list as one transaction and returns the new row ids in list
     * order. If any insert throws, none of the rows are kept.
     */
    @Override
    public final List getMatching(List list) {
        // Room guard against running this blocking call while a suspending transaction is active
        // on this thread.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            List lstInsertAndReturnIdsList = this.inserter.insertAndReturnIdsList(list);
            // Reached only if every insert succeeded. endTransaction in finally then commits, or
            // rolls back when this line was skipped.
            this.database.setTransactionSuccessful();
            return lstInsertAndReturnIdsList;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final Tracker insertItem(String str, long j) {
        return null;
    }

    @Override
    public final int insertAll(ArrayList arrayList) {
        return 0;
    }

    /**
     * Returns up to teaThreshold rows, largest add_event_reminder first. For example, values 5, 9
     * and 7 with a limit of 2 give the rows with 9 and 7. A limit of 0 gives an empty list, and
     * SQLite treats a negative limit as no limit.
     */
    @Override
    public final List findByType(int teaThreshold) {
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM file_name ORDER BY add_event_reminder DESC LIMIT ?", 1);
        roomSQLiteQueryAcquire.bindLong(1, teaThreshold);
        this.database.assertNotSuspendingTransaction();
        Cursor cursorQuery = DBUtil.query(this.database, roomSQLiteQueryAcquire, false, null);
        try {
            // Column positions are looked up by name once, before the loop, and the lookup throws
            // if the result lacks a column.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "action_alarm_notification_dismiss");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "record_date");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "device_type");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "disable_ads");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "add_event_reminder");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "artist");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "custom_rater");
            // getCount presizes the list to the number of result rows.
            ArrayList arrayList = new ArrayList(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                long j = cursorQuery.getLong(columnIndexOrThrow);
                // Nullable text columns are checked with isNull so that SQL NULL becomes a Java
                // null.
                String deviceType = cursorQuery.isNull(columnIndexOrThrow2) ? null : cursorQuery.getString(columnIndexOrThrow2);
                String str = cursorQuery.isNull(columnIndexOrThrow3) ? null : cursorQuery.getString(columnIndexOrThrow3);
                String string = cursorQuery.isNull(columnIndexOrThrow4) ? null : cursorQuery.getString(columnIndexOrThrow4);
                long j2 = cursorQuery.getLong(columnIndexOrThrow5);
                // Artist decoding below: stored 0 gives ForwardStep, 1 gives NeutralStep, and any
                // other int makes get throw IndexOutOfBoundsException.
                this.typeConverter.getClass();
                // The artist column stores an index into the list of step codes
                arrayList.add(new TimedEvent(j, deviceType, str, string, j2, (StepCode) CollectionsKt.listOf(new StepCode[]{ForwardStep.INSTANCE, NeutralStep.INSTANCE}).get(cursorQuery.getInt(columnIndexOrThrow6)), cursorQuery.isNull(columnIndexOrThrow7) ? null : cursorQuery.getString(columnIndexOrThrow7)));
            }
            // Rows come back in the query's order. An empty table yields an empty list, not null.
            return arrayList;
        } finally {
            // The cursor is closed and the query returned to Room's pool even when mapping a row
            // throws.
            cursorQuery.close();
            roomSQLiteQueryAcquire.release();
        }
    }

    /**
     * Looks up the row whose action_alarm_notification_dismiss equals the given id, using the same
     * column mapping as findByType.
     */
    @Override
    public final Tracker findById(long directivePlayback) {
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM file_name WHERE action_alarm_notification_dismiss IN (?)", 1);
        roomSQLiteQueryAcquire.bindLong(1, directivePlayback);
        this.database.assertNotSuspendingTransaction();
        Cursor cursorQuery = DBUtil.query(this.database, roomSQLiteQueryAcquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "action_alarm_notification_dismiss");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "record_date");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "device_type");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "disable_ads");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "add_event_reminder");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "artist");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "custom_rater");
            TimedEvent timedEvent = null;
            // Only the first row is mapped, and any further rows are ignored. With no match, the
            // method returns null.
            if (cursorQuery.moveToFirst()) {
                long j = cursorQuery.getLong(columnIndexOrThrow);
                String deviceType = cursorQuery.isNull(columnIndexOrThrow2) ? null : cursorQuery.getString(columnIndexOrThrow2);
                String str = cursorQuery.isNull(columnIndexOrThrow3) ? null : cursorQuery.getString(columnIndexOrThrow3);
                String string = cursorQuery.isNull(columnIndexOrThrow4) ? null : cursorQuery.getString(columnIndexOrThrow4);
                long j2 = cursorQuery.getLong(columnIndexOrThrow5);
                this.typeConverter.getClass();
                timedEvent = new TimedEvent(j, deviceType, str, string, j2, (StepCode) CollectionsKt.listOf(new StepCode[]{ForwardStep.INSTANCE, NeutralStep.INSTANCE}).get(cursorQuery.getInt(columnIndexOrThrow6)), cursorQuery.isNull(columnIndexOrThrow7) ? null : cursorQuery.getString(columnIndexOrThrow7));
            }
            return timedEvent;
        } finally {
            cursorQuery.close();
            roomSQLiteQueryAcquire.release();
        }
    }

    /**
     * Runs the base lookup, firstOrNull over searchByName with the arguments swapped, inside a
     * transaction. The cast assumes TimedEvent items, and a null result passes through it
     * unchanged.
     */
    @Override
    public final Tracker createItem(String str, int i) {
        this.database.beginTransaction();
        try {
            TimedEvent timedEvent = (TimedEvent) super.createItem(str, i);
            this.database.setTransactionSuccessful();
            return timedEvent;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Inserts one event through idInserter in its own transaction and returns the row id that Room
     * reports for it.
     */
    @Override
    public final long getIdOf(Tracker tracker) {
        TimedEvent timedEvent = (TimedEvent) tracker;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long jInsertAndReturnId = this.idInserter.insertAndReturnId(timedEvent);
            this.database.setTransactionSuccessful();
            return jInsertAndReturnId;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Same flow as getIdOf but through inserter, so the two differ only in which insert adapter
     * runs.
     */
    @Override
    public final long getSortKey(Tracker tracker) {
        TimedEvent timedEvent = (TimedEvent) tracker;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long jInsertAndReturnId = this.inserter.insertAndReturnId(timedEvent);
            this.database.setTransactionSuccessful();
            return jInsertAndReturnId;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the row whose add_event_reminder is closest to time, or null on an empty table. For
     * example, rows at 100 and 160 with time 140 give distances 40 and 20, so the 160 row is
     * returned. On equal distances, SQLite chooses the row.
     */
    @Override
    public final Tracker findAt(long time) {
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM file_name ORDER BY ABS(add_event_reminder - ?) ASC LIMIT 1", 1);
        roomSQLiteQueryAcquire.bindLong(1, time);
        this.database.assertNotSuspendingTransaction();
        Cursor cursorQuery = DBUtil.query(this.database, roomSQLiteQueryAcquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "action_alarm_notification_dismiss");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "record_date");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "device_type");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "disable_ads");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "add_event_reminder");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "artist");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "custom_rater");
            TimedEvent timedEvent = null;
            if (cursorQuery.moveToFirst()) {
                long j = cursorQuery.getLong(columnIndexOrThrow);
                String deviceType = cursorQuery.isNull(columnIndexOrThrow2) ? null : cursorQuery.getString(columnIndexOrThrow2);
                String str = cursorQuery.isNull(columnIndexOrThrow3) ? null : cursorQuery.getString(columnIndexOrThrow3);
                String string = cursorQuery.isNull(columnIndexOrThrow4) ? null : cursorQuery.getString(columnIndexOrThrow4);
                long j2 = cursorQuery.getLong(columnIndexOrThrow5);
                this.typeConverter.getClass();
                timedEvent = new TimedEvent(j, deviceType, str, string, j2, (StepCode) CollectionsKt.listOf(new StepCode[]{ForwardStep.INSTANCE, NeutralStep.INSTANCE}).get(cursorQuery.getInt(columnIndexOrThrow6)), cursorQuery.isNull(columnIndexOrThrow7) ? null : cursorQuery.getString(columnIndexOrThrow7));
            }
            return timedEvent;
        } finally {
            cursorQuery.close();
            roomSQLiteQueryAcquire.release();
        }
    }

    @Override
    public final int getIndex(long key) {
        return 0;
    }

    /**
     * Inserts the whole list through idInserter in one transaction and returns the row ids in list
     * order. A failure keeps none of them.
     */
    @Override
    public final List updateAll(List list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            List lstInsertAndReturnIdsList = this.idInserter.insertAndReturnIdsList(list);
            this.database.setTransactionSuccessful();
            return lstInsertAndReturnIdsList;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final List findPage(int page) {
        return CollectionsKt.emptyList();
    }

    /**
     * Deletes the rows whose id is in the list and returns how many were removed. Ids absent from
     * the table add nothing to the count. For example, three ids build IN (?,?,?), bound at
     * indexes 1 to 3.
     */
    @Override
    public final int countOf(List trackers) {
        this.database.assertNotSuspendingTransaction();
        StringBuilder sb = StringUtil.newStringBuilder();
        sb.append("DELETE FROM file_name WHERE action_alarm_notification_dismiss IN (");
        // The placeholder count matches the bindings in the loop below, because both come from the
        // same list size.
        StringUtil.appendPlaceholders(sb, trackers.size());
        sb.append(")");
        // Compiled on every call because the placeholder count varies, unlike the shared
        // statements built in the constructor.
        SupportSQLiteStatement supportSQLiteStatementSQLitePreparedStatementCompileStatement = this.database.compileStatement(sb.toString());
        int i = 1;
        // Elements must be Long. Any other element type throws ClassCastException here.
        for (Long l : (List<Long>) trackers) {
            // A null element binds SQL NULL, which no row matches under IN.
            if (l == null) {
                supportSQLiteStatementSQLitePreparedStatementCompileStatement.bindNull(i);
            } else {
                supportSQLiteStatementSQLitePreparedStatementCompileStatement.bindLong(i, l.longValue());
            }
            i++;
        }
        // Binding happens before the transaction opens; only the execute runs inside it.
        this.database.beginTransaction();
        try {
            int iExecuteUpdateDelete = supportSQLiteStatementSQLitePreparedStatementCompileStatement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return iExecuteUpdateDelete;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final List searchByName(int limit, String request) {
        return CollectionsKt.emptyList();
    }

    /**
     * Deletes every row whose add_event_reminder is strictly below x and returns the number
     * removed. For example, with rows at 900, 1000 and 1100, x = 1000 removes only the 900 row.
     */
    @Override
    public final int count(long x) {
        this.database.assertNotSuspendingTransaction();
        // The shared statement is released in finally, so a throwing delete still returns it for
        // reuse.
        SupportSQLiteStatement supportSQLiteStatementAcquire = this.deleteOlderStatement.acquire();
        supportSQLiteStatementAcquire.bindLong(1, x);
        this.database.beginTransaction();
        try {
            int iExecuteUpdateDelete = supportSQLiteStatementAcquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return iExecuteUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.deleteOlderStatement.release(supportSQLiteStatementAcquire);
        }
    }

    /**
     * Answers whether any row has one of the given device_type values together with the given
     * artist code. For example, two devices build IN (?,?) and artist = ?, bound at 1, 2 and 3.
     */
    public final boolean existsByDevicesAndArtist(ArrayList arrayList, int i) {
        StringBuilder sb = StringUtil.newStringBuilder();
        sb.append("SELECT EXISTS (SELECT 1 FROM file_name WHERE device_type IN (");
        int size = arrayList.size();
        StringUtil.appendPlaceholders(sb, size);
        sb.append(") and artist = ");
        sb.append("?");
        sb.append(")");
        // The artist parameter follows all device placeholders at index size + 1, which is also
        // the query's argument count.
        int i2 = size + 1;
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire(sb.toString(), i2);
        Iterator it = arrayList.iterator();
        int i3 = 1;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            String str = (String) it.next();
            // A null device binds SQL NULL, which IN never matches.
            if (str == null) {
                roomSQLiteQueryAcquire.bindNull(i3);
            } else {
                roomSQLiteQueryAcquire.bindString(i3, str);
            }
            i3++;
        }
        roomSQLiteQueryAcquire.bindLong(i2, i);
        this.database.assertNotSuspendingTransaction();
        // Stays false if the cursor has no row. Otherwise EXISTS puts 1 or 0 in column 0.
        boolean z = false;
        Cursor cursorQuery = DBUtil.query(this.database, roomSQLiteQueryAcquire, false, null);
        try {
            if (cursorQuery.moveToFirst()) {
                if (cursorQuery.getInt(0) != 0) {
                    z = true;
                }
            }
            return z;
        } finally {
            cursorQuery.close();
            roomSQLiteQueryAcquire.release();
        }
    }

    /**
     * Empties the table through the shared delete-all statement inside a transaction and discards
     * the affected-row count.
     */
    @Override
    public final void clear2() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement supportSQLiteStatementAcquire = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            supportSQLiteStatementAcquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(supportSQLiteStatementAcquire);
        }
    }

    /**
     * Rewrites the row with the entity's id through updater and returns the number of rows
     * changed, which is 0 when no row has that id. A non-TimedEvent argument throws
     * ClassCastException. A constraint conflict aborts the update and rolls the transaction back.
     */
    @Override
    public final int countByState(UpdatableEntity updatableEntity) {
        TimedEvent timedEvent = (TimedEvent) (Object) updatableEntity;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            int iHandle = this.updater.handle(timedEvent);
            this.database.setTransactionSuccessful();
            return iHandle;
        } finally {
            this.database.endTransaction();
        }
    }
}
