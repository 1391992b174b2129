package com.garlano.mytunerlib.playback.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;
import com.garlano.mytunerlib.tracking.location.data.PlaybackEvent;
import com.garlano.mytunerlib.model.prefs.TimedEvent;
import com.garlano.mytunerlib.data2.ListDataSource;
import com.garlano.mytunerlib.core.Tracker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Room-backed data source for the app_playback_events table, keyed by
 * action_alarm_notification_dismiss. Every write runs in its own transaction.
 */
public final class PlaybackEventDao2 extends ListDataSource {
   public final RoomDatabase database;
   public final PlaybackEventInsertAdapter insertAdapter;
   public final PlaybackEventReplaceAdapter insertIdAdapter;
   public final PlaybackEventUpdateAdapter updateAdapter;
   public final DeleteByReminderBeforeStatement deleteByReminderBeforeStatement;
   public final DeleteAllEventsStatement deleteAllEventsStatement;
   public final DeleteExcessEventsStatement deleteExcessEventsStatement;
   public final PlaybackEventSqlStatement sqlStatement;
   public final PlaybackEventCleanupStatement cleanupStatement;

   public PlaybackEventDao2(TunesDatabase_Impl database) {
      this.database = database;
      this.insertAdapter = new PlaybackEventInsertAdapter(database);
      this.insertIdAdapter = new PlaybackEventReplaceAdapter(database);
      new PlaybackEventDeleteAdapter(database);
      this.updateAdapter = new PlaybackEventUpdateAdapter(database);
      new DeleteByActionStatement(database);
      this.deleteByReminderBeforeStatement = new DeleteByReminderBeforeStatement(database);
      new DeleteByReminderInStatement(database);
      this.deleteAllEventsStatement = new DeleteAllEventsStatement(database);
      this.deleteExcessEventsStatement = new DeleteExcessEventsStatement(database);
      this.sqlStatement = new PlaybackEventSqlStatement(database);
      this.cleanupStatement = new PlaybackEventCleanupStatement(database);
   }

