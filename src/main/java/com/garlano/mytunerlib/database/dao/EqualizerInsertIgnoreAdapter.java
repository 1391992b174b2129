/*
 * Inserts EqualizerEntity rows into the equalizer table, skipping any row that would violate a
 * constraint instead of failing. Room prepares the statement from createQuery and calls bind once
 * per entity, filling the nine placeholders in the column order listed there.
 */
package com.garlano.mytunerlib.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;
import com.garlano.mytunerlib.cache.store.priority.EqualizerEntity;

public final class EqualizerInsertIgnoreAdapter extends EntityInsertionAdapter<EqualizerEntity> {
  public final EqualizerDao equalizerDao;

  @Override
  public final void bind(final SupportSQLiteStatement stmt, final EqualizerEntity value) {
    // The query wraps this value in nullif(?, 0), so an id of 0 is sent as NULL and SQLite assigns
    // the key. An id of 7 is kept, and if row 7 already exists the insert is ignored.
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
    // The boolean is stored as 1 or 0, which is the form the hardware_model = 1 delete matches on.
    stmt.bindLong(7, value.hardwareModel ? 1L : 0L);
    // Only the nested id is stored, and a null imageId makes bind throw before the insert runs.
    stmt.bindLong(8, value.imageId.id);
    if (value.share == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindString(9, value.share);
    }
  }

  @Override
  public final String createQuery() {
    return "INSERT OR IGNORE INTO `equalizer` (`action_alarm_notification_dismiss`,`filter_selected_origin`,`genre_id`,`artwork`,`ignore`,`add_event_reminder`,`hardware_model`,`image_id`,`share`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
  }

  public EqualizerInsertIgnoreAdapter(final EqualizerDao equalizerDao, final TunesDatabase_Impl database) {
    super(database);
    this.equalizerDao = equalizerDao;
  }
}
