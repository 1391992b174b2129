/*
 * Copies a client key from an older SQLite database into default SharedPreferences under
 * mobileClientKey. It does nothing when preferences already hold a non-empty key, when the
 * database file is missing, or when the stored version is not between 1 and expectedVersion - 1.
 * The database is opened read-only, and the cursor and database are closed in finally. Any
 * exception is logged through TimberUtils and not rethrown, so callers never see a failure.
 */
package com.obrazo.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.preference.PreferenceManager;

import java.io.File;

public class MigrationHelper {

    public void migrateClientKey(Context context, String databaseName, int expectedVersion) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (sharedPreferences.contains("mobileClientKey")) {
            String clientKey = sharedPreferences.getString("mobileClientKey", null);
            // A stored key that is null or empty does not count, so the copy is attempted again.
            if (clientKey != null && !clientKey.isEmpty()) {
                return;
            }
        }

        File dbFile = context.getDatabasePath(databaseName);
        if (!dbFile.exists()) {
            return;
        }

        SQLiteDatabase database = null;
        Cursor cursor = null;

        try {
            database = SQLiteDatabase.openDatabase(dbFile.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
            int version = database.getVersion();

            // With expectedVersion 3, versions 1 and 2 are migrated, while 0 (never set) and 3 or
            // higher are skipped.
            if (version <= 0 || version >= expectedVersion) {
                return;
            }

            // Only the first row is read. An empty table or a null or empty value leaves
            // preferences unchanged.
            cursor = database.rawQuery("SELECT clientKey FROM preferences LIMIT 1", null);

            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex("clientKey");
                if (columnIndex != -1) {
                    String clientKey = cursor.getString(columnIndex);
                    if (clientKey != null && !clientKey.isEmpty()) {
                        // apply updates the in-memory preferences at once and writes to disk in
                        // the background.
                        sharedPreferences.edit().putString("mobileClientKey", clientKey).apply();
                    }
                }
            }
        } catch (Exception e) {
            TimberUtils.logErrorWithMessage(e, "Error during clientKey backup");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null && database.isOpen()) {
                database.close();
            }
        }
    }
}
