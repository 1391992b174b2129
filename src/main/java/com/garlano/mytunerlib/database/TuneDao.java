/*
 * Reads and writes LiveItem rows in the Room table dub and maps its seven columns onto the
 * LiveItem constructor. The mapping is: action_alarm_notification_dismiss to id,
 * filter_selected_origin to name, genre_id to time, add_event_reminder to update time,
 * hardware_model to the marked flag, image_id to a RequestType code and airplay to a JSON item
 * list. Each write runs in its own transaction, which commits only if setTransactionSuccessful is
 * reached before endTransaction. Fixed statements are borrowed from shared statement objects and
 * handed back in finally. Reads bind arguments to a pooled RoomSQLiteQuery, walk the cursor, then
 * close it and release the query. markAll sets the flag that findPage filters on, so marked rows
 * drop out of that page.
 */
package com.garlano.mytunerlib.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;
import com.garlano.mytunerlib.app.LiveItem;
import com.garlano.mytunerlib.core.Tracker;
import com.garlano.mytunerlib.data2.ListDataSource;
import com.garlano.mytunerlib.database.playerstate.helpers.conversion.ChantJson;
import com.garlano.mytunerlib.model.prefs.TimedEvent;
import com.garlano.mytunerlib.registry.StateRegistry;
import com.garlano.mytunerlib.request.RequestType;

import java.util.ArrayList;
import java.util.List;

public final class TuneDao extends ListDataSource {
    public final StateRegistry stateRegistry = new StateRegistry();
    public final ChantJson chantJson = new ChantJson();
    /**
     * Database that every statement and query here runs against; the constructor receives the
     * generated TunesDatabase_Impl.
     */
    public final RoomDatabase __db;
    /**
     * Backs insertOrReplace and insertOrReplaceAll, while reminderInsertAdapter backs insert and
     * insertAll.
     */
    public final TuneInsertReplaceAdapter insertReplaceAdapter;
    public final TuneInsertAdapter reminderInsertAdapter;
    public final TuneUpdateAdapter updateAdapter;
    /**
     * Each shared statement is acquired before binding and released in a finally block, so the
     * compiled statement can be reused by the next call.
     */
    public final TuneDeleteByIdStatement deleteByIdStatement;
    public final TuneDeleteAllStatement deleteAllStatement;
    public final TuneClearHardwareStatement clearHardwareStatement;

    /**
     * All adapters and statements are created against the one database passed in, so this DAO
     * stays tied to it for its lifetime.
     */
    public TuneDao(TunesDatabase_Impl database) {
        this.__db = database;
        insertReplaceAdapter = new TuneInsertReplaceAdapter(this, database);
        reminderInsertAdapter = new TuneInsertAdapter(this, database);
        // Built but not kept by this DAO
        new TuneDeletionAdapter(database);
        updateAdapter = new TuneUpdateAdapter(this, database);
        new UnusedTuneStatement(database);
        deleteByIdStatement = new TuneDeleteByIdStatement(database);
        new SpareTuneStatement(database);
        deleteAllStatement = new TuneDeleteAllStatement(database);
        clearHardwareStatement = new TuneClearHardwareStatement(database);
    }

