/*
 * Deletes one equalizer row per entity, matching the action_alarm_notification_dismiss column
 * against the entity's id.
 */
package com.garlano.mytunerlib.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;
import com.garlano.mytunerlib.cache.store.priority.EqualizerEntity;

public final class EqualizerDeleteAdapter extends EntityDeletionOrUpdateAdapter<EqualizerEntity> {
  @Override
  public final void bind(final SupportSQLiteStatement stmt, final EqualizerEntity value) {
    // The single WHERE placeholder gets only the id, so no other field of the entity affects which
    // row is removed.
    stmt.bindLong(1, value.id);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM `equalizer` WHERE `action_alarm_notification_dismiss` = ?";
  }

  public EqualizerDeleteAdapter(final TunesDatabase_Impl database) {
    super(database);
  }
}
