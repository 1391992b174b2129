/*
 * Removes every row from the equalizer table; the statement has no placeholders, so nothing is
 * bound before it runs.
 */
package com.garlano.mytunerlib.database.dao;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class EqualizerDeleteAllStatement extends SharedSQLiteStatement {
  @Override
  public final String createQuery() {
    return "DELETE FROM equalizer";
  }

  public EqualizerDeleteAllStatement(final TunesDatabase_Impl database) {
    super(database);
  }
}
