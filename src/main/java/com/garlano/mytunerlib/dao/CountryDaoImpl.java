/*
 * Reads and writes rows of the countries table for the ListDataSource contract, turning each row
 * into a MediaItem and back. Every query follows one pattern: take a pooled RoomSQLiteQuery, bind
 * its arguments, find each column by name on the cursor, map the row, then close the cursor and
 * release the query in a finally block. Writes go through adapters and shared statements built
 * once in the constructor. Each write runs between beginTransaction, setTransactionSuccessful and
 * endTransaction, so a failure rolls back that whole call. Several overrides only open a
 * transaction around another method of this class or of the superclass.
 */
package com.garlano.mytunerlib.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;
import com.garlano.mytunerlib.model.prefs.TimedEvent;
import com.garlano.mytunerlib.data2.ListDataSource;
import com.garlano.mytunerlib.core.Tracker;
import com.garlano.mytunerlib.model2.MediaItem;
import com.garlano.mytunerlib.text.parse.LongListParser;

import java.util.ArrayList;
import java.util.List;

public final class CountryDaoImpl extends ListDataSource {
    /**
     * Database that owns the connection and the transaction state; every query and statement here
     * runs against it, so nested calls such as findPage into findByType share one transaction.
     */
    public final RoomDatabase __db;
    /**
     * Inserts MediaItem rows into countries and reports their row ids; getMatching uses it for
     * lists and getSortKey for single items.
     */
    public final CountryInsertionAdapter __insertionAdapterOfMediaItem;
    /**
     * Upsertion adapter behind updateAll and getIdOf; it returns the ids of the rows written.
     */
    public final CountryUpsertionAdapter __upsertionAdapterOfMediaItem;
    /**
     * Deletes the row matching a MediaItem; countByState returns the count it reports.
     */
    public final CountryDeletionAdapter __deletionAdapterOfMediaItem;
    /**
     * Shared statement reused across calls by count(long); each acquire must be paired with a
     * release so the next caller can take it again.
     */
    public final DeleteCountryByIdStatement __preparedStmtOfDeleteCountryById;
    /**
     * Shared statement that clear2 acquires and releases to empty the countries table.
     */
    public final DeleteAllCountriesStatement __preparedStmtOfDeleteAllCountries;
    public final LongListParser mapper;

    /**
     * Builds the adapters and shared statements once against the same database, so later calls
     * only bind values and execute.
     */
    public CountryDaoImpl(TunesDatabase_Impl database) {
        super();
        this.mapper = new LongListParser();
        this.__db = database;
        this.__upsertionAdapterOfMediaItem = new CountryUpsertionAdapter(database);
        this.__insertionAdapterOfMediaItem = new CountryInsertionAdapter(database);
        // Created but not kept as fields
        new CountryUpdateAdapter(database);
        this.__deletionAdapterOfMediaItem = new CountryDeletionAdapter(database);
        new DeleteCountriesByFavoriteStatement(database);
        this.__preparedStmtOfDeleteCountryById = new DeleteCountryByIdStatement(database);
        new UpdateCountryFavoriteStatement(database);
        this.__preparedStmtOfDeleteAllCountries = new DeleteAllCountriesStatement(database);
    }

