/*
 * Deletes the equalizer row whose action_alarm_notification_dismiss equals the one placeholder,
 * which must be bound at index 1 before execution.
 */
package com.garlano.mytunerlib.database.dao;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class EqualizerDeleteByIdStatement extends SharedSQLiteStatement {
  @Override
  public final String createQuery() {
    return "DELETE FROM equalizer WHERE action_alarm_notification_dismiss = ?";
  }

  public EqualizerDeleteByIdStatement(final TunesDatabase_Impl database) {
    super(database);
  }
}
