/*
 * Deletes one traffic row per EpisodeItem, matching action_alarm_notification_dismiss against the
 * item's id. Room binds that id into the statement's only placeholder before each delete.
 */
package com.garlano.mytunerlib.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;
import com.garlano.mytunerlib.cache.store.priority.unit.EpisodeItem;

public final class TrafficDeleteAdapter extends EntityDeletionOrUpdateAdapter<EpisodeItem> {
  @Override
  public final void bind(final SupportSQLiteStatement stmt, final EpisodeItem value) {
    stmt.bindLong(1, value.id);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM `traffic` WHERE `action_alarm_notification_dismiss` = ?";
  }

  public TrafficDeleteAdapter(final TunesDatabase_Impl database) {
    super(database);
  }
}
