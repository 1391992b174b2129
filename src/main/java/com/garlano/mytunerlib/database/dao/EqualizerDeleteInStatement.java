/*
 * Deletes equalizer rows whose add_event_reminder matches the bound value; the IN list holds one
 * placeholder, so each run matches exactly one value.
 */
package com.garlano.mytunerlib.database.dao;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class EqualizerDeleteInStatement extends SharedSQLiteStatement {
  @Override
  public final String createQuery() {
    return "DELETE FROM equalizer WHERE add_event_reminder IN (?)";
  }

  public EqualizerDeleteInStatement(final TunesDatabase_Impl database) {
    super(database);
  }
}
