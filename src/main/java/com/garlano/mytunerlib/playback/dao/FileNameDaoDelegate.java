package com.garlano.mytunerlib.playback.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import com.garlano.mytunerlib.tracking.location.FileNameEntity;
import com.garlano.mytunerlib.util2.ForwardStep;
import com.garlano.mytunerlib.util2.NeutralStep;
import com.garlano.mytunerlib.util2.StepCode;
import com.garlano.mytunerlib.alarms.delegates.DelegatingItemDao;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

/**
 * Wraps a FileNameDao and runs raw queries against that DAO's own database.
 */
public final class FileNameDaoDelegate extends DelegatingItemDao {
   public final com.garlano.mytunerlib.network2.FileNameDao database;

   public FileNameDaoDelegate(com.garlano.mytunerlib.network2.FileNameDao database) {
      super(database);
      this.database = database;
   }

   /**
    * Returns the newest file_name row, by add_event_reminder, that matches all of these:
    * device_type is one of deviceTypes, disable_ads is non-null and non-empty, and artist is 0.
    * Returns null when no row matches, including for an empty list.
    */
   public final FileNameEntity findLatestByDeviceTypes(ArrayList deviceTypes) {
      com.garlano.mytunerlib.network2.FileNameDao dao = this.database;
      StringBuilder builder = StringUtil.newStringBuilder();
      builder.append("SELECT * FROM file_name WHERE device_type IN (");
      int size = deviceTypes.size();
      StringUtil.appendPlaceholders(builder, size);
      // The device-type placeholders come first and artist comes last. With 2 types the bind
      // indexes are 1 and 2 for the types and 3 for artist.
      String sql = builder.append(") and disable_ads IS NOT NULL and artist = ").append("?")
            .append(" and disable_ads != '' ORDER BY add_event_reminder DESC LIMIT 1").toString();
      int argCount = size + 1;
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, argCount);
      int index = 1;
      for (String deviceType : (ArrayList<String>) deviceTypes) {
         // A null type is bound as NULL. NULL never matches in IN.
         if (deviceType == null) {
            query.bindNull(index);
         } else {
            query.bindString(index, deviceType);
         }
         index++;
      }
      // artist is always bound to 0, at the last index, argCount.
      query.bindLong(argCount, 0);
      dao.database.assertNotSuspendingTransaction();
      RoomDatabase roomDatabase = dao.database;
      FileNameEntity entity = null;
      Cursor cursor = DBUtil.query(roomDatabase, query, false, null);
      try {
         int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "action_alarm_notification_dismiss");
         int recordDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "record_date");
         int deviceTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "device_type");
         int disableAdsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "disable_ads");
         int reminderColumn = CursorUtil.getColumnIndexOrThrow(cursor, "add_event_reminder");
         int artistColumn = CursorUtil.getColumnIndexOrThrow(cursor, "artist");
         int customRaterColumn = CursorUtil.getColumnIndexOrThrow(cursor, "custom_rater");
         // LIMIT 1 means there is at most one row to map.
         if (cursor.moveToFirst()) {
            long id = cursor.getLong(idColumn);
            String recordDate = cursor.isNull(recordDateColumn) ? null : cursor.getString(recordDateColumn);
            String deviceType = cursor.isNull(deviceTypeColumn) ? null : cursor.getString(deviceTypeColumn);
            String disableAds = cursor.isNull(disableAdsColumn) ? null : cursor.getString(disableAdsColumn);
            long reminder = cursor.getLong(reminderColumn);
            int stepIndex = cursor.getInt(artistColumn);
            // The stored integer is an index into the list of step values
            StepCode step = (StepCode) CollectionsKt.listOf(new StepCode[]{NeutralStep.INSTANCE, ForwardStep.INSTANCE}).get(stepIndex);
            String customRater = !cursor.isNull(customRaterColumn) ? cursor.getString(customRaterColumn) : null;
            entity = new FileNameEntity(id, recordDate, deviceType, disableAds, reminder, step, customRater);
         }
      } finally {
         cursor.close();
         query.release();
      }
      return entity;
   }
}
