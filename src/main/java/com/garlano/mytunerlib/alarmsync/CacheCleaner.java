/*
 * Static helpers that prune the playback event table through statements prepared in
 * PlaybackEventDaoImpl, plus null-tolerant checks of PlaybackSettings flags. Each delete method
 * follows the same steps: compute the bound value, assert no suspending transaction is open,
 * acquire the shared statement, bind, then run it inside a transaction. The finally block ends the
 * transaction and hands the statement back to its pool even when the update throws. When the
 * update throws, setTransactionSuccessful is skipped, so endTransaction rolls the delete back.
 */
package com.garlano.mytunerlib.alarmsync;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlano.mytunerlib.playback.settings.PlaybackSettings;
import com.garlano.mytunerlib.playback.dao.PlaybackEventDao;
import com.garlano.mytunerlib.playback.history.dao.PlaybackEventDaoImpl;

import java.util.concurrent.TimeUnit;

public final class CacheCleaner {

    /**
     * A null settings object counts as not locked rather than throwing.
     */
    public static boolean isLocked(PlaybackSettings settings) {
        return settings != null && settings.locked;
    }

    public static boolean isPinned(PlaybackSettings settings) {
        return settings != null && settings.pinned;
    }

    /**
     * The cutoff is now minus the given number of whole days. For example, 7 days subtracts
     * 604,800,000 ms, and 0 days makes the cutoff the current instant.
     */
    public static void deleteExpiredByDays(int days, PlaybackEventDao eventDao) {
        long threshold = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days);
        PlaybackEventDaoImpl dao = eventDao.dao;
        // This check must run before the statement is acquired, so a misuse fails before the
        // pooled statement is taken.
        dao.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = dao.deleteExpiredStatement.acquire();
        statement.bindLong(1, threshold);
        dao.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
            dao.deleteExpiredStatement.release(statement);
        }
    }

    /**
     * Binds the day-based cutoff to parameter 1 and keepCount to parameter 2; the order must match
     * the placeholders in deleteOldEntriesStatement.
     */
    public static void deleteOldEntriesByDays(int days, int keepCount, PlaybackEventDao eventDao) {
        long threshold = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days);
        PlaybackEventDaoImpl dao = eventDao.dao;
        dao.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = dao.deleteOldEntriesStatement.acquire();
        statement.bindLong(1, threshold);
        statement.bindLong(2, keepCount);
        dao.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
            dao.deleteOldEntriesStatement.release(statement);
        }
    }

    /**
     * Converts the size limit to a row count and binds it as the statement's only parameter.
     */
    public static void trimToSize(long sizeLimit, PlaybackEventDao eventDao) {
        // The integer division truncates. For example, the default sizeLimit of 26477 gives
        // 27,112,448 / 148 = 183192 rows.
        long maxEntries = (sizeLimit * 1024L) / 148L;
        PlaybackEventDaoImpl dao = eventDao.dao;
        dao.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = dao.trimToSizeStatement.acquire();
        statement.bindLong(1, maxEntries);
        dao.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
            dao.trimToSizeStatement.release(statement);
        }
    }

}
