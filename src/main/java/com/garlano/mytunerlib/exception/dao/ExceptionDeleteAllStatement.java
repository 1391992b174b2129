/*
 * Holds a reusable statement that empties the exceptions table; it takes no arguments, so callers
 * acquire, execute and release it without binding anything.
 */
package com.garlano.mytunerlib.exception.dao;

import androidx.room.SharedSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;

public final class ExceptionDeleteAllStatement extends SharedSQLiteStatement {
    public ExceptionDeleteAllStatement(TunesDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM exceptions";
    }
}