    /**
     * Returns up to limit rows by running findByType inside a transaction, so the read sees one
     * consistent state of the table.
     */
    @Override
    public List findPage(int limit) {
        this.__db.beginTransaction();
        try {
            final List<MediaItem> response = this.findByType(limit);
            // Marks the transaction for commit; if the query throws, this line is skipped and
            // endTransaction rolls back instead.
            this.__db.setTransactionSuccessful();
            return response;
        }
        finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Looks up the row whose action_alarm_notification_dismiss equals id and maps it to a
     * MediaItem, or returns null when no row matches; only the first row of the cursor is read.
     */
    @Override
    public Tracker findById(long id) {
        final String _sql = "SELECT * FROM countries WHERE action_alarm_notification_dismiss IN (?)";
        // Takes a query object from Room's pool with one argument slot; the finally block must
        // release it once the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // Room throws here if this blocking call is made while a suspending transaction is in
        // progress.
        this.__db.assertNotSuspendingTransaction();
        // Runs the query without copying the cursor and without a cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once before reading; getColumnIndexOrThrow
            // throws if the result lacks any of these columns, so a schema change fails here
            // rather than as wrongly mapped data.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "action_alarm_notification_dismiss");
            final int _cursorIndexOfStationUri = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_radios");
            final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_display_name");
            final int _cursorIndexOfArtistUri = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_calendar_id");
            final int _cursorIndexOfCommand = CursorUtil.getColumnIndexOrThrow(_cursor, "error_description");
            final int _cursorIndexOfController = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_start");
            final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_artwork");
            final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "team_name");
            final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_name");
            final int _cursorIndexOfPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "country_preferences");
            final int _cursorIndexOfIsListened = CursorUtil.getColumnIndexOrThrow(_cursor, "country_station");
            final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "country_type");
            final int _cursorIndexOfSeentAd = CursorUtil.getColumnIndexOrThrow(_cursor, "add_event_reminder");
            final int _cursorIndexOfStreamUri = CursorUtil.getColumnIndexOrThrow(_cursor, "rate_yes");
            final MediaItem _result;
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpStationUri;
                // Text columns are null-checked first so that a SQL NULL becomes a Java null for
                // the matching MediaItem field.
                if (_cursor.isNull(_cursorIndexOfStationUri)) {
                    _tmpStationUri = null;
                }
                else {
                    _tmpStationUri = _cursor.getString(_cursorIndexOfStationUri);
                }
                final String _tmpArtistName;
                if (_cursor.isNull(_cursorIndexOfArtistName)) {
                    _tmpArtistName = null;
                }
                else {
                    _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
                }
                final String _tmpArtistUri;
                if (_cursor.isNull(_cursorIndexOfArtistUri)) {
                    _tmpArtistUri = null;
                }
                else {
                    _tmpArtistUri = _cursor.getString(_cursorIndexOfArtistUri);
                }
                final String _tmpCommand;
                if (_cursor.isNull(_cursorIndexOfCommand)) {
                    _tmpCommand = null;
                }
                else {
                    _tmpCommand = _cursor.getString(_cursorIndexOfCommand);
                }
                final String _tmpController;
                if (_cursor.isNull(_cursorIndexOfController)) {
                    _tmpController = null;
                }
                else {
                    _tmpController = _cursor.getString(_cursorIndexOfController);
                }
                final String _tmpIcon;
                if (_cursor.isNull(_cursorIndexOfIcon)) {
                    _tmpIcon = null;
                }
                else {
                    _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                }
                final String _tmpParent;
                if (_cursor.isNull(_cursorIndexOfParent)) {
                    _tmpParent = null;
                }
                else {
                    _tmpParent = _cursor.getString(_cursorIndexOfParent);
                }
                final int _tmpSortKey;
                // Numeric columns are read without a null check; artist_name is read as an int.
                _tmpSortKey = _cursor.getInt(_cursorIndexOfSortKey);
                final String _tmpPrefix;
                if (_cursor.isNull(_cursorIndexOfPrefix)) {
                    _tmpPrefix = null;
                }
                else {
                    _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
                }
                final boolean _tmpIsListened;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsListened);
                // Booleans are stored as integers: any nonzero value, for example 2, becomes true
                // and only 0 becomes false.
                _tmpIsListened = _tmp != 0;
                final boolean _tmpIsSelected;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelected);
                _tmpIsSelected = _tmp_1 != 0;
                final long _tmpSeentAd;
                _tmpSeentAd = _cursor.getLong(_cursorIndexOfSeentAd);
                final String _tmpStreamUri;
                if (_cursor.isNull(_cursorIndexOfStreamUri)) {
                    _tmpStreamUri = null;
                }
                else {
                    _tmpStreamUri = _cursor.getString(_cursorIndexOfStreamUri);
                }
                // Argument order must match MediaItem's constructor; swapping two String columns
                // would still compile but would fill the wrong fields.
                _result = new MediaItem(_tmpId,_tmpStationUri,_tmpArtistName,_tmpArtistUri,_tmpCommand,_tmpController,_tmpIcon,_tmpParent,_tmpSortKey,_tmpPrefix,_tmpIsListened,_tmpIsSelected,_tmpSeentAd,_tmpStreamUri);
            }
            else {
                // When no row matches, the method returns null rather than throwing, so callers
                // must check the result.
                _result = null;
            }
            return _result;
        }
        finally {
            // The cursor is closed before the query is released, so the pooled object is not
            // handed out while its cursor is still open.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the first type rows of countries in no guaranteed order, binding type as the LIMIT:
     * 3 returns up to three items, 0 returns an empty list, and in SQLite a negative limit removes
     * the bound.
     */
    @Override
    public List findByType(int type) {
        final String _sql = "SELECT * FROM countries LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, type);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "action_alarm_notification_dismiss");
            final int _cursorIndexOfStationUri = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_radios");
            final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_display_name");
            final int _cursorIndexOfArtistUri = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_calendar_id");
            final int _cursorIndexOfCommand = CursorUtil.getColumnIndexOrThrow(_cursor, "error_description");
            final int _cursorIndexOfController = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_start");
            final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_artwork");
            final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "team_name");
            final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_name");
            final int _cursorIndexOfPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "country_preferences");
            final int _cursorIndexOfIsListened = CursorUtil.getColumnIndexOrThrow(_cursor, "country_station");
            final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "country_type");
            final int _cursorIndexOfSeentAd = CursorUtil.getColumnIndexOrThrow(_cursor, "add_event_reminder");
            final int _cursorIndexOfStreamUri = CursorUtil.getColumnIndexOrThrow(_cursor, "rate_yes");
            // Sized from the cursor's row count so the list does not need to grow while rows are
            // added.
            final List<MediaItem> _result = new ArrayList<MediaItem>(_cursor.getCount());
            // The cursor starts before the first row, so each pass maps exactly one row and an
            // empty result never enters the loop.
            while(_cursor.moveToNext()) {
                final MediaItem _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpStationUri;
                if (_cursor.isNull(_cursorIndexOfStationUri)) {
                    _tmpStationUri = null;
                }
                else {
                    _tmpStationUri = _cursor.getString(_cursorIndexOfStationUri);
                }
                final String _tmpArtistName;
                if (_cursor.isNull(_cursorIndexOfArtistName)) {
                    _tmpArtistName = null;
                }
                else {
                    _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
                }
                final String _tmpArtistUri;
                if (_cursor.isNull(_cursorIndexOfArtistUri)) {
                    _tmpArtistUri = null;
                }
                else {
                    _tmpArtistUri = _cursor.getString(_cursorIndexOfArtistUri);
                }
                final String _tmpCommand;
                if (_cursor.isNull(_cursorIndexOfCommand)) {
                    _tmpCommand = null;
                }
                else {
                    _tmpCommand = _cursor.getString(_cursorIndexOfCommand);
                }
                final String _tmpController;
                if (_cursor.isNull(_cursorIndexOfController)) {
                    _tmpController = null;
                }
                else {
                    _tmpController = _cursor.getString(_cursorIndexOfController);
                }
                final String _tmpIcon;
                if (_cursor.isNull(_cursorIndexOfIcon)) {
                    _tmpIcon = null;
                }
                else {
                    _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                }
                final String _tmpParent;
                if (_cursor.isNull(_cursorIndexOfParent)) {
                    _tmpParent = null;
                }
                else {
                    _tmpParent = _cursor.getString(_cursorIndexOfParent);
                }
                final int _tmpSortKey;
                _tmpSortKey = _cursor.getInt(_cursorIndexOfSortKey);
                final String _tmpPrefix;
                if (_cursor.isNull(_cursorIndexOfPrefix)) {
                    _tmpPrefix = null;
                }
                else {
                    _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
                }
                final boolean _tmpIsListened;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsListened);
                _tmpIsListened = _tmp != 0;
                final boolean _tmpIsSelected;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelected);
                _tmpIsSelected = _tmp_1 != 0;
                final long _tmpSeentAd;
                _tmpSeentAd = _cursor.getLong(_cursorIndexOfSeentAd);
                final String _tmpStreamUri;
                if (_cursor.isNull(_cursorIndexOfStreamUri)) {
                    _tmpStreamUri = null;
                }
                else {
                    _tmpStreamUri = _cursor.getString(_cursorIndexOfStreamUri);
                }
                _item = new MediaItem(_tmpId,_tmpStationUri,_tmpArtistName,_tmpArtistUri,_tmpCommand,_tmpController,_tmpIcon,_tmpParent,_tmpSortKey,_tmpPrefix,_tmpIsListened,_tmpIsSelected,_tmpSeentAd,_tmpStreamUri);
                _result.add(_item);
            }
            return _result;
        }
        finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Inserts every MediaItem in filePojos within one transaction and returns the new row ids in
     * list order; if any insert throws, endTransaction runs without success and all inserts of
     * this call are rolled back.
     */
    @Override
    public List getMatching(List filePojos) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            final List<Long> _result = this.__insertionAdapterOfMediaItem.insertAndReturnIdsList(filePojos);
            this.__db.setTransactionSuccessful();
            return _result;
        }
        finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Deletes every row of countries through the shared statement and commits.
     */
    @Override
    public void clear2() {
        this.__db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction begins and released in finally after it
        // ends, so it is returned to the pool even when the delete throws.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAllCountries.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        }
        finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAllCountries.release(_stmt);
        }
    }

    /**
     * Deletes the rows whose action_alarm_notification_dismiss is in fileIds and returns how many
     * rows were removed.
     */
    @Override
    public int countOf(List fileIds) {
        this.__db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM countries WHERE action_alarm_notification_dismiss IN (");
        final int _inputSize = fileIds.size();
        // Adds one placeholder per id, so three ids produce "IN (?,?,?)"; because the SQL text
        // depends on the list size, it is compiled on each call instead of using a shared
        // statement.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
        int _argIndex = 1;
        // Binds the ids at positions 1 to n in list order; each element must be a Long, or
        // unboxing it throws ClassCastException.
        for (final Long _item : (List<Long>) fileIds) {
            if (_item == null) {
                // A null id binds SQL NULL, which an IN test never matches, so that entry deletes
                // nothing.
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex ++;
        }
        // The transaction opens only after all values are bound, so a binding failure leaves
        // nothing to roll back.
        this.__db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        }
        finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Inserts one item and returns its row id from the insertion adapter; fileIds must be a
     * MediaItem, or the cast throws ClassCastException before any transaction opens.
     */
    @Override
    public long getSortKey(Tracker fileIds) {
        final MediaItem _casted = (MediaItem) fileIds;
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            final long _result = this.__insertionAdapterOfMediaItem.insertAndReturnId(_casted);
            this.__db.setTransactionSuccessful();
            return _result;
        }
        finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns the row whose add_event_reminder is closest to at, or null if the table is empty:
     * with stored values 100 and 180 and at 150, the distances are 50 and 30, so the 180 row comes
     * back. Rows at equal distance have no defined order, so either one may be returned.
     */
    @Override
    public MediaItem findAt(long at) {
        final String _sql = "SELECT * FROM countries ORDER BY ABS(add_event_reminder - ?) ASC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, at);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "action_alarm_notification_dismiss");
            final int _cursorIndexOfStationUri = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_radios");
            final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_display_name");
            final int _cursorIndexOfArtistUri = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_calendar_id");
            final int _cursorIndexOfCommand = CursorUtil.getColumnIndexOrThrow(_cursor, "error_description");
            final int _cursorIndexOfController = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_start");
            final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_artwork");
            final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "team_name");
            final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_name");
            final int _cursorIndexOfPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "country_preferences");
            final int _cursorIndexOfIsListened = CursorUtil.getColumnIndexOrThrow(_cursor, "country_station");
            final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "country_type");
            final int _cursorIndexOfSeentAd = CursorUtil.getColumnIndexOrThrow(_cursor, "add_event_reminder");
            final int _cursorIndexOfStreamUri = CursorUtil.getColumnIndexOrThrow(_cursor, "rate_yes");
            final MediaItem _result;
            // LIMIT 1 leaves at most one row, so moveToFirst alone decides between a mapped item
            // and null.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpStationUri;
                if (_cursor.isNull(_cursorIndexOfStationUri)) {
                    _tmpStationUri = null;
                }
                else {
                    _tmpStationUri = _cursor.getString(_cursorIndexOfStationUri);
                }
                final String _tmpArtistName;
                if (_cursor.isNull(_cursorIndexOfArtistName)) {
                    _tmpArtistName = null;
                }
                else {
                    _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
                }
                final String _tmpArtistUri;
                if (_cursor.isNull(_cursorIndexOfArtistUri)) {
                    _tmpArtistUri = null;
                }
                else {
                    _tmpArtistUri = _cursor.getString(_cursorIndexOfArtistUri);
                }
                final String _tmpCommand;
                if (_cursor.isNull(_cursorIndexOfCommand)) {
                    _tmpCommand = null;
                }
                else {
                    _tmpCommand = _cursor.getString(_cursorIndexOfCommand);
                }
                final String _tmpController;
                if (_cursor.isNull(_cursorIndexOfController)) {
                    _tmpController = null;
                }
                else {
                    _tmpController = _cursor.getString(_cursorIndexOfController);
                }
                final String _tmpIcon;
                if (_cursor.isNull(_cursorIndexOfIcon)) {
                    _tmpIcon = null;
                }
                else {
                    _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                }
                final String _tmpParent;
                if (_cursor.isNull(_cursorIndexOfParent)) {
                    _tmpParent = null;
                }
                else {
                    _tmpParent = _cursor.getString(_cursorIndexOfParent);
                }
                final int _tmpSortKey;
                _tmpSortKey = _cursor.getInt(_cursorIndexOfSortKey);
                final String _tmpPrefix;
                if (_cursor.isNull(_cursorIndexOfPrefix)) {
                    _tmpPrefix = null;
                }
                else {
                    _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
                }
                final boolean _tmpIsListened;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsListened);
                _tmpIsListened = _tmp != 0;
                final boolean _tmpIsSelected;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelected);
                _tmpIsSelected = _tmp_1 != 0;
                final long _tmpSeentAd;
                _tmpSeentAd = _cursor.getLong(_cursorIndexOfSeentAd);
                final String _tmpStreamUri;
                if (_cursor.isNull(_cursorIndexOfStreamUri)) {
                    _tmpStreamUri = null;
                }
                else {
                    _tmpStreamUri = _cursor.getString(_cursorIndexOfStreamUri);
                }
                _result = new MediaItem(_tmpId,_tmpStationUri,_tmpArtistName,_tmpArtistUri,_tmpCommand,_tmpController,_tmpIcon,_tmpParent,_tmpSortKey,_tmpPrefix,_tmpIsListened,_tmpIsSelected,_tmpSeentAd,_tmpStreamUri);
            }
            else {
                _result = null;
            }
            return _result;
        }
        finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int insertAll(ArrayList list) {
        return 0;
    }

    /**
     * Upserts every item in countries within one transaction and returns the resulting row ids;
     * nothing is committed unless all of them succeed.
     */
    @Override
    public List updateAll(List countries) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            final List<Long> _result = this.__upsertionAdapterOfMediaItem.insertAndReturnIdsList(countries);
            this.__db.setTransactionSuccessful();
            return _result;
        }
        finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Deletes the row matching selectedCountry through the deletion adapter and returns the number
     * of rows removed. The argument is cast through Object to MediaItem, so it must be a MediaItem
     * at runtime or a ClassCastException is thrown.
     */
    @Override
    public int countByState(TimedEvent selectedCountry) {
        final MediaItem _casted = (MediaItem) (Object) selectedCountry;
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            final int _result = this.__deletionAdapterOfMediaItem.handle(_casted);
            this.__db.setTransactionSuccessful();
            return _result;
        }
        finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Upserts one item inside a transaction and returns its row id; trackedPlayable must be a
     * MediaItem for the cast to succeed.
     */
    @Override
    public long getIdOf(Tracker trackedPlayable) {
        final MediaItem _casted = (MediaItem) trackedPlayable;
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            final long _result = this.__upsertionAdapterOfMediaItem.insertAndReturnId(_casted);
            this.__db.setTransactionSuccessful();
            return _result;
        }
        finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns at most one row of countries, because findByType is called with a limit of 1 inside
     * a transaction.
     */
    @Override
    public List searchByName(int param, String rawQuery) {
        this.__db.beginTransaction();
        try {
            final List<MediaItem> response = this.findByType(1);
            this.__db.setTransactionSuccessful();
            return response;
        }
        finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public int getIndex(long itemId) {
        return 0;
    }

    /**
     * Deletes the rows whose key equals id through the shared prepared statement and returns how
     * many rows were removed.
     */
    @Override
    public int count(long id) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteCountryById.acquire();
        int _argIndex = 1;
        // Binding happens before the transaction opens, and the statement is released in finally
        // so the next call to count can acquire it.
        _stmt.bindLong(_argIndex, id);
        this.__db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        }
        finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteCountryById.release(_stmt);
        }
    }

    /**
     * Delegates to ListDataSource.createItem inside a transaction and casts the result to
     * MediaItem, so for this override the superclass must return a MediaItem or null.
     */
    @Override
    public Tracker createItem(String trackedPlayableId, int originalId) {
        this.__db.beginTransaction();
        try {
            final MediaItem response = (MediaItem) super.createItem(trackedPlayableId, originalId);
            this.__db.setTransactionSuccessful();
            return response;
        }
        finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns the row whose add_event_reminder lies closest to itemId by calling findAt inside a
     * transaction, or null when the table is empty.
     */
    @Override
    public Tracker insertItem(String uri, long itemId) {
        this.__db.beginTransaction();
        try {
            final MediaItem response = this.findAt(itemId);
            this.__db.setTransactionSuccessful();
            return response;
        }
        finally {
            this.__db.endTransaction();
        }
    }
}
