/*
 * Rewrites an existing traffic row from an EpisodeItem, finding it by id. bind fills six SET
 * values in column order, then the WHERE key. If a constraint fails, OR ABORT undoes only this
 * statement.
 */
package com.garlano.mytunerlib.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;
import com.garlano.mytunerlib.cache.store.priority.unit.EpisodeItem;

public final class TrafficUpdateAdapter extends EntityDeletionOrUpdateAdapter<EpisodeItem> {
  public final TrafficDaoImpl trafficDao;

  @Override
  public final void bind(final SupportSQLiteStatement stmt, final EpisodeItem value) {
    stmt.bindLong(1, value.id);
    if (value.filterSelectedOrigin == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.filterSelectedOrigin);
    }
    stmt.bindLong(3, value.genreId);
    stmt.bindLong(4, value.addEventReminder);
    stmt.bindLong(5, value.hardwareModel ? 1L : 0L);
    stmt.bindLong(6, value.imageId.id);
    // The seventh placeholder selects the row by the same id written to the key column, so the key
    // stays put. If no row has that id, nothing is updated.
    stmt.bindLong(7, value.id);
  }

  @Override
  public final String createQuery() {
    return "UPDATE OR ABORT `traffic` SET `action_alarm_notification_dismiss` = ?,`filter_selected_origin` = ?,`genre_id` = ?,`add_event_reminder` = ?,`hardware_model` = ?,`image_id` = ? WHERE `action_alarm_notification_dismiss` = ?";
  }

  public TrafficUpdateAdapter(final TrafficDaoImpl trafficDao, final TunesDatabase_Impl database) {
    super(database);
    this.trafficDao = trafficDao;
  }
}
