/*
 * Shared Room statement that deletes every row of circuit; it has no placeholders, so callers
 * acquire, execute and release it without binding.
 */
package com.garlano.mytunerlib.circuit.dao;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class CircuitDeleteAllStatement extends SharedSQLiteStatement {

    public CircuitDeleteAllStatement(TunesDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM circuit";
    }
}