   /**
    * Returns up to limit events, newest add_event_reminder first.
    */
   @Override
   public List getLatest(int limit) {
      // SQLite treats a negative LIMIT as no bound, so a negative limit returns every row.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM app_playback_events ORDER BY add_event_reminder DESC LIMIT ?", 1);
      query.bindLong(1, (long)limit);
      this.database.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query(this.database, query, false, null);

      try {
         // Column indexes are looked up once, before the loop. getColumnIndexOrThrow fails at once
         // if the table schema no longer has one of these columns.
         int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "action_alarm_notification_dismiss");
         int backupsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "backups");
         int clickedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "clicked");
         int deviceColumn = CursorUtil.getColumnIndexOrThrow(cursor, "device");
         int historyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "history");
         int alarmColumn = CursorUtil.getColumnIndexOrThrow(cursor, "alarm");
         int reminderColumn = CursorUtil.getColumnIndexOrThrow(cursor, "add_event_reminder");
         int preferenceColumn = CursorUtil.getColumnIndexOrThrow(cursor, "preference_changed");
         int searchColumn = CursorUtil.getColumnIndexOrThrow(cursor, "play_from_search");
         int tokenColumn = CursorUtil.getColumnIndexOrThrow(cursor, "push_token");
         int imageColumn = CursorUtil.getColumnIndexOrThrow(cursor, "image");
         int displayColumn = CursorUtil.getColumnIndexOrThrow(cursor, "display");
         int formatColumn = CursorUtil.getColumnIndexOrThrow(cursor, "format");
         int infoColumn = CursorUtil.getColumnIndexOrThrow(cursor, "info");
         ArrayList events = new ArrayList(cursor.getCount());

         while(cursor.moveToNext()) {
            long id = cursor.getLong(idColumn);
            String backups;
            // Only backups is mapped to null. The other columns are read into primitive fields.
            if (cursor.isNull(backupsColumn)) {
               backups = null;
            } else {
               backups = cursor.getString(backupsColumn);
            }

            double clicked = cursor.getDouble(clickedColumn);
            double device = cursor.getDouble(deviceColumn);
            double history = cursor.getDouble(historyColumn);
            long alarm = cursor.getLong(alarmColumn);
            long reminder = cursor.getLong(reminderColumn);
            int preferenceChanged = cursor.getInt(preferenceColumn);
            int playFromSearch = cursor.getInt(searchColumn);
            int pushToken = cursor.getInt(tokenColumn);
            double image = cursor.getDouble(imageColumn);
            double display = cursor.getDouble(displayColumn);
            float format = cursor.getFloat(formatColumn);
            long info = cursor.getLong(infoColumn);
            events.add(new PlaybackEvent(id, backups, clicked, device, history, alarm, reminder, preferenceChanged, playFromSearch, pushToken, image, display, format, info));
         }

         return (List)events;
      } finally {
         // The cursor is closed and the query is released even when mapping a row throws. The
         // query must not be touched after release.
         cursor.close();
         query.release();
      }
   }

   /**
    * Uses the replace adapter, while insert uses the plain insert adapter.
    */
   @Override
   public long insertOrReplace(Tracker tracker) {
      PlaybackEvent event = (PlaybackEvent)tracker;
      // Fails fast if this is called while a suspending Room transaction is active.
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      long id;
      try {
         id = this.insertIdAdapter.insertAndReturnId(event);
         // Reached only if the insert returns. If it throws, endTransaction rolls the write back
         // and the exception propagates.
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return id;
   }

   /**
    * The time is bound before the transaction opens. The return value is the number of rows the
    * statement deleted.
    */
   @Override
   public int deleteByReminderBefore(long time) {
      this.database.assertNotSuspendingTransaction();
      SupportSQLiteStatement statement = this.deleteByReminderBeforeStatement.acquire();
      statement.bindLong(1, time);
      this.database.beginTransaction();

      int deleted;
      try {
         deleted = statement.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
         // The shared statement is released after the transaction ends, on success or failure, so
         // it can be reused.
         this.deleteByReminderBeforeStatement.release(statement);
      }

      return deleted;
   }

   /**
    * Returns the event with this key, or null when no row matches. IN with one value acts as
    * equality.
    */
   @Override
   public Tracker getById(long id) {
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM app_playback_events WHERE action_alarm_notification_dismiss IN (?)", 1);
      query.bindLong(1, id);
      this.database.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query(this.database, query, false, null);

      PlaybackEvent event;
      try {
         int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "action_alarm_notification_dismiss");
         int backupsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "backups");
         int clickedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "clicked");
         int deviceColumn = CursorUtil.getColumnIndexOrThrow(cursor, "device");
         int historyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "history");
         int alarmColumn = CursorUtil.getColumnIndexOrThrow(cursor, "alarm");
         int reminderColumn = CursorUtil.getColumnIndexOrThrow(cursor, "add_event_reminder");
         int preferenceColumn = CursorUtil.getColumnIndexOrThrow(cursor, "preference_changed");
         int searchColumn = CursorUtil.getColumnIndexOrThrow(cursor, "play_from_search");
         int tokenColumn = CursorUtil.getColumnIndexOrThrow(cursor, "push_token");
         int imageColumn = CursorUtil.getColumnIndexOrThrow(cursor, "image");
         int displayColumn = CursorUtil.getColumnIndexOrThrow(cursor, "display");
         int formatColumn = CursorUtil.getColumnIndexOrThrow(cursor, "format");
         int infoColumn = CursorUtil.getColumnIndexOrThrow(cursor, "info");
         // At most one row can match the key, so only the first row is read.
         if (cursor.moveToFirst()) {
            long eventId = cursor.getLong(idColumn);
            String backups;
            if (cursor.isNull(backupsColumn)) {
               backups = null;
            } else {
               backups = cursor.getString(backupsColumn);
            }

            double clicked = cursor.getDouble(clickedColumn);
            double device = cursor.getDouble(deviceColumn);
            double history = cursor.getDouble(historyColumn);
            long alarm = cursor.getLong(alarmColumn);
            long reminder = cursor.getLong(reminderColumn);
            int preferenceChanged = cursor.getInt(preferenceColumn);
            int playFromSearch = cursor.getInt(searchColumn);
            int pushToken = cursor.getInt(tokenColumn);
            double image = cursor.getDouble(imageColumn);
            double display = cursor.getDouble(displayColumn);
            float format = cursor.getFloat(formatColumn);
            long info = cursor.getLong(infoColumn);
            event = new PlaybackEvent(eventId, backups, clicked, device, history, alarm, reminder, preferenceChanged, playFromSearch, pushToken, image, display, format, info);
         } else {
            event = null;
         }
      } finally {
         cursor.close();
         query.release();
      }

      return (Tracker)event;
   }

   @Override
   public int countByTime(long time) {
      return 0;
   }

   /**
    * Deletes every row whose key is in ids and returns the count. With 3 ids the SQL ends "IN
    * (?,?,?)" and binds indexes 1 to 3. An empty list gives "IN ()", which SQLite accepts and
    * matches nothing, so 0 is returned.
    */
   @Override
   public int deleteByIds(List ids) {
      this.database.assertNotSuspendingTransaction();
      StringBuilder builder = StringUtil.newStringBuilder();
      builder.append("DELETE FROM app_playback_events WHERE action_alarm_notification_dismiss IN (");
      StringUtil.appendPlaceholders(builder, ids.size());
      builder.append(")");
      String sql = builder.toString();
      SupportSQLiteStatement statement = this.database.compileStatement(sql);
      int index = 1;

      Iterator iterator;
      // Bind indexes are 1-based and advance with the iterator, so the order of ids sets the
      // placeholder order.
      for(iterator = ids.iterator(); iterator.hasNext(); ++index) {
         Long id = (Long)iterator.next();
         // A null entry is bound as NULL. NULL never compares equal, so it deletes nothing.
         if (id == null) {
            statement.bindNull(index);
         } else {
            statement.bindLong(index, id.longValue());
         }
      }

      this.database.beginTransaction();

      int deleted;
      try {
         deleted = statement.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return deleted;
   }

   @Override
   public List getBatch(int limit) {
      return CollectionsKt.emptyList();
   }

   /**
    * Returns the event whose add_event_reminder is closest to time, or null for an empty table.
    * With rows at 100 and 160 and time 120, the distances are 20 and 40, so the row at 100 wins.
    */
   @Override
   public Tracker getNearest(long time) {
      // Rows at the same distance on either side have no defined order, so which one is returned
      // is unspecified.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM app_playback_events ORDER BY ABS(add_event_reminder - ?) ASC LIMIT 1", 1);
      query.bindLong(1, time);
      this.database.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query(this.database, query, false, null);

      PlaybackEvent event;
      try {
         int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "action_alarm_notification_dismiss");
         int backupsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "backups");
         int clickedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "clicked");
         int deviceColumn = CursorUtil.getColumnIndexOrThrow(cursor, "device");
         int historyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "history");
         int alarmColumn = CursorUtil.getColumnIndexOrThrow(cursor, "alarm");
         int reminderColumn = CursorUtil.getColumnIndexOrThrow(cursor, "add_event_reminder");
         int preferenceColumn = CursorUtil.getColumnIndexOrThrow(cursor, "preference_changed");
         int searchColumn = CursorUtil.getColumnIndexOrThrow(cursor, "play_from_search");
         int tokenColumn = CursorUtil.getColumnIndexOrThrow(cursor, "push_token");
         int imageColumn = CursorUtil.getColumnIndexOrThrow(cursor, "image");
         int displayColumn = CursorUtil.getColumnIndexOrThrow(cursor, "display");
         int formatColumn = CursorUtil.getColumnIndexOrThrow(cursor, "format");
         int infoColumn = CursorUtil.getColumnIndexOrThrow(cursor, "info");
         if (cursor.moveToFirst()) {
            long id = cursor.getLong(idColumn);
            String backups;
            if (cursor.isNull(backupsColumn)) {
               backups = null;
            } else {
               backups = cursor.getString(backupsColumn);
            }

            double clicked = cursor.getDouble(clickedColumn);
            double device = cursor.getDouble(deviceColumn);
            double history = cursor.getDouble(historyColumn);
            long alarm = cursor.getLong(alarmColumn);
            long reminder = cursor.getLong(reminderColumn);
            int preferenceChanged = cursor.getInt(preferenceColumn);
            int playFromSearch = cursor.getInt(searchColumn);
            int pushToken = cursor.getInt(tokenColumn);
            double image = cursor.getDouble(imageColumn);
            double display = cursor.getDouble(displayColumn);
            float format = cursor.getFloat(formatColumn);
            long info = cursor.getLong(infoColumn);
            event = new PlaybackEvent(id, backups, clicked, device, history, alarm, reminder, preferenceChanged, playFromSearch, pushToken, image, display, format, info);
         } else {
            event = null;
         }
      } finally {
         cursor.close();
         query.release();
      }

      return (Tracker)event;
   }

   @Override
   public Tracker findByKey(String key, long time) {
      return null;
   }

   /**
    * Empties the table in one transaction. Nothing is returned.
    */
   @Override
   public void deleteAll() {
      this.database.assertNotSuspendingTransaction();
      SupportSQLiteStatement statement = this.deleteAllEventsStatement.acquire();
      this.database.beginTransaction();

      try {
         statement.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
         this.deleteAllEventsStatement.release(statement);
      }

   }

   @Override
   public Tracker createItem(String key, int value) {
      // The superclass creation runs inside this transaction, so its writes commit together or
      // roll back together.
      this.database.beginTransaction();

      PlaybackEvent event;
      try {
         event = (PlaybackEvent)super.createItem(key, value);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return (Tracker)event;
   }

   /**
    * The cast goes through Object because TimedEvent and PlaybackEvent are not directly related
    * types.
    */
   @Override
   public int update(TimedEvent timedEvent) {
      PlaybackEvent event = (PlaybackEvent)(Object)timedEvent;
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      int updated;
      try {
         updated = this.updateAdapter.handle(event);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return updated;
   }

   /**
    * Returns the id of the inserted row.
    */
   @Override
   public long insert(Tracker tracker) {
      PlaybackEvent event = (PlaybackEvent)tracker;
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      long id;
      try {
         id = this.insertAdapter.insertAndReturnId(event);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return id;
   }

   @Override
   public int updateAll(ArrayList items) {
      return 0;
   }

   /**
    * All items are inserted in one transaction. If any insert throws, none of them are kept.
    */
   @Override
   public List insertAll(List items) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      List ids;
      try {
         ids = this.insertAdapter.insertAndReturnIdsList(items);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return ids;
   }

   @Override
   public List getBatchByKey(int limit, String key) {
      return CollectionsKt.emptyList();
   }

   /**
    * Same all-or-nothing rule as insertAll, but uses the replace adapter.
    */
   @Override
   public List insertOrReplaceAll(List items) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      List ids;
      try {
         ids = this.insertIdAdapter.insertAndReturnIdsList(items);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return ids;
   }
}