    @Override
    public final void clear() {
        // Room check that refuses blocking access from within a suspending transaction's coroutine
        // context.
        __db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteAllStatement.acquire();
        // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction
        // rolls back, while the statement is still released.
        __db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            deleteAllStatement.release(statement);
        }
    }

    @Override
    public final int deleteById(long id) {
        __db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteByIdStatement.acquire();
        // The id fills the statement's first argument; the return is the count of affected rows, 0
        // when none matched.
        statement.bindLong(1, id);
        __db.beginTransaction();
        int updated;
        try {
            updated = statement.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            deleteByIdStatement.release(statement);
        }
        return updated;
    }

    @Override
    public final long insert(Tracker item) {
        LiveItem liveItem = (LiveItem) item;
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        long insertedId;
        try {
            // Single-row insert through reminderInsertAdapter; the returned value is the row id
            // the adapter reports.
            insertedId = reminderInsertAdapter.insertAndReturnId(liveItem);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        return insertedId;
    }

    @Override
    public final List findLatest(int limit) {
        // Returns newest rows first by the update-time column: for limit 5, at most five rows come
        // back. SQLite treats a negative LIMIT as no limit, so -1 returns the whole table.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM dub ORDER BY add_event_reminder DESC LIMIT ?", 1);
        query.bindLong(1, limit);
        __db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(__db, query, false, null);
        ArrayList list;
        try {
            // getColumnIndexOrThrow throws if a column is absent from the result, so a schema
            // mismatch surfaces here rather than as misread fields.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "action_alarm_notification_dismiss");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "filter_selected_origin");
            int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "genre_id");
            int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "add_event_reminder");
            int markedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hardware_model");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image_id");
            int itemsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "airplay");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                // Text columns are tested with isNull before reading, so a stored NULL reaches
                // LiveItem as a null name or null JSON.
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                long time = cursor.getLong(timeIndex);
                long updateTime = cursor.getLong(updateTimeIndex);
                // Any nonzero integer reads as marked, matching markAll writing 1 and findPage
                // selecting 0.
                boolean marked = cursor.getInt(markedIndex) != 0;
                int typeCode = cursor.getInt(typeIndex);
                RequestType type = StateRegistry.toRequestType(typeCode);
                String itemsJson = cursor.isNull(itemsIndex) ? null : cursor.getString(itemsIndex);
                // The JSON text, which may be null, is turned into the item list by ChantJson.
                ArrayList items = ChantJson.fromJson(itemsJson);
                list.add(new LiveItem(id, name, time, updateTime, marked, type, items));
            }
        } finally {
            // Closing the cursor and releasing the query run even if mapping throws, which returns
            // the query object to Room's pool.
            cursor.close();
            query.release();
        }
        return list;
    }

    @Override
    public final Tracker findById(long id) {
        // An IN list with one placeholder acts as an equality test on the id column.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM dub WHERE action_alarm_notification_dismiss IN (?)",
                1);
        query.bindLong(1, id);
        __db.assertNotSuspendingTransaction();
        LiveItem result = null;
        Cursor cursor = DBUtil.query(__db, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "action_alarm_notification_dismiss");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "filter_selected_origin");
            int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "genre_id");
            int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "add_event_reminder");
            int markedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hardware_model");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image_id");
            int itemsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "airplay");
            // Only the first row is read; when no row matches, the method returns null.
            if (cursor.moveToFirst()) {
                long rowId = cursor.getLong(idIndex);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                long time = cursor.getLong(timeIndex);
                long updateTime = cursor.getLong(updateTimeIndex);
                boolean marked = cursor.getInt(markedIndex) != 0;
                int typeCode = cursor.getInt(typeIndex);
                RequestType type = StateRegistry.toRequestType(typeCode);
                String itemsJson = cursor.isNull(itemsIndex) ? null : cursor.getString(itemsIndex);
                ArrayList items = ChantJson.fromJson(itemsJson);
                result = new LiveItem(rowId, name, time, updateTime, marked, type, items);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return result;
    }

    @Override
    public final int clearHardware(long id) {
        __db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = clearHardwareStatement.acquire();
        // The id fills the first argument of the SQL held by TuneClearHardwareStatement; the
        // result is the affected row count.
        statement.bindLong(1, id);
        __db.beginTransaction();
        int updated;
        try {
            updated = statement.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            clearHardwareStatement.release(statement);
        }
        return updated;
    }

    @Override
    public final Tracker findAt(long time) {
        // Picks the row whose time is closest to the argument. For time 1000 and rows at 900 and
        // 1150, the distances are 100 and 150, so the 900 row wins. Ties leave the choice to
        // SQLite, and an empty table gives null.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM dub ORDER BY ABS(genre_id - ?) ASC LIMIT 1", 1);
        query.bindLong(1, time);
        __db.assertNotSuspendingTransaction();
        LiveItem result = null;
        Cursor cursor = DBUtil.query(__db, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "action_alarm_notification_dismiss");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "filter_selected_origin");
            int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "genre_id");
            int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "add_event_reminder");
            int markedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hardware_model");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image_id");
            int itemsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "airplay");
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(idIndex);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                long rowTime = cursor.getLong(timeIndex);
                long updateTime = cursor.getLong(updateTimeIndex);
                boolean marked = cursor.getInt(markedIndex) != 0;
                int typeCode = cursor.getInt(typeIndex);
                RequestType type = StateRegistry.toRequestType(typeCode);
                String itemsJson = cursor.isNull(itemsIndex) ? null : cursor.getString(itemsIndex);
                ArrayList items = ChantJson.fromJson(itemsJson);
                result = new LiveItem(id, name, rowTime, updateTime, marked, type, items);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return result;
    }

    @Override
    public final int deleteByIds(List ids) {
        __db.assertNotSuspendingTransaction();
        StringBuilder builder = StringUtil.newStringBuilder();
        // The IN list is sized to the list: for three ids the SQL ends in IN (?,?,?), and the ids
        // bind to arguments 1, 2 and 3 in list order.
        builder.append("DELETE FROM dub WHERE action_alarm_notification_dismiss IN (");
        StringUtil.appendPlaceholders(builder, ids.size());
        String sql = builder.append(")").toString();
        // Compiled per call instead of borrowed from a shared statement, because its text depends
        // on the id count.
        SupportSQLiteStatement statement = __db.compileStatement(sql);
        int argIndex = 1;
        for (Long id : (List<Long>) ids) {
            if (id == null) {
                // A null element binds NULL, which never equals a stored id, so it removes
                // nothing.
                statement.bindNull(argIndex);
            } else {
                statement.bindLong(argIndex, id);
            }
            argIndex++;
        }
        __db.beginTransaction();
        int updated;
        try {
            // Returns the number of rows deleted; ids that match no row add nothing to it.
            updated = statement.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        return updated;
    }

    @Override
    public final List findPage(int limit) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM dub WHERE hardware_model = ? ORDER BY add_event_reminder DESC LIMIT ?",
                2);
        // The first argument fixes hardware_model to 0, so only unmarked rows qualify, newest
        // first up to limit.
        query.bindLong(1, 0);
        query.bindLong(2, limit);
        __db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(__db, query, false, null);
        ArrayList list;
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "action_alarm_notification_dismiss");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "filter_selected_origin");
            int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "genre_id");
            int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "add_event_reminder");
            int markedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hardware_model");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image_id");
            int itemsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "airplay");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                long time = cursor.getLong(timeIndex);
                long updateTime = cursor.getLong(updateTimeIndex);
                boolean marked = cursor.getInt(markedIndex) != 0;
                int typeCode = cursor.getInt(typeIndex);
                RequestType type = StateRegistry.toRequestType(typeCode);
                String itemsJson = cursor.isNull(itemsIndex) ? null : cursor.getString(itemsIndex);
                ArrayList items = ChantJson.fromJson(itemsJson);
                list.add(new LiveItem(id, name, time, updateTime, marked, type, items));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    @Override
    public final long insertOrReplace(Tracker item) {
        LiveItem liveItem = (LiveItem) item;
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        long insertedId;
        try {
            // Goes through insertReplaceAdapter rather than the plain insert adapter, so conflict
            // handling is whatever that adapter defines.
            insertedId = insertReplaceAdapter.insertAndReturnId(liveItem);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        return insertedId;
    }

    @Override
    public final List findLatestByOrigin(int typeCode, String name) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM dub WHERE filter_selected_origin = ? AND image_id = ? ORDER BY add_event_reminder DESC LIMIT ?",
                3);
        // A null name binds NULL, and because = NULL is never true in SQL, such a call returns an
        // empty list.
        if (name == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, name);
        }
        // typeCode is compared with image_id, the same column read back as the RequestType code.
        query.bindLong(2, typeCode);
        // LIMIT is fixed to 1, so the list holds at most the single newest row for this name and
        // type.
        query.bindLong(3, 1);
        __db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(__db, query, false, null);
        ArrayList list;
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "action_alarm_notification_dismiss");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "filter_selected_origin");
            int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "genre_id");
            int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "add_event_reminder");
            int markedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hardware_model");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image_id");
            int itemsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "airplay");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                String rowName = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                long time = cursor.getLong(timeIndex);
                long updateTime = cursor.getLong(updateTimeIndex);
                boolean marked = cursor.getInt(markedIndex) != 0;
                int rowTypeCode = cursor.getInt(typeIndex);
                RequestType type = StateRegistry.toRequestType(rowTypeCode);
                String itemsJson = cursor.isNull(itemsIndex) ? null : cursor.getString(itemsIndex);
                ArrayList items = ChantJson.fromJson(itemsJson);
                list.add(new LiveItem(id, rowName, time, updateTime, marked, type, items));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    @Override
    public final int markAll(ArrayList ids) {
        __db.assertNotSuspendingTransaction();
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("UPDATE dub SET hardware_model = ");
        builder.append("?");
        builder.append(" WHERE action_alarm_notification_dismiss in (");
        StringUtil.appendPlaceholders(builder, ids.size());
        String sql = builder.append(")").toString();
        SupportSQLiteStatement statement = __db.compileStatement(sql);
        // The first argument is the new flag value 1, so the ids start at argument 2. For ids [7,
        // 9] the bindings are 1, 7, 9, and rows 7 and 9 become marked and drop out of findPage.
        statement.bindLong(1, 1);
        int argIndex = 2;
        for (Long id : (ArrayList<Long>) ids) {
            if (id == null) {
                statement.bindNull(argIndex);
            } else {
                statement.bindLong(argIndex, id);
            }
            argIndex++;
        }
        __db.beginTransaction();
        int updated;
        try {
            // Returns how many rows were marked; ids with no row, or null elements, add nothing.
            updated = statement.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        return updated;
    }

    @Override
    public final Tracker findRange(String name, long time) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM dub WHERE filter_selected_origin = ? ORDER BY ABS(genre_id - ?) ASC LIMIT 1",
                2);
        // As in findLatestByOrigin, a null name matches no row, so the result is null.
        if (name == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, name);
        }
        // Among rows with this name, returns the one whose time lies nearest the argument, using
        // the same distance rule as findAt.
        query.bindLong(2, time);
        __db.assertNotSuspendingTransaction();
        LiveItem result = null;
        Cursor cursor = DBUtil.query(__db, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "action_alarm_notification_dismiss");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "filter_selected_origin");
            int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "genre_id");
            int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "add_event_reminder");
            int markedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hardware_model");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image_id");
            int itemsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "airplay");
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(idIndex);
                String rowName = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                long rowTime = cursor.getLong(timeIndex);
                long updateTime = cursor.getLong(updateTimeIndex);
                boolean marked = cursor.getInt(markedIndex) != 0;
                int typeCode = cursor.getInt(typeIndex);
                RequestType type = StateRegistry.toRequestType(typeCode);
                String itemsJson = cursor.isNull(itemsIndex) ? null : cursor.getString(itemsIndex);
                ArrayList items = ChantJson.fromJson(itemsJson);
                result = new LiveItem(id, rowName, rowTime, updateTime, marked, type, items);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return result;
    }

    @Override
    public final Tracker createItem(String name, int typeCode) {
        // The base class's createItem runs inside this transaction, so its database work commits
        // together or rolls back if it throws. Unlike the other writes, no suspending-transaction
        // check precedes it.
        __db.beginTransaction();
        LiveItem item;
        try {
            item = (LiveItem) super.createItem(name, typeCode);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        return item;
    }

    @Override
    public final List insertAll(List items) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        List ids;
        try {
            // All items insert in one transaction, so a failure on any item rolls back the whole
            // batch; the returned ids follow input order.
            ids = reminderInsertAdapter.insertAndReturnIdsList(items);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        return ids;
    }

    @Override
    public final int update(TimedEvent event) {
        // Cast through Object to LiveItem; any other TimedEvent throws ClassCastException here,
        // before the transaction opens.
        LiveItem liveItem = (LiveItem) (Object) event;
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        int updated;
        try {
            // The adapter's handle returns how many rows it changed, and this method passes that
            // count back.
            updated = updateAdapter.handle(liveItem);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        return updated;
    }

    @Override
    public final List insertOrReplaceAll(List items) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        List ids;
        try {
            // Batch form of insertOrReplace; all items commit together or none do.
            ids = insertReplaceAdapter.insertAndReturnIdsList(items);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        return ids;
    }
}
