/*
 * Deletes equalizer rows whose hardware_model flag is 1 and whose add_event_reminder is below the
 * bound value; the insert adapters store that flag as 1 or 0.
 */
package com.garlano.mytunerlib.database.dao;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class EqualizerDeleteHardwareStatement extends SharedSQLiteStatement {
  @Override
  public final String createQuery() {
    return "DELETE FROM equalizer WHERE hardware_model = 1 AND add_event_reminder < ?";
  }

  public EqualizerDeleteHardwareStatement(final TunesDatabase_Impl database) {
    super(database);
  }
}
