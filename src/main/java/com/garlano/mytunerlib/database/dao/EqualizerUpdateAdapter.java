/*
 * Rewrites an existing equalizer row from an EqualizerEntity, locating it by the entity's id. If a
 * constraint fails, OR ABORT stops only this statement and undoes its changes. bind fills the nine
 * SET values in column order, then the WHERE key.
 */
package com.garlano.mytunerlib.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;
import com.garlano.mytunerlib.cache.store.priority.EqualizerEntity;

public final class EqualizerUpdateAdapter extends EntityDeletionOrUpdateAdapter<EqualizerEntity> {
  public final EqualizerDao equalizerDao;

  @Override
  public final void bind(final SupportSQLiteStatement stmt, final EqualizerEntity value) {
    // The key column is also set from id. Because the WHERE clause matches on the same value, the
    // row keeps its key.
    stmt.bindLong(1, value.id);
    if (value.filterSelectedOrigin == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.filterSelectedOrigin);
    }
    stmt.bindLong(3, value.genreId);
    if (value.artwork == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.artwork);
    }
    if (value.ignore == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.ignore);
    }
    stmt.bindLong(6, value.addEventReminder);
    // The boolean is stored as 1 or 0, in line with the insert adapters.
    stmt.bindLong(7, value.hardwareModel ? 1L : 0L);
    // A null imageId throws before any update runs.
    stmt.bindLong(8, value.imageId.id);
    if (value.share == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindString(9, value.share);
    }
    // The tenth placeholder selects the row. If no row has this id, nothing changes and no error
    // is raised.
    stmt.bindLong(10, value.id);
  }

  @Override
  public final String createQuery() {
    return "UPDATE OR ABORT `equalizer` SET `action_alarm_notification_dismiss` = ?,`filter_selected_origin` = ?,`genre_id` = ?,`artwork` = ?,`ignore` = ?,`add_event_reminder` = ?,`hardware_model` = ?,`image_id` = ?,`share` = ? WHERE `action_alarm_notification_dismiss` = ?";
  }

  public EqualizerUpdateAdapter(final EqualizerDao equalizerDao, final TunesDatabase_Impl database) {
    super(database);
    this.equalizerDao = equalizerDao;
  }
}
