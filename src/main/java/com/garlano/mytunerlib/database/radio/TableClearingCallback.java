/*
 * Wraps another open-helper callback and forwards each lifecycle event to it unchanged. The one
 * exception is an upgrade to a higher version, where it first deletes all rows from each named
 * table. Errors raised while clearing a table are skipped only in the cases tested in the catch
 * block, and the delegate's onUpgrade then runs.
 */
package com.garlano.mytunerlib.database.radio;

import android.database.SQLException;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.garlano.mytunerlib.homescreen.ReflectionNames;

import java.util.Set;

import kotlin.text.StringsKt;

public final class TableClearingCallback extends SupportSQLiteOpenHelper.Callback {

    /**
     * Receives every callback, including onUpgrade after the clearing step.
     */
    public final SupportSQLiteOpenHelper.Callback delegate;
    /**
     * Tables emptied on upgrade, in the set's iteration order.
     */
    public final Set<String> tableNames;

    public TableClearingCallback(Set<String> tableNames, SupportSQLiteOpenHelper.Callback delegate) {
        // The version is copied from the delegate, so the open helper sees the same schema version
        // either way.
        super(delegate.version);
        this.tableNames = tableNames;
        this.delegate = delegate;
    }

    @Override
    public void onConfigure(SupportSQLiteDatabase db) {
        this.delegate.onConfigure(db);
    }

    @Override
    public void onCorruption(SupportSQLiteDatabase db) {
        this.delegate.onCorruption(db);
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        this.delegate.onCreate(db);
    }

    @Override
    public void onDowngrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
        this.delegate.onDowngrade(db, oldVersion, newVersion);
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        this.delegate.onOpen(db);
    }

    @Override
    public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
        // Empties every listed table before the delegate upgrades; errors that concern the table itself are skipped
        if (newVersion > oldVersion) {
            for (String table : tableNames) {
                try {
                    // The where clause "1" is true for every row, so the whole table is emptied.
                    db.delete(table, "1", null);
                } catch (Throwable t) {
                    // In this branch an error is skipped only when its text contains the table
                    // name, compared with case; for example "no such table: radio" for table radio
                    // is skipped, while any other error is rethrown.
                    if (ReflectionNames.isSqliteAvailable()) {
                        if (StringsKt.contains(t.toString(), table, false)){
                            continue;
                        }
                        throw t;
                    } else if (t instanceof SQLException) {
                        continue;
                    } else {
                        throw t;
                    }
                }
            }
        }
        // Runs after the clearing, so the delegate's upgrade sees the listed tables already empty.
        delegate.onUpgrade(db, oldVersion, newVersion);
    }
}
