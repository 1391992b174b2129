/*
 * Inserts EpisodeItem rows into the traffic table. When a row conflicts on a key, SQLite deletes
 * the existing row and writes the new one. bind fills the six placeholders in the column order
 * given by createQuery, once per item.
 */
package com.garlano.mytunerlib.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;
import com.garlano.mytunerlib.cache.store.priority.unit.EpisodeItem;

public final class TrafficInsertReplaceAdapter extends EntityInsertionAdapter<EpisodeItem> {
  public final TrafficDaoImpl trafficDao;

  @Override
  public final void bind(final SupportSQLiteStatement stmt, final EpisodeItem value) {
    // Through nullif(?, 0), an id of 0 becomes NULL so a fresh key is assigned. A nonzero id such
    // as 5 overwrites any existing row 5.
    stmt.bindLong(1, value.id);
    if (value.filterSelectedOrigin == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.filterSelectedOrigin);
    }
    stmt.bindLong(3, value.genreId);
    stmt.bindLong(4, value.addEventReminder);
    stmt.bindLong(5, value.hardwareModel ? 1L : 0L);
    // Only the nested id is stored, and a null imageId throws here.
    stmt.bindLong(6, value.imageId.id);
  }

  @Override
  public final String createQuery() {
    return "INSERT OR REPLACE INTO `traffic` (`action_alarm_notification_dismiss`,`filter_selected_origin`,`genre_id`,`add_event_reminder`,`hardware_model`,`image_id`) VALUES (nullif(?, 0),?,?,?,?,?)";
  }

  public TrafficInsertReplaceAdapter(final TrafficDaoImpl trafficDao, final TunesDatabase_Impl database) {
    super(database);
    this.trafficDao = trafficDao;
  }
}
