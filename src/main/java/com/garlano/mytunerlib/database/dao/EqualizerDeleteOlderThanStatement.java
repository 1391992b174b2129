/*
 * Deletes equalizer rows whose add_event_reminder is strictly below the bound value. For example,
 * with 100 bound, a row at 99 is removed and a row at 100 stays.
 */
package com.garlano.mytunerlib.database.dao;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class EqualizerDeleteOlderThanStatement extends SharedSQLiteStatement {
  @Override
  public final String createQuery() {
    return "DELETE FROM equalizer WHERE add_event_reminder < ?";
  }

  public EqualizerDeleteOlderThanStatement(final TunesDatabase_Impl database) {
    super(database);
  }
}
