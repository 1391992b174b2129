/*
 * Reads and writes AppContext rows of the settings table through Room. Most writes go through
 * adapters and shared statements that the constructor builds once on the same database, while
 * deleteByIds builds its own statement. Every write runs in a transaction that commits only when
 * setTransactionSuccessful is reached, so an exception rolls the work back. Reads write out their
 * SQL, look up every column index by name, and turn each row into an AppContext that holds twelve
 * nested objects. Each nested object is null when all of its columns are NULL. Wrapper methods run
 * these reads, or the inherited getByKey, inside a transaction.
 */
package com.garlano.mytunerlib.remote;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlano.mytunerlib.TunesDatabase_Impl;
import com.garlano.mytunerlib.app.common.util.SettingSwingInfo;
import com.garlano.mytunerlib.core.AppContext;
import com.garlano.mytunerlib.core.DbEntity;
import com.garlano.mytunerlib.core.PlayerSettings;
import com.garlano.mytunerlib.core.scan.ScanSettings;
import com.garlano.mytunerlib.data2.ListDataSource;
import com.garlano.mytunerlib.model.BoolFlag;
import com.garlano.mytunerlib.model.prefs.SettingCitiesInfo;
import com.garlano.mytunerlib.model.prefs.TimedEvent;
import com.garlano.mytunerlib.model.prefs.settings.PrefsSnapshot;
import com.garlano.mytunerlib.model.prefs.settings.extra.StringListSource;
import com.garlano.mytunerlib.util2.ScanConfig;
import com.garlano.mytunerlib.media.prefs.SettingDownloadLinks;
import com.garlano.mytunerlib.playback.settings.PlaybackSettings;
import com.garlano.mytunerlib.request.params.playback.PlaybackConfig;
import com.garlano.mytunerlib.tracking.location.SettingCircuitInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Room data-access class for the settings table that fills in the abstract operations of
 * ListDataSource. All six fields are final and are set once in the constructor, so an instance
 * carries no per-call state. Each method that touches the database opens and closes its own
 * cursor, statement or transaction before it returns. Most methods call
 * assertNotSuspendingTransaction, so they are meant for blocking callers and not for code that is
 * already inside a suspending transaction.
 */
public final class SettingsDao extends ListDataSource {
    /**
     * Database that every query, statement and transaction in this class runs against. The
     * constructor stores the TunesDatabase_Impl it receives under its RoomDatabase type and builds
     * every adapter from that same instance, so the statements the adapters run fall inside the
     * transactions begun here.
     */
    public final RoomDatabase __db;

    /**
     * Adapter used only by insertOrReplace and insertOrReplaceAll. Both call it inside a
     * transaction and return the id, or the id list, that it reports.
     */
    public final SettingReplaceAdapter __insertAdapterOfSettingData;

    /**
     * Adapter used only by insert and insertAll. Each call to it is wrapped in a transaction
     * opened by the calling method, and the method returns the adapter's result unchanged.
     */
    public final SettingInsertAdapter __insertAdapterOfSettingData_1;

    /**
     * Adapter whose handle method backs deleteOrUpdate. The int it returns goes straight back to
     * the caller once the transaction has committed.
     */
    public final SettingDeletionOrUpdateAdapter __deleteByIdAdapter;

    /**
     * Shared statement that takes one long argument, used only by deleteById. Each acquire is
     * matched by a release in a finally block, so the statement is handed back even when execution
     * throws.
     */
    public final SettingDeleteByIdAdapter __preparedStmtOfDeleteAll2_1;

    /**
     * Shared statement that takes no bound argument, run only by deleteAll. As with the one above,
     * acquire and release are always paired in try/finally.
     */
    public final SettingDeleteAllStatement __preparedStmtOfDeleteAll;

    /**
     * Creates every adapter and shared statement up front from the one database passed in, so no
     * method needs to build them later. The database must already be set up by the caller, because
     * nothing here opens or checks it.
     */
    public SettingsDao(final TunesDatabase_Impl __db) {
        super();
        this.__db = __db;
        // Every adapter receives the same object as __db, so its statements take part in the
        // transactions that the methods below begin and end on __db.
        this.__insertAdapterOfSettingData = new SettingReplaceAdapter(__db);
        this.__insertAdapterOfSettingData_1 = new SettingInsertAdapter(__db);
        // The following adapters are created but never kept.
        new SettingAltInsertAdapter(__db);
        this.__deleteByIdAdapter = new SettingDeletionOrUpdateAdapter(__db);
        new SettingUpdateAdapter(__db);
        this.__preparedStmtOfDeleteAll2_1 = new SettingDeleteByIdAdapter(__db);
        new SettingSharedStatement(__db);
        this.__preparedStmtOfDeleteAll = new SettingDeleteAllStatement(__db);
    }

    /**
     * Runs the parameterless shared statement in its own transaction and discards the row count,
     * since the method returns void. If executeUpdateDelete throws, setTransactionSuccessful is
     * skipped, endTransaction rolls back, and the statement is still released.
     */
    @Override
    public final void deleteAll() {
        // Fails fast when called from inside a suspending transaction, which this blocking path
        // must not join. The check comes before anything is acquired, so nothing is left to clean
        // up when it throws.
        this.__db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction begins and outside the try. This way
        // the finally block releases exactly what was acquired, and an exception from acquire
        // itself never reaches a release call.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            // endTransaction runs before release, so the statement is handed back only after the
            // transaction has committed or rolled back. The order also holds when
            // executeUpdateDelete throws.
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    /**
     * Binds id as the single argument of the shared statement and returns the row count from
     * executeUpdateDelete. When no row is affected the count is 0, and the transaction still
     * commits with nothing changed.
     */
    @Override
    public final int deleteById(final long id) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll2_1.acquire();
        // SQLite arguments are numbered from 1, so the id fills the first and only placeholder.
        // Binding happens before the transaction opens, so only the execution runs inside it.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        this.__db.beginTransaction();
        try {
            // The count is captured before setTransactionSuccessful, so the value the caller
            // receives always belongs to a committed change.
            final int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            // Returning from inside try still runs the finally block, so the transaction ends and
            // the statement is released before the caller sees the count.
            return _result;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll2_1.release(_stmt);
        }
    }

    /**
     * Writes one row through the plain insert adapter and returns the id that the adapter reports.
     * The cast runs first, so any DbEntity other than an AppContext throws ClassCastException
     * before a transaction is opened, and no transaction is left dangling.
     */
    @Override
    public final long insert(final DbEntity entity) {
        final AppContext setting = (AppContext) entity;
        this.__db.assertNotSuspendingTransaction();
        // The transaction is opened here rather than inside the adapter. If the insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the row back.
        this.__db.beginTransaction();
        try {
            final long _result = this.__insertAdapterOfSettingData_1.insertAndReturnId(setting);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Reads up to limit rows from settings and maps each one to an AppContext, in whatever order
     * SQLite yields them, because the query has no ORDER BY. It opens no transaction itself;
     * getRowsInTransaction and getRowsForKey wrap it in one. A limit of 0 gives an empty list, and
     * a negative limit lifts the cap in SQLite, so every row is returned.
     */
    @Override
    public final List getRows(final int limit) {
        final String _sql = "SELECT * FROM settings LIMIT ?";
        // Takes a pooled query object sized for one argument. It is released in the finally block
        // only after the cursor has been closed, and must not be touched after that release.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The int limit is widened to long for binding. For example, a limit of 20 binds 20 and
        // caps the result at 20 rows.
        _statement.bindLong(_argIndex, limit);
        this.__db.assertNotSuspendingTransaction();
        // The false argument tells DBUtil not to copy the cursor into memory first, and null means
        // no cancellation signal is attached, so the query runs to completion once started.
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column indexes are looked up once per query, before the loop, and reused for every
            // row. getColumnIndexOrThrow throws if the result lacks any named column, even when no
            // row matches, so a renamed column breaks this read at once. The finally block still
            // closes the cursor. action_alarm_notification_dismiss serves as the id column here
            // and in deleteByIds and getById.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "action_alarm_notification_dismiss");
            // add_event_reminder is read as the AppContext timestamp, and it is the same column
            // that getClosest ranks rows by.
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "add_event_reminder");
            // downloaddisable and downloadlinks are the two columns behind SettingDownloadLinks,
            // and both are read as strings.
            final int _cursorIndexOfDownloadDisable = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaddisable");
            final int _cursorIndexOfDownloadLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadlinks");
            // stationsfavorites_timestamp is the single column behind BoolFlag, so it gets its own
            // null test below instead of a group test.
            final int _cursorIndexOfFavoritesTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "stationsfavorites_timestamp");
            // The four calendars columns feed ScanSettings in constructor order: a boolean, an
            // int, a string and a long. Each group from here on starts with a favorites_timestamp
            // column that is read as a boolean.
            final int _cursorIndexOfFavoritesTimestamp_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarsfavorites_timestamp");
            final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarserror");
            final int _cursorIndexOfPreferenceValue = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarspreference");
            final int _cursorIndexOfPlayer = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarsplayer");
            // The eleven cities columns feed SettingCitiesInfo. Nine of them are numeric and the
            // last two, citiessaw_radios_page and citiesappId, are strings.
            final int _cursorIndexOfFavoritesTimestamp_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "citiesfavorites_timestamp");
            final int _cursorIndexOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "citiesbirth");
            final int _cursorIndexOfFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "citiesfailed");
            final int _cursorIndexOfFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "citiesfilter");
            final int _cursorIndexOfBirthCity2 = CursorUtil.getColumnIndexOrThrow(_cursor, "citiesbirth_city");
            final int _cursorIndexOfNext = CursorUtil.getColumnIndexOrThrow(_cursor, "citiesnext");
            final int _cursorIndexOfOperations = CursorUtil.getColumnIndexOrThrow(_cursor, "citiesoperations");
            final int _cursorIndexOfPrev = CursorUtil.getColumnIndexOrThrow(_cursor, "citiesprev");
            final int _cursorIndexOfStartup = CursorUtil.getColumnIndexOrThrow(_cursor, "citiesstartup");
            final int _cursorIndexOfPageSource = CursorUtil.getColumnIndexOrThrow(_cursor, "citiessaw_radios_page");
            final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "citiesappId");
            // The twenty-four attributes columns feed PlayerSettings, the largest nested object in
            // the row.
            final int _cursorIndexOfFavoritesTimestamp_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "attributesfavorites_timestamp");
            final int _cursorIndexOfPlayer_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "attributesplayer");
            final int _cursorIndexOfTerms = CursorUtil.getColumnIndexOrThrow(_cursor, "attributesterms");
            final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "attributesaction");
            final int _cursorIndexOfCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "attributescounter");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "attributesduration");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "attributesfavorite");
            final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "attributesgenre");
            final int _cursorIndexOfMedium = CursorUtil.getColumnIndexOrThrow(_cursor, "attributesmedium");
            final int _cursorIndexOfNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "attributesnetwork");
            final int _cursorIndexOfNotify = CursorUtil.getColumnIndexOrThrow(_cursor, "attributesnotify");
            final int _cursorIndexOfPlayable = CursorUtil.getColumnIndexOrThrow(_cursor, "attributesplayable");
            final int _cursorIndexOfSearch = CursorUtil.getColumnIndexOrThrow(_cursor, "attributessearch");
            final int _cursorIndexOfSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "attributessubscription");
            final int _cursorIndexOfAddedTracks = CursorUtil.getColumnIndexOrThrow(_cursor, "attributesadded_tracks");
            final int _cursorIndexOfAutoReverse = CursorUtil.getColumnIndexOrThrow(_cursor, "attributesauto_reverse");
            final int _cursorIndexOfHomeEntertainment = CursorUtil.getColumnIndexOrThrow(_cursor, "attributeshome_entertainment");
            final int _cursorIndexOfPlayByPlay = CursorUtil.getColumnIndexOrThrow(_cursor, "attributesplay_by_play");
            final int _cursorIndexOfTango = CursorUtil.getColumnIndexOrThrow(_cursor, "attributestango");
            final int _cursorIndexOfAudioCodec = CursorUtil.getColumnIndexOrThrow(_cursor, "attributesaudio_codec");
            final int _cursorIndexOfNationalSources = CursorUtil.getColumnIndexOrThrow(_cursor, "attributesnational_sources");
            final int _cursorIndexOfTempo = CursorUtil.getColumnIndexOrThrow(_cursor, "attributestempo");
            final int _cursorIndexOfTrueCrime = CursorUtil.getColumnIndexOrThrow(_cursor, "attributestrue_crime");
            final int _cursorIndexOfEnjoyYes = CursorUtil.getColumnIndexOrThrow(_cursor, "attributesenjoy_yes");
            // The fourteen custom columns feed StringListSource. customuser is the only string
            // among them.
            final int _cursorIndexOfFavoritesTimestamp_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "customfavorites_timestamp");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "customdescription");
            final int _cursorIndexOfEpisodes = CursorUtil.getColumnIndexOrThrow(_cursor, "customepisodes");
            final int _cursorIndexOfTeams = CursorUtil.getColumnIndexOrThrow(_cursor, "customteams");
            final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "customextra");
            final int _cursorIndexOfToggled = CursorUtil.getColumnIndexOrThrow(_cursor, "customtoggled");
            final int _cursorIndexOfIndicator = CursorUtil.getColumnIndexOrThrow(_cursor, "customindicator");
            final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "customlocale");
            final int _cursorIndexOfMusic = CursorUtil.getColumnIndexOrThrow(_cursor, "custommusic");
            final int _cursorIndexOfOperation = CursorUtil.getColumnIndexOrThrow(_cursor, "customoperation");
            final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "customorigin");
            final int _cursorIndexOfScreen = CursorUtil.getColumnIndexOrThrow(_cursor, "customscreen");
            final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "customuser");
            final int _cursorIndexOfOrchestral = CursorUtil.getColumnIndexOrThrow(_cursor, "customorchestral");
            // The seven programming columns feed PlaybackSettings.
            final int _cursorIndexOfFavoritesTimestamp_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "programmingfavorites_timestamp");
            final int _cursorIndexOfGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "programmingglobal");
            final int _cursorIndexOfPrevSport = CursorUtil.getColumnIndexOrThrow(_cursor, "programmingprev_sport");
            final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "programmingmodel");
            final int _cursorIndexOfSports = CursorUtil.getColumnIndexOrThrow(_cursor, "programmingsports");
            final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "programmingsummary");
            final int _cursorIndexOfFulfilled = CursorUtil.getColumnIndexOrThrow(_cursor, "programmingfulfilled");
            // The three message columns feed PrefsSnapshot.
            final int _cursorIndexOfFavoritesTimestamp_6 = CursorUtil.getColumnIndexOrThrow(_cursor, "messagefavorites_timestamp");
            final int _cursorIndexOfDisconnected = CursorUtil.getColumnIndexOrThrow(_cursor, "messagedisconnected");
            final int _cursorIndexOfReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "messagereminder");
            // The eighteen award columns feed PlaybackConfig.
            final int _cursorIndexOfFavoritesTimestamp_7 = CursorUtil.getColumnIndexOrThrow(_cursor, "awardfavorites_timestamp");
            final int _cursorIndexOfSolutions = CursorUtil.getColumnIndexOrThrow(_cursor, "awardsolutions");
            final int _cursorIndexOfSuite = CursorUtil.getColumnIndexOrThrow(_cursor, "awardsuite");
            final int _cursorIndexOfBackupFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "awardbackup_frequency");
            final int _cursorIndexOfContraption = CursorUtil.getColumnIndexOrThrow(_cursor, "awardcontraption");
            final int _cursorIndexOfCoordinate = CursorUtil.getColumnIndexOrThrow(_cursor, "awardcoordinate");
            final int _cursorIndexOfEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "awardencoding");
            final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "awardevent_type");
            final int _cursorIndexOfJunkFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "awardjunk_files");
            final int _cursorIndexOfMiles = CursorUtil.getColumnIndexOrThrow(_cursor, "awardmiles");
            final int _cursorIndexOfPerformance = CursorUtil.getColumnIndexOrThrow(_cursor, "awardperformance");
            final int _cursorIndexOfQueries = CursorUtil.getColumnIndexOrThrow(_cursor, "awardqueries");
            final int _cursorIndexOfReception = CursorUtil.getColumnIndexOrThrow(_cursor, "awardreception");
            final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "awardtarget");
            final int _cursorIndexOfTransition = CursorUtil.getColumnIndexOrThrow(_cursor, "awardtransition");
            final int _cursorIndexOfTruncation = CursorUtil.getColumnIndexOrThrow(_cursor, "awardtruncation");
            final int _cursorIndexOfSoundAnalysis = CursorUtil.getColumnIndexOrThrow(_cursor, "awardsound_analysis");
            final int _cursorIndexOfErrorDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "awarderror_domain");
            // The four swing columns feed SettingSwingInfo.
            final int _cursorIndexOfFavoritesTimestamp_8 = CursorUtil.getColumnIndexOrThrow(_cursor, "swingfavorites_timestamp");
            final int _cursorIndexOfAmRadio = CursorUtil.getColumnIndexOrThrow(_cursor, "swingam_radio");
            final int _cursorIndexOfCharacteristic = CursorUtil.getColumnIndexOrThrow(_cursor, "swingcharacteristic");
            final int _cursorIndexOfListenEverywhere = CursorUtil.getColumnIndexOrThrow(_cursor, "swinglisten_everywhere");
            // The fourteen circuit columns feed SettingCircuitInfo.
            final int _cursorIndexOfFavoritesTimestamp_9 = CursorUtil.getColumnIndexOrThrow(_cursor, "circuitfavorites_timestamp");
            final int _cursorIndexOfClicked = CursorUtil.getColumnIndexOrThrow(_cursor, "circuitclicked");
            final int _cursorIndexOfDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "circuitdevice");
            final int _cursorIndexOfDismiss = CursorUtil.getColumnIndexOrThrow(_cursor, "circuitdismiss");
            final int _cursorIndexOfEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "circuitedit");
            final int _cursorIndexOfHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "circuithistory");
            final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "circuitdomain");
            final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "circuitenabled");
            final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "circuitformat");
            final int _cursorIndexOfRemove = CursorUtil.getColumnIndexOrThrow(_cursor, "circuitremove");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "circuitimage");
            final int _cursorIndexOfRadios = CursorUtil.getColumnIndexOrThrow(_cursor, "circuitradios");
            final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "circuittotal");
            final int _cursorIndexOfDuration_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "circuitduration");
            // The seven radios_genres columns feed ScanConfig. Together with the groups above,
            // this makes 111 looked-up columns.
            final int _cursorIndexOfFavoritesTimestamp_10 = CursorUtil.getColumnIndexOrThrow(_cursor, "radios_genresfavorites_timestamp");
            final int _cursorIndexOfCastStarted = CursorUtil.getColumnIndexOrThrow(_cursor, "radios_genrescast_started");
            final int _cursorIndexOfBurstChanged = CursorUtil.getColumnIndexOrThrow(_cursor, "radios_genresburst_changed");
            final int _cursorIndexOfTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "radios_genresteam_name");
            final int _cursorIndexOfStartup_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "radios_genresstartup");
            final int _cursorIndexOfSansSerifMedium = CursorUtil.getColumnIndexOrThrow(_cursor, "radios_genressans_serif_medium");
            final int _cursorIndexOfTrueCrime_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "radios_genrestrue_crime");
            // The list is presized to the cursor's row count, which LIMIT has already capped.
            // Exactly one item is added per row, so the list never has to grow.
            final List<AppContext> _result = new ArrayList<AppContext>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row once and stops
            // after the last. An empty result skips the body and returns the empty list.
            while (_cursor.moveToNext()) {
                final AppContext _item;
                final long _tmpId;
                // The id and the timestamp are read with primitive getters and no NULL check, so
                // every AppContext gets plain long values for both.
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final SettingDownloadLinks _tmpDownloadLinks;
                final boolean _tmp;
                // SettingDownloadLinks stays null only when both of its columns are NULL. If
                // either one holds a value, the object is built and a NULL column is passed as a
                // null String. For example, downloaddisable NULL with downloadlinks set gives
                // SettingDownloadLinks(null, links).
                if (_cursor.isNull(_cursorIndexOfDownloadDisable) && _cursor.isNull(_cursorIndexOfDownloadLinks)) {
                    _tmpDownloadLinks = null;
                } else {
                    final String _tmpDisable;
                    if (_cursor.isNull(_cursorIndexOfDownloadDisable)) {
                        _tmpDisable = null;
                    } else {
                        _tmpDisable = _cursor.getString(_cursorIndexOfDownloadDisable);
                    }
                    final String _tmpLinksSerialized;
                    if (_cursor.isNull(_cursorIndexOfDownloadLinks)) {
                        _tmpLinksSerialized = null;
                    } else {
                        _tmpLinksSerialized = _cursor.getString(_cursorIndexOfDownloadLinks);
                    }
                    _tmpDownloadLinks = new SettingDownloadLinks(_tmpDisable,_tmpLinksSerialized);
                }
                final BoolFlag _tmpFavoritesFlag;
                // Unlike the other nested objects, BoolFlag depends on one column, so it is built
                // exactly when that column is non-NULL. The stored integer becomes true for any
                // non-zero value: 1 or 7 give true, and 0 gives false.
                if (!_cursor.isNull(_cursorIndexOfFavoritesTimestamp)) {
                    _tmp = _cursor.getInt(_cursorIndexOfFavoritesTimestamp) != 0;
                    _tmpFavoritesFlag = new BoolFlag(_tmp);
                } else {
                    _tmpFavoritesFlag = null;
                }
                final ScanSettings _tmpScanSettings;
                // ScanSettings is null only when all four calendars columns are NULL. Once any one
                // of them holds a value, the three numeric ones are read with primitive getters
                // that do not test for NULL, so only the string keeps a NULL as null.
                if (_cursor.isNull(_cursorIndexOfFavoritesTimestamp_1) && _cursor.isNull(_cursorIndexOfError) && _cursor.isNull(_cursorIndexOfPreferenceValue) && _cursor.isNull(_cursorIndexOfPlayer)) {
                    _tmpScanSettings = null;
                } else {
                    final boolean _tmpFavoritesTimestamp;
                    // The flag comes from getInt != 0 on calendarsfavorites_timestamp. The code
                    // treats this column as a boolean regardless of its name.
                    _tmpFavoritesTimestamp = _cursor.getInt(_cursorIndexOfFavoritesTimestamp_1) != 0;
                    final int _tmpScanType;
                    // calendarserror becomes the int in the second constructor slot. The
                    // constructor's parameter order, not the column names, decides where each
                    // value lands.
                    _tmpScanType = _cursor.getInt(_cursorIndexOfError);
                    final String _tmpPreferenceValue;
                    if (_cursor.isNull(_cursorIndexOfPreferenceValue)) {
                        _tmpPreferenceValue = null;
                    } else {
                        _tmpPreferenceValue = _cursor.getString(_cursorIndexOfPreferenceValue);
                    }
                    final long _tmpPlayer;
                    _tmpPlayer = _cursor.getLong(_cursorIndexOfPlayer);
                    _tmpScanSettings = new ScanSettings(_tmpFavoritesTimestamp,_tmpScanType,_tmpPreferenceValue,_tmpPlayer);
                }
                final SettingCitiesInfo _tmpCityInfo;
                // SettingCitiesInfo follows the same all-NULL rule across its eleven columns. In a
                // row where only citiesappId is set, the object is still built: the nine numeric
                // fields are read by primitive getters, and citiessaw_radios_page is passed as
                // null.
                if (_cursor.isNull(_cursorIndexOfFavoritesTimestamp_2) && _cursor.isNull(_cursorIndexOfBirth) && _cursor.isNull(_cursorIndexOfFailed) && _cursor.isNull(_cursorIndexOfFilter) && _cursor.isNull(_cursorIndexOfBirthCity2) && _cursor.isNull(_cursorIndexOfNext) && _cursor.isNull(_cursorIndexOfOperations) && _cursor.isNull(_cursorIndexOfPrev) && _cursor.isNull(_cursorIndexOfStartup) && _cursor.isNull(_cursorIndexOfPageSource) && _cursor.isNull(_cursorIndexOfAppId)) {
                    _tmpCityInfo = null;
                } else {
                    final boolean _tmpFavoritesTimestamp_1;
                    _tmpFavoritesTimestamp_1 = _cursor.getInt(_cursorIndexOfFavoritesTimestamp_2) != 0;
                    final long _tmpBirth;
                    _tmpBirth = _cursor.getLong(_cursorIndexOfBirth);
                    final long _tmpFailed;
                    _tmpFailed = _cursor.getLong(_cursorIndexOfFailed);
                    final long _tmpFilter;
                    _tmpFilter = _cursor.getLong(_cursorIndexOfFilter);
                    final int _tmpBirthCity;
                    // citiesbirth_city is read as an int, while citiesbirth before it is a long.
                    // citiesstartup below is the other int in this group.
                    _tmpBirthCity = _cursor.getInt(_cursorIndexOfBirthCity2);
                    final long _tmpNext;
                    _tmpNext = _cursor.getLong(_cursorIndexOfNext);
                    final long _tmpOperations;
                    _tmpOperations = _cursor.getLong(_cursorIndexOfOperations);
                    final long _tmpPrev;
                    _tmpPrev = _cursor.getLong(_cursorIndexOfPrev);
                    final int _tmpStartup;
                    _tmpStartup = _cursor.getInt(_cursorIndexOfStartup);
                    final String _tmpPageSource;
                    if (_cursor.isNull(_cursorIndexOfPageSource)) {
                        _tmpPageSource = null;
                    } else {
                        _tmpPageSource = _cursor.getString(_cursorIndexOfPageSource);
                    }
                    final String _tmpAppId;
                    if (_cursor.isNull(_cursorIndexOfAppId)) {
                        _tmpAppId = null;
                    } else {
                        _tmpAppId = _cursor.getString(_cursorIndexOfAppId);
                    }
                    _tmpCityInfo = new SettingCitiesInfo(_tmpFavoritesTimestamp_1,_tmpBirth,_tmpFailed,_tmpFilter,_tmpBirthCity,_tmpNext,_tmpOperations,_tmpPrev,_tmpStartup,_tmpPageSource,_tmpAppId);
                }
                final PlayerSettings _tmpPlayerSettings;
                // PlayerSettings stays null only when all twenty-four attributes columns are NULL.
                // A single non-NULL column, such as attributesgenre alone, makes the whole object
                // appear with every other field filled from its column.
                if (_cursor.isNull(_cursorIndexOfFavoritesTimestamp_3) && _cursor.isNull(_cursorIndexOfPlayer_1) && _cursor.isNull(_cursorIndexOfTerms) && _cursor.isNull(_cursorIndexOfAction) && _cursor.isNull(_cursorIndexOfCounter) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfFavorite) && _cursor.isNull(_cursorIndexOfGenre) && _cursor.isNull(_cursorIndexOfMedium) && _cursor.isNull(_cursorIndexOfNetwork) && _cursor.isNull(_cursorIndexOfNotify) && _cursor.isNull(_cursorIndexOfPlayable) && _cursor.isNull(_cursorIndexOfSearch) && _cursor.isNull(_cursorIndexOfSubscription) && _cursor.isNull(_cursorIndexOfAddedTracks) && _cursor.isNull(_cursorIndexOfAutoReverse) && _cursor.isNull(_cursorIndexOfHomeEntertainment) && _cursor.isNull(_cursorIndexOfPlayByPlay) && _cursor.isNull(_cursorIndexOfTango) && _cursor.isNull(_cursorIndexOfAudioCodec) && _cursor.isNull(_cursorIndexOfNationalSources) && _cursor.isNull(_cursorIndexOfTempo) && _cursor.isNull(_cursorIndexOfTrueCrime) && _cursor.isNull(_cursorIndexOfEnjoyYes)) {
                    _tmpPlayerSettings = null;
                } else {
                    final boolean _tmpFavoritesTimestamp_2;
                    _tmpFavoritesTimestamp_2 = _cursor.getInt(_cursorIndexOfFavoritesTimestamp_3) != 0;
                    final long _tmpPlayer_1;
                    _tmpPlayer_1 = _cursor.getLong(_cursorIndexOfPlayer_1);
                    final boolean _tmpTerms;
                    _tmpTerms = _cursor.getInt(_cursorIndexOfTerms) != 0;
                    final long _tmpAction;
                    _tmpAction = _cursor.getLong(_cursorIndexOfAction);
                    final long _tmpCounter;
                    _tmpCounter = _cursor.getLong(_cursorIndexOfCounter);
                    final long _tmpDuration;
                    _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                    final float _tmpFavorite;
                    // attributesfavorite is read as a float, and so are attributessubscription and
                    // attributesauto_reverse below. The rest of the group are ints, longs or
                    // booleans.
                    _tmpFavorite = _cursor.getFloat(_cursorIndexOfFavorite);
                    final int _tmpGenre;
                    _tmpGenre = _cursor.getInt(_cursorIndexOfGenre);
                    final long _tmpMedium;
                    _tmpMedium = _cursor.getLong(_cursorIndexOfMedium);
                    final long _tmpNetwork;
                    _tmpNetwork = _cursor.getLong(_cursorIndexOfNetwork);
                    final Integer _tmpNotify;
                    // attributesnotify and, just below it, attributesplayable are boxed, so a NULL
                    // in either survives as null inside an object that is otherwise built.
                    // Together with radios_genresburst_changed, these are the only numeric columns
                    // in the whole mapping that keep NULL.
                    if (_cursor.isNull(_cursorIndexOfNotify)) {
                        _tmpNotify = null;
                    } else {
                        _tmpNotify = _cursor.getInt(_cursorIndexOfNotify);
                    }
                    final Long _tmpPlayable;
                    if (_cursor.isNull(_cursorIndexOfPlayable)) {
                        _tmpPlayable = null;
                    } else {
                        _tmpPlayable = _cursor.getLong(_cursorIndexOfPlayable);
                    }
                    final long _tmpSearch;
                    _tmpSearch = _cursor.getLong(_cursorIndexOfSearch);
                    final float _tmpSubscription;
                    _tmpSubscription = _cursor.getFloat(_cursorIndexOfSubscription);
                    final long _tmpAddedTracks;
                    _tmpAddedTracks = _cursor.getLong(_cursorIndexOfAddedTracks);
                    final float _tmpAutoReverse;
                    _tmpAutoReverse = _cursor.getFloat(_cursorIndexOfAutoReverse);
                    final long _tmpHomeEntertainment;
                    _tmpHomeEntertainment = _cursor.getLong(_cursorIndexOfHomeEntertainment);
                    final int _tmpPlayByPlay;
                    _tmpPlayByPlay = _cursor.getInt(_cursorIndexOfPlayByPlay);
                    final boolean _tmpTango;
                    // attributestango, attributesterms and attributesenjoy_yes are stored as
                    // integers and read as true for any non-zero value. For example, a stored 0
                    // gives false and a stored 3 gives true.
                    _tmpTango = _cursor.getInt(_cursorIndexOfTango) != 0;
                    final long _tmpAudioCodec;
                    _tmpAudioCodec = _cursor.getLong(_cursorIndexOfAudioCodec);
                    final long _tmpNationalSources;
                    _tmpNationalSources = _cursor.getLong(_cursorIndexOfNationalSources);
                    final int _tmpTempo;
                    _tmpTempo = _cursor.getInt(_cursorIndexOfTempo);
                    final long _tmpTrueCrime;
                    _tmpTrueCrime = _cursor.getLong(_cursorIndexOfTrueCrime);
                    final boolean _tmpEnjoyYes;
                    _tmpEnjoyYes = _cursor.getInt(_cursorIndexOfEnjoyYes) != 0;
                    // Twenty-four values are passed by position. Adding or reordering a
                    // PlayerSettings field means changing this call and the matching calls in
                    // getClosest and getById the same way.
                    _tmpPlayerSettings = new PlayerSettings(_tmpFavoritesTimestamp_2,_tmpPlayer_1,_tmpTerms,_tmpAction,_tmpCounter,_tmpDuration,_tmpFavorite,_tmpGenre,_tmpMedium,_tmpNetwork,_tmpNotify,_tmpPlayable,_tmpSearch,_tmpSubscription,_tmpAddedTracks,_tmpAutoReverse,_tmpHomeEntertainment,_tmpPlayByPlay,_tmpTango,_tmpAudioCodec,_tmpNationalSources,_tmpTempo,_tmpTrueCrime,_tmpEnjoyYes);
                }
                final StringListSource _tmpStringListSource;
                // StringListSource is built from its fourteen custom columns under the same
                // all-NULL rule. Besides the leading flag, customdescription and customteams are
                // booleans from getInt != 0.
                if (_cursor.isNull(_cursorIndexOfFavoritesTimestamp_4) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfEpisodes) && _cursor.isNull(_cursorIndexOfTeams) && _cursor.isNull(_cursorIndexOfExtra) && _cursor.isNull(_cursorIndexOfToggled) && _cursor.isNull(_cursorIndexOfIndicator) && _cursor.isNull(_cursorIndexOfLocale) && _cursor.isNull(_cursorIndexOfMusic) && _cursor.isNull(_cursorIndexOfOperation) && _cursor.isNull(_cursorIndexOfOrigin) && _cursor.isNull(_cursorIndexOfScreen) && _cursor.isNull(_cursorIndexOfUser) && _cursor.isNull(_cursorIndexOfOrchestral)) {
                    _tmpStringListSource = null;
                } else {
                    final boolean _tmpFavoritesTimestamp_3;
                    _tmpFavoritesTimestamp_3 = _cursor.getInt(_cursorIndexOfFavoritesTimestamp_4) != 0;
                    final boolean _tmpDescription;
                    _tmpDescription = _cursor.getInt(_cursorIndexOfDescription) != 0;
                    final long _tmpEpisodes;
                    _tmpEpisodes = _cursor.getLong(_cursorIndexOfEpisodes);
                    final boolean _tmpTeams;
                    _tmpTeams = _cursor.getInt(_cursorIndexOfTeams) != 0;
                    final long _tmpExtra;
                    _tmpExtra = _cursor.getLong(_cursorIndexOfExtra);
                    final long _tmpToggled;
                    _tmpToggled = _cursor.getLong(_cursorIndexOfToggled);
                    final long _tmpIndicator;
                    _tmpIndicator = _cursor.getLong(_cursorIndexOfIndicator);
                    final int _tmpLocale;
                    _tmpLocale = _cursor.getInt(_cursorIndexOfLocale);
                    final long _tmpMusic;
                    _tmpMusic = _cursor.getLong(_cursorIndexOfMusic);
                    final int _tmpOperation;
                    _tmpOperation = _cursor.getInt(_cursorIndexOfOperation);
                    // customorigin is the one float in this group. customlocale and
                    // customoperation are ints, and the other numeric columns are longs.
                    final float _tmpOrigin;
                    _tmpOrigin = _cursor.getFloat(_cursorIndexOfOrigin);
                    final long _tmpScreen;
                    _tmpScreen = _cursor.getLong(_cursorIndexOfScreen);
                    final String _tmpUser;
                    // customuser is the only column in this group whose NULL reaches the
                    // constructor as null.
                    if (_cursor.isNull(_cursorIndexOfUser)) {
                        _tmpUser = null;
                    } else {
                        _tmpUser = _cursor.getString(_cursorIndexOfUser);
                    }
                    final long _tmpOrchestral;
                    _tmpOrchestral = _cursor.getLong(_cursorIndexOfOrchestral);
                    _tmpStringListSource = new StringListSource(_tmpFavoritesTimestamp_3,_tmpDescription,_tmpEpisodes,_tmpTeams,_tmpExtra,_tmpToggled,_tmpIndicator,_tmpLocale,_tmpMusic,_tmpOperation,_tmpOrigin,_tmpScreen,_tmpUser,_tmpOrchestral);
                }
                final PlaybackSettings _tmpPlaybackSettings;
                // PlaybackSettings takes the seven programming columns. Besides the leading flag,
                // programmingprev_sport, programmingsummary and programmingfulfilled are booleans,
                // programmingmodel is an int, and the other two are longs.
                if (_cursor.isNull(_cursorIndexOfFavoritesTimestamp_5) && _cursor.isNull(_cursorIndexOfGlobal) && _cursor.isNull(_cursorIndexOfPrevSport) && _cursor.isNull(_cursorIndexOfModel) && _cursor.isNull(_cursorIndexOfSports) && _cursor.isNull(_cursorIndexOfSummary) && _cursor.isNull(_cursorIndexOfFulfilled)) {
                    _tmpPlaybackSettings = null;
                } else {
                    final boolean _tmpFavoritesTimestamp_4;
                    _tmpFavoritesTimestamp_4 = _cursor.getInt(_cursorIndexOfFavoritesTimestamp_5) != 0;
                    final long _tmpGlobal;
                    _tmpGlobal = _cursor.getLong(_cursorIndexOfGlobal);
                    final boolean _tmpPrevSport;
                    _tmpPrevSport = _cursor.getInt(_cursorIndexOfPrevSport) != 0;
                    final int _tmpModel;
                    _tmpModel = _cursor.getInt(_cursorIndexOfModel);
                    final long _tmpSports;
                    _tmpSports = _cursor.getLong(_cursorIndexOfSports);
                    final boolean _tmpSummary;
                    _tmpSummary = _cursor.getInt(_cursorIndexOfSummary) != 0;
                    final boolean _tmpFulfilled;
                    _tmpFulfilled = _cursor.getInt(_cursorIndexOfFulfilled) != 0;
                    _tmpPlaybackSettings = new PlaybackSettings(_tmpFavoritesTimestamp_4,_tmpGlobal,_tmpPrevSport,_tmpModel,_tmpSports,_tmpSummary,_tmpFulfilled);
                }
                final PrefsSnapshot _tmpPrefsSnapshot;
                // PrefsSnapshot is the smallest group, with one boolean and two longs. It is null
                // only when all three message columns are NULL.
                if (_cursor.isNull(_cursorIndexOfFavoritesTimestamp_6) && _cursor.isNull(_cursorIndexOfDisconnected) && _cursor.isNull(_cursorIndexOfReminder)) {
                    _tmpPrefsSnapshot = null;
                } else {
                    final boolean _tmpFavoritesTimestamp_5;
                    _tmpFavoritesTimestamp_5 = _cursor.getInt(_cursorIndexOfFavoritesTimestamp_6) != 0;
                    final long _tmpDisconnected;
                    _tmpDisconnected = _cursor.getLong(_cursorIndexOfDisconnected);
                    final long _tmpReminder;
                    _tmpReminder = _cursor.getLong(_cursorIndexOfReminder);
                    _tmpPrefsSnapshot = new PrefsSnapshot(_tmpFavoritesTimestamp_5,_tmpDisconnected,_tmpReminder);
                }
                final PlaybackConfig _tmpRemotePlaybackConfig;
                // PlaybackConfig draws on the eighteen award columns. All of them are longs except
                // the leading flag, awardsuite (both booleans) and awarderror_domain, which is a
                // string that keeps NULL.
                if (_cursor.isNull(_cursorIndexOfFavoritesTimestamp_7) && _cursor.isNull(_cursorIndexOfSolutions) && _cursor.isNull(_cursorIndexOfSuite) && _cursor.isNull(_cursorIndexOfBackupFrequency) && _cursor.isNull(_cursorIndexOfContraption) && _cursor.isNull(_cursorIndexOfCoordinate) && _cursor.isNull(_cursorIndexOfEncoding) && _cursor.isNull(_cursorIndexOfEventType) && _cursor.isNull(_cursorIndexOfJunkFiles) && _cursor.isNull(_cursorIndexOfMiles) && _cursor.isNull(_cursorIndexOfPerformance) && _cursor.isNull(_cursorIndexOfQueries) && _cursor.isNull(_cursorIndexOfReception) && _cursor.isNull(_cursorIndexOfTarget) && _cursor.isNull(_cursorIndexOfTransition) && _cursor.isNull(_cursorIndexOfTruncation) && _cursor.isNull(_cursorIndexOfSoundAnalysis) && _cursor.isNull(_cursorIndexOfErrorDomain)) {
                    _tmpRemotePlaybackConfig = null;
                } else {
                    final boolean _tmpFavoritesTimestamp_6;
                    _tmpFavoritesTimestamp_6 = _cursor.getInt(_cursorIndexOfFavoritesTimestamp_7) != 0;
                    final long _tmpSolutions;
                    _tmpSolutions = _cursor.getLong(_cursorIndexOfSolutions);
                    final boolean _tmpSuite;
                    _tmpSuite = _cursor.getInt(_cursorIndexOfSuite) != 0;
                    final long _tmpBackupFrequency;
                    _tmpBackupFrequency = _cursor.getLong(_cursorIndexOfBackupFrequency);
                    final long _tmpContraption;
                    _tmpContraption = _cursor.getLong(_cursorIndexOfContraption);
                    final long _tmpCoordinate;
                    _tmpCoordinate = _cursor.getLong(_cursorIndexOfCoordinate);
                    final long _tmpEncoding;
                    _tmpEncoding = _cursor.getLong(_cursorIndexOfEncoding);
                    final long _tmpEventType;
                    _tmpEventType = _cursor.getLong(_cursorIndexOfEventType);
                    final long _tmpJunkFiles;
                    _tmpJunkFiles = _cursor.getLong(_cursorIndexOfJunkFiles);
                    final long _tmpMiles;
                    _tmpMiles = _cursor.getLong(_cursorIndexOfMiles);
                    final long _tmpPerformance;
                    _tmpPerformance = _cursor.getLong(_cursorIndexOfPerformance);
                    final long _tmpQueries;
                    _tmpQueries = _cursor.getLong(_cursorIndexOfQueries);
                    final long _tmpReception;
                    _tmpReception = _cursor.getLong(_cursorIndexOfReception);
                    final long _tmpTarget;
                    _tmpTarget = _cursor.getLong(_cursorIndexOfTarget);
                    final long _tmpTransition;
                    _tmpTransition = _cursor.getLong(_cursorIndexOfTransition);
                    final long _tmpTruncation;
                    _tmpTruncation = _cursor.getLong(_cursorIndexOfTruncation);
                    final long _tmpSoundAnalysis;
                    _tmpSoundAnalysis = _cursor.getLong(_cursorIndexOfSoundAnalysis);
                    final String _tmpErrorDomain;
                    if (_cursor.isNull(_cursorIndexOfErrorDomain)) {
                        _tmpErrorDomain = null;
                    } else {
                        _tmpErrorDomain = _cursor.getString(_cursorIndexOfErrorDomain);
                    }
                    _tmpRemotePlaybackConfig = new PlaybackConfig(_tmpFavoritesTimestamp_6,_tmpSolutions,_tmpSuite,_tmpBackupFrequency,_tmpContraption,_tmpCoordinate,_tmpEncoding,_tmpEventType,_tmpJunkFiles,_tmpMiles,_tmpPerformance,_tmpQueries,_tmpReception,_tmpTarget,_tmpTransition,_tmpTruncation,_tmpSoundAnalysis,_tmpErrorDomain);
                }
                final SettingSwingInfo _tmpSwingInfo;
                // SettingSwingInfo holds one boolean and three strings. Each string stays null
                // when its own column is NULL, even after the object has been built.
                if (_cursor.isNull(_cursorIndexOfFavoritesTimestamp_8) && _cursor.isNull(_cursorIndexOfAmRadio) && _cursor.isNull(_cursorIndexOfCharacteristic) && _cursor.isNull(_cursorIndexOfListenEverywhere)) {
                    _tmpSwingInfo = null;
                } else {
                    final boolean _tmpFavoritesTimestamp_7;
                    _tmpFavoritesTimestamp_7 = _cursor.getInt(_cursorIndexOfFavoritesTimestamp_8) != 0;
                    final String _tmpAmRadio;
                    if (_cursor.isNull(_cursorIndexOfAmRadio)) {
                        _tmpAmRadio = null;
                    } else {
                        _tmpAmRadio = _cursor.getString(_cursorIndexOfAmRadio);
                    }
                    final String _tmpCharacteristic;
                    if (_cursor.isNull(_cursorIndexOfCharacteristic)) {
                        _tmpCharacteristic = null;
                    } else {
                        _tmpCharacteristic = _cursor.getString(_cursorIndexOfCharacteristic);
                    }
                    final String _tmpListenEverywhere;
                    if (_cursor.isNull(_cursorIndexOfListenEverywhere)) {
                        _tmpListenEverywhere = null;
                    } else {
                        _tmpListenEverywhere = _cursor.getString(_cursorIndexOfListenEverywhere);
                    }
                    _tmpSwingInfo = new SettingSwingInfo(_tmpFavoritesTimestamp_7,_tmpAmRadio,_tmpCharacteristic,_tmpListenEverywhere);
                }
                final SettingCircuitInfo _tmpCircuitInfo;
                // SettingCircuitInfo mixes types across its fourteen circuit columns. After the
                // flag there are six ints, four doubles (circuithistory, circuitformat,
                // circuitradios and circuittotal), two longs and one boolean, circuitremove.
                if (_cursor.isNull(_cursorIndexOfFavoritesTimestamp_9) && _cursor.isNull(_cursorIndexOfClicked) && _cursor.isNull(_cursorIndexOfDevice) && _cursor.isNull(_cursorIndexOfDismiss) && _cursor.isNull(_cursorIndexOfEdit) && _cursor.isNull(_cursorIndexOfHistory) && _cursor.isNull(_cursorIndexOfDomain) && _cursor.isNull(_cursorIndexOfEnabled) && _cursor.isNull(_cursorIndexOfFormat) && _cursor.isNull(_cursorIndexOfRemove) && _cursor.isNull(_cursorIndexOfImage) && _cursor.isNull(_cursorIndexOfRadios) && _cursor.isNull(_cursorIndexOfTotal) && _cursor.isNull(_cursorIndexOfDuration_1)) {
                    _tmpCircuitInfo = null;
                } else {
                    final boolean _tmpFavoritesTimestamp_8;
                    _tmpFavoritesTimestamp_8 = _cursor.getInt(_cursorIndexOfFavoritesTimestamp_9) != 0;
                    final int _tmpClicked;
                    _tmpClicked = _cursor.getInt(_cursorIndexOfClicked);
                    final int _tmpDevice;
                    _tmpDevice = _cursor.getInt(_cursorIndexOfDevice);
                    final int _tmpDismiss;
                    _tmpDismiss = _cursor.getInt(_cursorIndexOfDismiss);
                    final int _tmpEdit;
                    _tmpEdit = _cursor.getInt(_cursorIndexOfEdit);
                    final double _tmpHistory;
                    _tmpHistory = _cursor.getDouble(_cursorIndexOfHistory);
                    final long _tmpDomain;
                    _tmpDomain = _cursor.getLong(_cursorIndexOfDomain);
                    final int _tmpEnabled;
                    _tmpEnabled = _cursor.getInt(_cursorIndexOfEnabled);
                    final double _tmpFormat;
                    _tmpFormat = _cursor.getDouble(_cursorIndexOfFormat);
                    final boolean _tmpRemove;
                    _tmpRemove = _cursor.getInt(_cursorIndexOfRemove) != 0;
                    final int _tmpImage;
                    _tmpImage = _cursor.getInt(_cursorIndexOfImage);
                    final double _tmpRadios;
                    _tmpRadios = _cursor.getDouble(_cursorIndexOfRadios);
                    final double _tmpTotal;
                    _tmpTotal = _cursor.getDouble(_cursorIndexOfTotal);
                    final long _tmpDuration_1;
                    _tmpDuration_1 = _cursor.getLong(_cursorIndexOfDuration_1);
                    _tmpCircuitInfo = new SettingCircuitInfo(_tmpFavoritesTimestamp_8,_tmpClicked,_tmpDevice,_tmpDismiss,_tmpEdit,_tmpHistory,_tmpDomain,_tmpEnabled,_tmpFormat,_tmpRemove,_tmpImage,_tmpRadios,_tmpTotal,_tmpDuration_1);
                }
                final ScanConfig _tmpRemoteGenresSettings;
                // ScanConfig comes from the seven radios_genres columns.
                // radios_genresburst_changed is boxed as Long and keeps NULL, and
                // radios_genressans_serif_medium is read as a double.
                if (_cursor.isNull(_cursorIndexOfFavoritesTimestamp_10) && _cursor.isNull(_cursorIndexOfCastStarted) && _cursor.isNull(_cursorIndexOfBurstChanged) && _cursor.isNull(_cursorIndexOfTeamName) && _cursor.isNull(_cursorIndexOfStartup_1) && _cursor.isNull(_cursorIndexOfSansSerifMedium) && _cursor.isNull(_cursorIndexOfTrueCrime_1)) {
                    _tmpRemoteGenresSettings = null;
                } else {
                    final boolean _tmpFavoritesTimestamp_9;
                    _tmpFavoritesTimestamp_9 = _cursor.getInt(_cursorIndexOfFavoritesTimestamp_10) != 0;
                    final int _tmpCastStarted;
                    _tmpCastStarted = _cursor.getInt(_cursorIndexOfCastStarted);
                    final Long _tmpBurstChanged;
                    if (_cursor.isNull(_cursorIndexOfBurstChanged)) {
                        _tmpBurstChanged = null;
                    } else {
                        _tmpBurstChanged = _cursor.getLong(_cursorIndexOfBurstChanged);
                    }
                    final long _tmpTeamName;
                    _tmpTeamName = _cursor.getLong(_cursorIndexOfTeamName);
                    final int _tmpStartup_1;
                    _tmpStartup_1 = _cursor.getInt(_cursorIndexOfStartup_1);
                    final double _tmpSansSerifMedium;
                    _tmpSansSerifMedium = _cursor.getDouble(_cursorIndexOfSansSerifMedium);
                    final long _tmpTrueCrime_1;
                    _tmpTrueCrime_1 = _cursor.getLong(_cursorIndexOfTrueCrime_1);
                    _tmpRemoteGenresSettings = new ScanConfig(_tmpFavoritesTimestamp_9,_tmpCastStarted,_tmpBurstChanged,_tmpTeamName,_tmpStartup_1,_tmpSansSerifMedium,_tmpTrueCrime_1);
                }
                // AppContext takes the id, the timestamp and the twelve nested objects in this
                // fixed order. Any of the twelve may be null under the rules above, so callers
                // must test each one before use.
                _item = new AppContext(_tmpId,_tmpTimestamp,_tmpDownloadLinks,_tmpFavoritesFlag,_tmpScanSettings,_tmpCityInfo,_tmpPlayerSettings,_tmpStringListSource,_tmpPlaybackSettings,_tmpPrefsSnapshot,_tmpRemotePlaybackConfig,_tmpSwingInfo,_tmpCircuitInfo,_tmpRemoteGenresSettings);
                _result.add(_item);
            }
            // Each row yields one AppContext, so the list size equals the row count. When limit is
            // non-negative, the size never exceeds it.
            return _result;
        } finally {
            // Closing the cursor and releasing the query run on every path, including a missing
            // column or a constructor that throws, so neither outlives this call.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public final int deleteByTimestamp(final long timestamp) {
        return 0;
    }

    /**
     * Deletes every settings row whose action_alarm_notification_dismiss value appears in the
     * list, inside one transaction, and returns the number of rows removed. Despite the raw List
     * type, each element must be a Long or null. Any other element type throws ClassCastException
     * in the binding loop, before the transaction starts.
     */
    @Override
    public final int deleteByIds(final List entityList) {
        this.__db.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM settings WHERE action_alarm_notification_dismiss IN (");
        final int _inputSize = entityList.size();
        // The SQL is built on each call because the number of placeholders follows the list size.
        // Three ids give IN (?,?,?). An empty list gives IN (), which SQLite accepts and which
        // matches no row, so the result is 0.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The statement is compiled anew on each call rather than taken from a shared statement,
        // because its text changes with the list size.
        final SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item_1 : (List<Long>) entityList) {
            // A null element is bound as SQL NULL. Since x IN (NULL) is never true in SQL, that
            // slot matches nothing. For example, the list [5, null, 9] can delete at most the rows
            // with ids 5 and 9.
            if (_item_1 == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item_1);
            }
            // Placeholders are numbered from 1 and filled in list order, so the index advances
            // once per element whether or not the element was null.
            _argIndex++;
        }
        // All binding is finished before the transaction opens, so only the delete itself runs
        // inside it.
        this.__db.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Gives the same rows as getRows(limit), but runs the read inside a transaction. getRows still
     * performs its own assertNotSuspendingTransaction once inside. If mapping throws,
     * setTransactionSuccessful is skipped and the exception reaches the caller after
     * endTransaction.
     */
    @Override
    public final List getRowsInTransaction(final int limit) {
        this.__db.beginTransaction();
        try {
            // The list is fully built before setTransactionSuccessful, so the caller receives it
            // only after every row has been mapped.
            final List _result = getRows(limit);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Writes one AppContext through the replace adapter and returns the id it reports. As in
     * insert, an argument that is not an AppContext fails on the cast before any transaction
     * opens.
     */
    @Override
    public final long insertOrReplace(final DbEntity entity) {
        final AppContext setting = (AppContext) entity;
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            final long _result = this.__insertAdapterOfSettingData.insertAndReturnId(setting);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns getRows' result from inside a transaction. The transaction commits only if every row
     * maps without an exception.
     */
    @Override
    public final List getRowsForKey(final int limit, final String key) {
        this.__db.beginTransaction();
        try {
            // Always reads a single row; the arguments are not used.
            final List _result = getRows(1);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final int deleteEntities(final ArrayList entityList) {
        return 0;
    }

    /**
     * Finds the row nearest to timestamp through getClosest, inside a transaction. It returns that
     * row, or null when the table has no rows.
     */
    @Override
    public final DbEntity getClosestForKey(final String key, final long timestamp) {
        this.__db.beginTransaction();
        try {
            final AppContext _result = getClosest(timestamp);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Delegates to ListDataSource's getByKey inside a transaction and narrows the result to
     * AppContext. If the inherited method returns another DbEntity type, the cast throws and the
     * transaction ends without a commit. A null result passes through the cast unchanged.
     */
    @Override
    public final DbEntity getByKey(final String key, final int limit) {
        this.__db.beginTransaction();
        try {
            final AppContext _result = (AppContext) super.getByKey(key, limit);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Inserts the whole list through the plain insert adapter inside one transaction. Either every
     * row is written, or, if any insert throws, the rollback undoes all of them. The returned list
     * comes straight from insertAndReturnIdsList.
     */
    @Override
    public final List insertAll(final List entityList) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            final List _result = this.__insertAdapterOfSettingData_1.insertAndReturnIdsList(entityList);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Passes the event to the adapter's handle method inside a transaction and returns its int.
     * The cast through Object compiles whatever the relation between TimedEvent and AppContext. At
     * run time, an event that is not an AppContext throws ClassCastException before the
     * transaction starts.
     */
    @Override
    public final int deleteOrUpdate(final TimedEvent event) {
        final AppContext setting = (AppContext) (Object) event;
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            final int _result = this.__deleteByIdAdapter.handle(setting);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * List counterpart of insertOrReplace: one transaction wraps the replace adapter's batch call,
     * and it is rolled back as a whole if any element fails.
     */
    @Override
    public final List insertOrReplaceAll(final List entityList) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            final List _result = this.__insertAdapterOfSettingData.insertAndReturnIdsList(entityList);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns the settings row whose add_event_reminder lies nearest to timestamp, or null when
     * the table is empty. It opens no transaction itself; getClosestForKey wraps it in one.
     */
    @Override
    public final AppContext getClosest(final long timestamp) {
        // Rows are ordered by ABS(add_event_reminder - ?), smallest first, and one is kept. With
        // stored values 100, 250 and 400 and a timestamp of 300, the distances are 200, 50 and
        // 100, so the 250 row wins. Rows at 200 and 400 would tie for 300, and the query names no
        // tie-breaker, so either one may come back.
        final String _sql = "SELECT * FROM settings ORDER BY ABS(add_event_reminder - ?) ASC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, timestamp);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // This column lookup matches getRows name for name. A column that is added or renamed
            // must change here, in getRows and in getById alike, or the reads will disagree.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "action_alarm_notification_dismiss");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "add_event_reminder");
            final int _cursorIndexOfDownloadDisable = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaddisable");
            final int _cursorIndexOfDownloadLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadlinks");
            final int _cursorIndexOfFavoritesTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "stationsfavorites_timestamp");
            final int _cursorIndexOfFavoritesTimestamp_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarsfavorites_timestamp");
            final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarserror");
            final int _cursorIndexOfPreferenceValue = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarspreference");
            final int _cursorIndexOfPlayer = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarsplayer");
            final int _cursorIndexOfFavoritesTimestamp_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "citiesfavorites_timestamp");
            final int _cursorIndexOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "citiesbirth");
            final int _cursorIndexOfFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "citiesfailed");
            final int _cursorIndexOfFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "citiesfilter");
            final int _cursorIndexOfBirthCity2 = CursorUtil.getColumnIndexOrThrow(_cursor, "citiesbirth_city");
            final int _cursorIndexOfNext = CursorUtil.getColumnIndexOrThrow(_cursor, "citiesnext");
            final int _cursorIndexOfOperations = CursorUtil.getColumnIndexOrThrow(_cursor, "citiesoperations");
            final int _cursorIndexOfPrev = CursorUtil.getColumnIndexOrThrow(_cursor, "citiesprev");
            final int _cursorIndexOfStartup = CursorUtil.getColumnIndexOrThrow(_cursor, "citiesstartup");
            final int _cursorIndexOfPageSource = CursorUtil.getColumnIndexOrThrow(_cursor, "citiessaw_radios_page");
            final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "citiesappId");
            final int _cursorIndexOfFavoritesTimestamp_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "attributesfavorites_timestamp");
            final int _cursorIndexOfPlayer_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "attributesplayer");
            final int _cursorIndexOfTerms = CursorUtil.getColumnIndexOrThrow(_cursor, "attributesterms");
            final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "attributesaction");
            final int _cursorIndexOfCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "attributescounter");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "attributesduration");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "attributesfavorite");
            final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "attributesgenre");
            final int _cursorIndexOfMedium = CursorUtil.getColumnIndexOrThrow(_cursor, "attributesmedium");
            final int _cursorIndexOfNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "attributesnetwork");
            final int _cursorIndexOfNotify = CursorUtil.getColumnIndexOrThrow(_cursor, "attributesnotify");
            final int _cursorIndexOfPlayable = CursorUtil.getColumnIndexOrThrow(_cursor, "attributesplayable");
            final int _cursorIndexOfSearch = CursorUtil.getColumnIndexOrThrow(_cursor, "attributessearch");
            final int _cursorIndexOfSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "attributessubscription");
            final int _cursorIndexOfAddedTracks = CursorUtil.getColumnIndexOrThrow(_cursor, "attributesadded_tracks");
            final int _cursorIndexOfAutoReverse = CursorUtil.getColumnIndexOrThrow(_cursor, "attributesauto_reverse");
            final int _cursorIndexOfHomeEntertainment = CursorUtil.getColumnIndexOrThrow(_cursor, "attributeshome_entertainment");
            final int _cursorIndexOfPlayByPlay = CursorUtil.getColumnIndexOrThrow(_cursor, "attributesplay_by_play");
            final int _cursorIndexOfTango = CursorUtil.getColumnIndexOrThrow(_cursor, "attributestango");
            final int _cursorIndexOfAudioCodec = CursorUtil.getColumnIndexOrThrow(_cursor, "attributesaudio_codec");
            final int _cursorIndexOfNationalSources = CursorUtil.getColumnIndexOrThrow(_cursor, "attributesnational_sources");
            final int _cursorIndexOfTempo = CursorUtil.getColumnIndexOrThrow(_cursor, "attributestempo");
            final int _cursorIndexOfTrueCrime = CursorUtil.getColumnIndexOrThrow(_cursor, "attributestrue_crime");
            final int _cursorIndexOfEnjoyYes = CursorUtil.getColumnIndexOrThrow(_cursor, "attributesenjoy_yes");
            final int _cursorIndexOfFavoritesTimestamp_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "customfavorites_timestamp");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "customdescription");
            final int _cursorIndexOfEpisodes = CursorUtil.getColumnIndexOrThrow(_cursor, "customepisodes");
            final int _cursorIndexOfTeams = CursorUtil.getColumnIndexOrThrow(_cursor, "customteams");
            final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "customextra");
            final int _cursorIndexOfToggled = CursorUtil.getColumnIndexOrThrow(_cursor, "customtoggled");
            final int _cursorIndexOfIndicator = CursorUtil.getColumnIndexOrThrow(_cursor, "customindicator");
            final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "customlocale");
            final int _cursorIndexOfMusic = CursorUtil.getColumnIndexOrThrow(_cursor, "custommusic");
            final int _cursorIndexOfOperation = CursorUtil.getColumnIndexOrThrow(_cursor, "customoperation");
            final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "customorigin");
            final int _cursorIndexOfScreen = CursorUtil.getColumnIndexOrThrow(_cursor, "customscreen");
            final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "customuser");
            final int _cursorIndexOfOrchestral = CursorUtil.getColumnIndexOrThrow(_cursor, "customorchestral");
            final int _cursorIndexOfFavoritesTimestamp_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "programmingfavorites_timestamp");
            final int _cursorIndexOfGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "programmingglobal");
            final int _cursorIndexOfPrevSport = CursorUtil.getColumnIndexOrThrow(_cursor, "programmingprev_sport");
            final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "programmingmodel");
            final int _cursorIndexOfSports = CursorUtil.getColumnIndexOrThrow(_cursor, "programmingsports");
            final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "programmingsummary");
            final int _cursorIndexOfFulfilled = CursorUtil.getColumnIndexOrThrow(_cursor, "programmingfulfilled");
            final int _cursorIndexOfFavoritesTimestamp_6 = CursorUtil.getColumnIndexOrThrow(_cursor, "messagefavorites_timestamp");
            final int _cursorIndexOfDisconnected = CursorUtil.getColumnIndexOrThrow(_cursor, "messagedisconnected");
            final int _cursorIndexOfReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "messagereminder");
            final int _cursorIndexOfFavoritesTimestamp_7 = CursorUtil.getColumnIndexOrThrow(_cursor, "awardfavorites_timestamp");
            final int _cursorIndexOfSolutions = CursorUtil.getColumnIndexOrThrow(_cursor, "awardsolutions");
            final int _cursorIndexOfSuite = CursorUtil.getColumnIndexOrThrow(_cursor, "awardsuite");
            final int _cursorIndexOfBackupFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "awardbackup_frequency");
            final int _cursorIndexOfContraption = CursorUtil.getColumnIndexOrThrow(_cursor, "awardcontraption");
            final int _cursorIndexOfCoordinate = CursorUtil.getColumnIndexOrThrow(_cursor, "awardcoordinate");
            final int _cursorIndexOfEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "awardencoding");
            final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "awardevent_type");
            final int _cursorIndexOfJunkFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "awardjunk_files");
            final int _cursorIndexOfMiles = CursorUtil.getColumnIndexOrThrow(_cursor, "awardmiles");
            final int _cursorIndexOfPerformance = CursorUtil.getColumnIndexOrThrow(_cursor, "awardperformance");
            final int _cursorIndexOfQueries = CursorUtil.getColumnIndexOrThrow(_cursor, "awardqueries");
            final int _cursorIndexOfReception = CursorUtil.getColumnIndexOrThrow(_cursor, "awardreception");
            final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "awardtarget");
            final int _cursorIndexOfTransition = CursorUtil.getColumnIndexOrThrow(_cursor, "awardtransition");
            final int _cursorIndexOfTruncation = CursorUtil.getColumnIndexOrThrow(_cursor, "awardtruncation");
            final int _cursorIndexOfSoundAnalysis = CursorUtil.getColumnIndexOrThrow(_cursor, "awardsound_analysis");
            final int _cursorIndexOfErrorDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "awarderror_domain");
            final int _cursorIndexOfFavoritesTimestamp_8 = CursorUtil.getColumnIndexOrThrow(_cursor, "swingfavorites_timestamp");
            final int _cursorIndexOfAmRadio = CursorUtil.getColumnIndexOrThrow(_cursor, "swingam_radio");
            final int _cursorIndexOfCharacteristic = CursorUtil.getColumnIndexOrThrow(_cursor, "swingcharacteristic");
            final int _cursorIndexOfListenEverywhere = CursorUtil.getColumnIndexOrThrow(_cursor, "swinglisten_everywhere");
            final int _cursorIndexOfFavoritesTimestamp_9 = CursorUtil.getColumnIndexOrThrow(_cursor, "circuitfavorites_timestamp");
            final int _cursorIndexOfClicked = CursorUtil.getColumnIndexOrThrow(_cursor, "circuitclicked");
            final int _cursorIndexOfDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "circuitdevice");
            final int _cursorIndexOfDismiss = CursorUtil.getColumnIndexOrThrow(_cursor, "circuitdismiss");
            final int _cursorIndexOfEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "circuitedit");
            final int _cursorIndexOfHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "circuithistory");
            final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "circuitdomain");
            final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "circuitenabled");
            final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "circuitformat");
            final int _cursorIndexOfRemove = CursorUtil.getColumnIndexOrThrow(_cursor, "circuitremove");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "circuitimage");
            final int _cursorIndexOfRadios = CursorUtil.getColumnIndexOrThrow(_cursor, "circuitradios");
            final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "circuittotal");
            final int _cursorIndexOfDuration_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "circuitduration");
            final int _cursorIndexOfFavoritesTimestamp_10 = CursorUtil.getColumnIndexOrThrow(_cursor, "radios_genresfavorites_timestamp");
            final int _cursorIndexOfCastStarted = CursorUtil.getColumnIndexOrThrow(_cursor, "radios_genrescast_started");
            final int _cursorIndexOfBurstChanged = CursorUtil.getColumnIndexOrThrow(_cursor, "radios_genresburst_changed");
            final int _cursorIndexOfTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "radios_genresteam_name");
            final int _cursorIndexOfStartup_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "radios_genresstartup");
            final int _cursorIndexOfSansSerifMedium = CursorUtil.getColumnIndexOrThrow(_cursor, "radios_genressans_serif_medium");
            final int _cursorIndexOfTrueCrime_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "radios_genrestrue_crime");
            final AppContext _result;
            // With LIMIT 1 there is at most one row. moveToFirst is false only for an empty table,
            // in which case the method returns null rather than throwing.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final SettingDownloadLinks _tmpDownloadLinks;
                final boolean _tmp;
                // Nested objects follow the same rules here as in getRows: each is null when all
                // of its columns are NULL, and BoolFlag depends on its one column alone.
                if (_cursor.isNull(_cursorIndexOfDownloadDisable) && _cursor.isNull(_cursorIndexOfDownloadLinks)) {
                    _tmpDownloadLinks = null;
                } else {
                    final String _tmpDisable;
                    if (_cursor.isNull(_cursorIndexOfDownloadDisable)) {
                        _tmpDisable = null;
                    } else {
                        _tmpDisable = _cursor.getString(_cursorIndexOfDownloadDisable);
                    }
                    final String _tmpLinksSerialized;
                    if (_cursor.isNull(_cursorIndexOfDownloadLinks)) {
                        _tmpLinksSerialized = null;
                    } else {
                        _tmpLinksSerialized = _cursor.getString(_cursorIndexOfDownloadLinks);
                    }
                    _tmpDownloadLinks = new SettingDownloadLinks(_tmpDisable,_tmpLinksSerialized);
                }
                final BoolFlag _tmpFavoritesFlag;
                // For example, stationsfavorites_timestamp holding 0 gives BoolFlag(false), while
                // NULL gives no BoolFlag at all.
                if (!_cursor.isNull(_cursorIndexOfFavoritesTimestamp)) {
                    _tmp = _cursor.getInt(_cursorIndexOfFavoritesTimestamp) != 0;
                    _tmpFavoritesFlag = new BoolFlag(_tmp);
                } else {
                    _tmpFavoritesFlag = null;
                }
                final ScanSettings _tmpScanSettings;
                // A row whose only non-NULL calendars column is calendarspreference still gets a
                // ScanSettings, holding that string and primitive reads for the other three.
                if (_cursor.isNull(_cursorIndexOfFavoritesTimestamp_1) && _cursor.isNull(_cursorIndexOfError) && _cursor.isNull(_cursorIndexOfPreferenceValue) && _cursor.isNull(_cursorIndexOfPlayer)) {
                    _tmpScanSettings = null;
                } else {
                    final boolean _tmpFavoritesTimestamp_1;
                    _tmpFavoritesTimestamp_1 = _cursor.getInt(_cursorIndexOfFavoritesTimestamp_1) != 0;
                    final int _tmpScanType;
                    _tmpScanType = _cursor.getInt(_cursorIndexOfError);
                    final String _tmpPreferenceValue;
                    if (_cursor.isNull(_cursorIndexOfPreferenceValue)) {
                        _tmpPreferenceValue = null;
                    } else {
                        _tmpPreferenceValue = _cursor.getString(_cursorIndexOfPreferenceValue);
                    }
                    final long _tmpPlayer;
                    _tmpPlayer = _cursor.getLong(_cursorIndexOfPlayer);
                    _tmpScanSettings = new ScanSettings(_tmpFavoritesTimestamp_1,_tmpScanType,_tmpPreferenceValue,_tmpPlayer);
                }
                final SettingCitiesInfo _tmpCityInfo;
                // The same eleven cities columns and the same all-NULL test apply as in the list
                // read, so one lookup and a scan of many rows agree on which rows have a
                // SettingCitiesInfo.
                if (_cursor.isNull(_cursorIndexOfFavoritesTimestamp_2) && _cursor.isNull(_cursorIndexOfBirth) && _cursor.isNull(_cursorIndexOfFailed) && _cursor.isNull(_cursorIndexOfFilter) && _cursor.isNull(_cursorIndexOfBirthCity2) && _cursor.isNull(_cursorIndexOfNext) && _cursor.isNull(_cursorIndexOfOperations) && _cursor.isNull(_cursorIndexOfPrev) && _cursor.isNull(_cursorIndexOfStartup) && _cursor.isNull(_cursorIndexOfPageSource) && _cursor.isNull(_cursorIndexOfAppId)) {
                    _tmpCityInfo = null;
                } else {
                    final boolean _tmpFavoritesTimestamp_2;
                    _tmpFavoritesTimestamp_2 = _cursor.getInt(_cursorIndexOfFavoritesTimestamp_2) != 0;
                    final long _tmpBirth;
                    _tmpBirth = _cursor.getLong(_cursorIndexOfBirth);
                    final long _tmpFailed;
                    _tmpFailed = _cursor.getLong(_cursorIndexOfFailed);
                    final long _tmpFilter;
                    _tmpFilter = _cursor.getLong(_cursorIndexOfFilter);
                    final int _tmpBirthCity;
                    _tmpBirthCity = _cursor.getInt(_cursorIndexOfBirthCity2);
                    final long _tmpNext;
                    _tmpNext = _cursor.getLong(_cursorIndexOfNext);
                    final long _tmpOperations;
                    _tmpOperations = _cursor.getLong(_cursorIndexOfOperations);
                    final long _tmpPrev;
                    _tmpPrev = _cursor.getLong(_cursorIndexOfPrev);
                    final int _tmpStartup;
                    _tmpStartup = _cursor.getInt(_cursorIndexOfStartup);
                    final String _tmpPageSource;
                    if (_cursor.isNull(_cursorIndexOfPageSource)) {
                        _tmpPageSource = null;
                    } else {
                        _tmpPageSource = _cursor.getString(_cursorIndexOfPageSource);
                    }
                    final String _tmpAppId;
                    if (_cursor.isNull(_cursorIndexOfAppId)) {
                        _tmpAppId = null;
                    } else {
                        _tmpAppId = _cursor.getString(_cursorIndexOfAppId);
                    }
                    _tmpCityInfo = new SettingCitiesInfo(_tmpFavoritesTimestamp_2,_tmpBirth,_tmpFailed,_tmpFilter,_tmpBirthCity,_tmpNext,_tmpOperations,_tmpPrev,_tmpStartup,_tmpPageSource,_tmpAppId);
                }
                final PlayerSettings _tmpPlayerSettings;
                // A single non-NULL attributes column is enough to produce a PlayerSettings, so
                // callers cannot infer from a non-null object that every field was stored.
                if (_cursor.isNull(_cursorIndexOfFavoritesTimestamp_3) && _cursor.isNull(_cursorIndexOfPlayer_1) && _cursor.isNull(_cursorIndexOfTerms) && _cursor.isNull(_cursorIndexOfAction) && _cursor.isNull(_cursorIndexOfCounter) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfFavorite) && _cursor.isNull(_cursorIndexOfGenre) && _cursor.isNull(_cursorIndexOfMedium) && _cursor.isNull(_cursorIndexOfNetwork) && _cursor.isNull(_cursorIndexOfNotify) && _cursor.isNull(_cursorIndexOfPlayable) && _cursor.isNull(_cursorIndexOfSearch) && _cursor.isNull(_cursorIndexOfSubscription) && _cursor.isNull(_cursorIndexOfAddedTracks) && _cursor.isNull(_cursorIndexOfAutoReverse) && _cursor.isNull(_cursorIndexOfHomeEntertainment) && _cursor.isNull(_cursorIndexOfPlayByPlay) && _cursor.isNull(_cursorIndexOfTango) && _cursor.isNull(_cursorIndexOfAudioCodec) && _cursor.isNull(_cursorIndexOfNationalSources) && _cursor.isNull(_cursorIndexOfTempo) && _cursor.isNull(_cursorIndexOfTrueCrime) && _cursor.isNull(_cursorIndexOfEnjoyYes)) {
                    _tmpPlayerSettings = null;
                } else {
                    final boolean _tmpFavoritesTimestamp_3;
                    _tmpFavoritesTimestamp_3 = _cursor.getInt(_cursorIndexOfFavoritesTimestamp_3) != 0;
                    final long _tmpPlayer_1;
                    _tmpPlayer_1 = _cursor.getLong(_cursorIndexOfPlayer_1);
                    final boolean _tmpTerms;
                    _tmpTerms = _cursor.getInt(_cursorIndexOfTerms) != 0;
                    final long _tmpAction;
                    _tmpAction = _cursor.getLong(_cursorIndexOfAction);
                    final long _tmpCounter;
                    _tmpCounter = _cursor.getLong(_cursorIndexOfCounter);
                    final long _tmpDuration;
                    _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                    final float _tmpFavorite;
                    _tmpFavorite = _cursor.getFloat(_cursorIndexOfFavorite);
                    final int _tmpGenre;
                    _tmpGenre = _cursor.getInt(_cursorIndexOfGenre);
                    final long _tmpMedium;
                    _tmpMedium = _cursor.getLong(_cursorIndexOfMedium);
                    final long _tmpNetwork;
                    _tmpNetwork = _cursor.getLong(_cursorIndexOfNetwork);
                    final Integer _tmpNotify;
                    // A NULL attributesnotify stays null here, just as in getRows. A code change
                    // that reads it with a primitive getter would alter what callers see for such
                    // rows.
                    if (_cursor.isNull(_cursorIndexOfNotify)) {
                        _tmpNotify = null;
                    } else {
                        _tmpNotify = _cursor.getInt(_cursorIndexOfNotify);
                    }
                    final Long _tmpPlayable;
                    if (_cursor.isNull(_cursorIndexOfPlayable)) {
                        _tmpPlayable = null;
                    } else {
                        _tmpPlayable = _cursor.getLong(_cursorIndexOfPlayable);
                    }
                    final long _tmpSearch;
                    _tmpSearch = _cursor.getLong(_cursorIndexOfSearch);
                    final float _tmpSubscription;
                    _tmpSubscription = _cursor.getFloat(_cursorIndexOfSubscription);
                    final long _tmpAddedTracks;
                    _tmpAddedTracks = _cursor.getLong(_cursorIndexOfAddedTracks);
                    final float _tmpAutoReverse;
                    _tmpAutoReverse = _cursor.getFloat(_cursorIndexOfAutoReverse);
                    final long _tmpHomeEntertainment;
                    _tmpHomeEntertainment = _cursor.getLong(_cursorIndexOfHomeEntertainment);
                    final int _tmpPlayByPlay;
                    _tmpPlayByPlay = _cursor.getInt(_cursorIndexOfPlayByPlay);
                    final boolean _tmpTango;
                    _tmpTango = _cursor.getInt(_cursorIndexOfTango) != 0;
                    final long _tmpAudioCodec;
                    _tmpAudioCodec = _cursor.getLong(_cursorIndexOfAudioCodec);
                    final long _tmpNationalSources;
                    _tmpNationalSources = _cursor.getLong(_cursorIndexOfNationalSources);
                    final int _tmpTempo;
                    _tmpTempo = _cursor.getInt(_cursorIndexOfTempo);
                    final long _tmpTrueCrime;
                    _tmpTrueCrime = _cursor.getLong(_cursorIndexOfTrueCrime);
                    final boolean _tmpEnjoyYes;
                    _tmpEnjoyYes = _cursor.getInt(_cursorIndexOfEnjoyYes) != 0;
                    _tmpPlayerSettings = new PlayerSettings(_tmpFavoritesTimestamp_3,_tmpPlayer_1,_tmpTerms,_tmpAction,_tmpCounter,_tmpDuration,_tmpFavorite,_tmpGenre,_tmpMedium,_tmpNetwork,_tmpNotify,_tmpPlayable,_tmpSearch,_tmpSubscription,_tmpAddedTracks,_tmpAutoReverse,_tmpHomeEntertainment,_tmpPlayByPlay,_tmpTango,_tmpAudioCodec,_tmpNationalSources,_tmpTempo,_tmpTrueCrime,_tmpEnjoyYes);
                }
                final StringListSource _tmpStringListSource;
                // StringListSource is built under the same fourteen-column test. Its only string,
                // customuser, keeps NULL.
                if (_cursor.isNull(_cursorIndexOfFavoritesTimestamp_4) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfEpisodes) && _cursor.isNull(_cursorIndexOfTeams) && _cursor.isNull(_cursorIndexOfExtra) && _cursor.isNull(_cursorIndexOfToggled) && _cursor.isNull(_cursorIndexOfIndicator) && _cursor.isNull(_cursorIndexOfLocale) && _cursor.isNull(_cursorIndexOfMusic) && _cursor.isNull(_cursorIndexOfOperation) && _cursor.isNull(_cursorIndexOfOrigin) && _cursor.isNull(_cursorIndexOfScreen) && _cursor.isNull(_cursorIndexOfUser) && _cursor.isNull(_cursorIndexOfOrchestral)) {
                    _tmpStringListSource = null;
                } else {
                    final boolean _tmpFavoritesTimestamp_4;
                    _tmpFavoritesTimestamp_4 = _cursor.getInt(_cursorIndexOfFavoritesTimestamp_4) != 0;
                    final boolean _tmpDescription;
                    _tmpDescription = _cursor.getInt(_cursorIndexOfDescription) != 0;
                    final long _tmpEpisodes;
                    _tmpEpisodes = _cursor.getLong(_cursorIndexOfEpisodes);
                    final boolean _tmpTeams;
                    _tmpTeams = _cursor.getInt(_cursorIndexOfTeams) != 0;
                    final long _tmpExtra;
                    _tmpExtra = _cursor.getLong(_cursorIndexOfExtra);
                    final long _tmpToggled;
                    _tmpToggled = _cursor.getLong(_cursorIndexOfToggled);
                    final long _tmpIndicator;
                    _tmpIndicator = _cursor.getLong(_cursorIndexOfIndicator);
                    final int _tmpLocale;
                    _tmpLocale = _cursor.getInt(_cursorIndexOfLocale);
                    final long _tmpMusic;
                    _tmpMusic = _cursor.getLong(_cursorIndexOfMusic);
                    final int _tmpOperation;
                    _tmpOperation = _cursor.getInt(_cursorIndexOfOperation);
                    final float _tmpOrigin;
                    _tmpOrigin = _cursor.getFloat(_cursorIndexOfOrigin);
                    final long _tmpScreen;
                    _tmpScreen = _cursor.getLong(_cursorIndexOfScreen);
                    final String _tmpUser;
                    if (_cursor.isNull(_cursorIndexOfUser)) {
                        _tmpUser = null;
                    } else {
                        _tmpUser = _cursor.getString(_cursorIndexOfUser);
                    }
                    final long _tmpOrchestral;
                    _tmpOrchestral = _cursor.getLong(_cursorIndexOfOrchestral);
                    _tmpStringListSource = new StringListSource(_tmpFavoritesTimestamp_4,_tmpDescription,_tmpEpisodes,_tmpTeams,_tmpExtra,_tmpToggled,_tmpIndicator,_tmpLocale,_tmpMusic,_tmpOperation,_tmpOrigin,_tmpScreen,_tmpUser,_tmpOrchestral);
                }
                final PlaybackSettings _tmpPlaybackSettings;
                // For example, a row with only programmingsummary set to 1 yields a
                // PlaybackSettings whose summary is true, with the other six fields read by
                // primitive getters.
                if (_cursor.isNull(_cursorIndexOfFavoritesTimestamp_5) && _cursor.isNull(_cursorIndexOfGlobal) && _cursor.isNull(_cursorIndexOfPrevSport) && _cursor.isNull(_cursorIndexOfModel) && _cursor.isNull(_cursorIndexOfSports) && _cursor.isNull(_cursorIndexOfSummary) && _cursor.isNull(_cursorIndexOfFulfilled)) {
                    _tmpPlaybackSettings = null;
                } else {
                    final boolean _tmpFavoritesTimestamp_5;
                    _tmpFavoritesTimestamp_5 = _cursor.getInt(_cursorIndexOfFavoritesTimestamp_5) != 0;
                    final long _tmpGlobal;
                    _tmpGlobal = _cursor.getLong(_cursorIndexOfGlobal);
                    final boolean _tmpPrevSport;
                    _tmpPrevSport = _cursor.getInt(_cursorIndexOfPrevSport) != 0;
                    final int _tmpModel;
                    _tmpModel = _cursor.getInt(_cursorIndexOfModel);
                    final long _tmpSports;
                    _tmpSports = _cursor.getLong(_cursorIndexOfSports);
                    final boolean _tmpSummary;
                    _tmpSummary = _cursor.getInt(_cursorIndexOfSummary) != 0;
                    final boolean _tmpFulfilled;
                    _tmpFulfilled = _cursor.getInt(_cursorIndexOfFulfilled) != 0;
                    _tmpPlaybackSettings = new PlaybackSettings(_tmpFavoritesTimestamp_5,_tmpGlobal,_tmpPrevSport,_tmpModel,_tmpSports,_tmpSummary,_tmpFulfilled);
                }
                final PrefsSnapshot _tmpPrefsSnapshot;
                // PrefsSnapshot stays null here only when all three message columns are NULL,
                // exactly as in the list read.
                if (_cursor.isNull(_cursorIndexOfFavoritesTimestamp_6) && _cursor.isNull(_cursorIndexOfDisconnected) && _cursor.isNull(_cursorIndexOfReminder)) {
                    _tmpPrefsSnapshot = null;
                } else {
                    final boolean _tmpFavoritesTimestamp_6;
                    _tmpFavoritesTimestamp_6 = _cursor.getInt(_cursorIndexOfFavoritesTimestamp_6) != 0;
                    final long _tmpDisconnected;
                    _tmpDisconnected = _cursor.getLong(_cursorIndexOfDisconnected);
                    final long _tmpReminder;
                    _tmpReminder = _cursor.getLong(_cursorIndexOfReminder);
                    _tmpPrefsSnapshot = new PrefsSnapshot(_tmpFavoritesTimestamp_6,_tmpDisconnected,_tmpReminder);
                }
                final PlaybackConfig _tmpRemotePlaybackConfig;
                // The eighteen award columns are tested together. awarderror_domain is the only
                // one of them whose NULL reaches PlaybackConfig as null.
                if (_cursor.isNull(_cursorIndexOfFavoritesTimestamp_7) && _cursor.isNull(_cursorIndexOfSolutions) && _cursor.isNull(_cursorIndexOfSuite) && _cursor.isNull(_cursorIndexOfBackupFrequency) && _cursor.isNull(_cursorIndexOfContraption) && _cursor.isNull(_cursorIndexOfCoordinate) && _cursor.isNull(_cursorIndexOfEncoding) && _cursor.isNull(_cursorIndexOfEventType) && _cursor.isNull(_cursorIndexOfJunkFiles) && _cursor.isNull(_cursorIndexOfMiles) && _cursor.isNull(_cursorIndexOfPerformance) && _cursor.isNull(_cursorIndexOfQueries) && _cursor.isNull(_cursorIndexOfReception) && _cursor.isNull(_cursorIndexOfTarget) && _cursor.isNull(_cursorIndexOfTransition) && _cursor.isNull(_cursorIndexOfTruncation) && _cursor.isNull(_cursorIndexOfSoundAnalysis) && _cursor.isNull(_cursorIndexOfErrorDomain)) {
                    _tmpRemotePlaybackConfig = null;
                } else {
                    final boolean _tmpFavoritesTimestamp_7;
                    _tmpFavoritesTimestamp_7 = _cursor.getInt(_cursorIndexOfFavoritesTimestamp_7) != 0;
                    final long _tmpSolutions;
                    _tmpSolutions = _cursor.getLong(_cursorIndexOfSolutions);
                    final boolean _tmpSuite;
                    _tmpSuite = _cursor.getInt(_cursorIndexOfSuite) != 0;
                    final long _tmpBackupFrequency;
                    _tmpBackupFrequency = _cursor.getLong(_cursorIndexOfBackupFrequency);
                    final long _tmpContraption;
                    _tmpContraption = _cursor.getLong(_cursorIndexOfContraption);
                    final long _tmpCoordinate;
                    _tmpCoordinate = _cursor.getLong(_cursorIndexOfCoordinate);
                    final long _tmpEncoding;
                    _tmpEncoding = _cursor.getLong(_cursorIndexOfEncoding);
                    final long _tmpEventType;
                    _tmpEventType = _cursor.getLong(_cursorIndexOfEventType);
                    final long _tmpJunkFiles;
                    _tmpJunkFiles = _cursor.getLong(_cursorIndexOfJunkFiles);
                    final long _tmpMiles;
                    _tmpMiles = _cursor.getLong(_cursorIndexOfMiles);
                    final long _tmpPerformance;
                    _tmpPerformance = _cursor.getLong(_cursorIndexOfPerformance);
                    final long _tmpQueries;
                    _tmpQueries = _cursor.getLong(_cursorIndexOfQueries);
                    final long _tmpReception;
                    _tmpReception = _cursor.getLong(_cursorIndexOfReception);
                    final long _tmpTarget;
                    _tmpTarget = _cursor.getLong(_cursorIndexOfTarget);
                    final long _tmpTransition;
                    _tmpTransition = _cursor.getLong(_cursorIndexOfTransition);
                    final long _tmpTruncation;
                    _tmpTruncation = _cursor.getLong(_cursorIndexOfTruncation);
                    final long _tmpSoundAnalysis;
                    _tmpSoundAnalysis = _cursor.getLong(_cursorIndexOfSoundAnalysis);
                    final String _tmpErrorDomain;
                    if (_cursor.isNull(_cursorIndexOfErrorDomain)) {
                        _tmpErrorDomain = null;
                    } else {
                        _tmpErrorDomain = _cursor.getString(_cursorIndexOfErrorDomain);
                    }
                    _tmpRemotePlaybackConfig = new PlaybackConfig(_tmpFavoritesTimestamp_7,_tmpSolutions,_tmpSuite,_tmpBackupFrequency,_tmpContraption,_tmpCoordinate,_tmpEncoding,_tmpEventType,_tmpJunkFiles,_tmpMiles,_tmpPerformance,_tmpQueries,_tmpReception,_tmpTarget,_tmpTransition,_tmpTruncation,_tmpSoundAnalysis,_tmpErrorDomain);
                }
                final SettingSwingInfo _tmpSwingInfo;
                // SettingSwingInfo gets its three strings with individual NULL checks, so a partly
                // filled swing group still yields an object.
                if (_cursor.isNull(_cursorIndexOfFavoritesTimestamp_8) && _cursor.isNull(_cursorIndexOfAmRadio) && _cursor.isNull(_cursorIndexOfCharacteristic) && _cursor.isNull(_cursorIndexOfListenEverywhere)) {
                    _tmpSwingInfo = null;
                } else {
                    final boolean _tmpFavoritesTimestamp_8;
                    _tmpFavoritesTimestamp_8 = _cursor.getInt(_cursorIndexOfFavoritesTimestamp_8) != 0;
                    final String _tmpAmRadio;
                    if (_cursor.isNull(_cursorIndexOfAmRadio)) {
                        _tmpAmRadio = null;
                    } else {
                        _tmpAmRadio = _cursor.getString(_cursorIndexOfAmRadio);
                    }
                    final String _tmpCharacteristic;
                    if (_cursor.isNull(_cursorIndexOfCharacteristic)) {
                        _tmpCharacteristic = null;
                    } else {
                        _tmpCharacteristic = _cursor.getString(_cursorIndexOfCharacteristic);
                    }
                    final String _tmpListenEverywhere;
                    if (_cursor.isNull(_cursorIndexOfListenEverywhere)) {
                        _tmpListenEverywhere = null;
                    } else {
                        _tmpListenEverywhere = _cursor.getString(_cursorIndexOfListenEverywhere);
                    }
                    _tmpSwingInfo = new SettingSwingInfo(_tmpFavoritesTimestamp_8,_tmpAmRadio,_tmpCharacteristic,_tmpListenEverywhere);
                }
                final SettingCircuitInfo _tmpCircuitInfo;
                // The four circuit doubles are read with getDouble and the two longs with getLong,
                // matching the types used in getRows.
                if (_cursor.isNull(_cursorIndexOfFavoritesTimestamp_9) && _cursor.isNull(_cursorIndexOfClicked) && _cursor.isNull(_cursorIndexOfDevice) && _cursor.isNull(_cursorIndexOfDismiss) && _cursor.isNull(_cursorIndexOfEdit) && _cursor.isNull(_cursorIndexOfHistory) && _cursor.isNull(_cursorIndexOfDomain) && _cursor.isNull(_cursorIndexOfEnabled) && _cursor.isNull(_cursorIndexOfFormat) && _cursor.isNull(_cursorIndexOfRemove) && _cursor.isNull(_cursorIndexOfImage) && _cursor.isNull(_cursorIndexOfRadios) && _cursor.isNull(_cursorIndexOfTotal) && _cursor.isNull(_cursorIndexOfDuration_1)) {
                    _tmpCircuitInfo = null;
                } else {
                    final boolean _tmpFavoritesTimestamp_9;
                    _tmpFavoritesTimestamp_9 = _cursor.getInt(_cursorIndexOfFavoritesTimestamp_9) != 0;
                    final int _tmpClicked;
                    _tmpClicked = _cursor.getInt(_cursorIndexOfClicked);
                    final int _tmpDevice;
                    _tmpDevice = _cursor.getInt(_cursorIndexOfDevice);
                    final int _tmpDismiss;
                    _tmpDismiss = _cursor.getInt(_cursorIndexOfDismiss);
                    final int _tmpEdit;
                    _tmpEdit = _cursor.getInt(_cursorIndexOfEdit);
                    final double _tmpHistory;
                    _tmpHistory = _cursor.getDouble(_cursorIndexOfHistory);
                    final long _tmpDomain;
                    _tmpDomain = _cursor.getLong(_cursorIndexOfDomain);
                    final int _tmpEnabled;
                    _tmpEnabled = _cursor.getInt(_cursorIndexOfEnabled);
                    final double _tmpFormat;
                    _tmpFormat = _cursor.getDouble(_cursorIndexOfFormat);
                    final boolean _tmpRemove;
                    _tmpRemove = _cursor.getInt(_cursorIndexOfRemove) != 0;
                    final int _tmpImage;
                    _tmpImage = _cursor.getInt(_cursorIndexOfImage);
                    final double _tmpRadios;
                    _tmpRadios = _cursor.getDouble(_cursorIndexOfRadios);
                    final double _tmpTotal;
                    _tmpTotal = _cursor.getDouble(_cursorIndexOfTotal);
                    final long _tmpDuration_1;
                    _tmpDuration_1 = _cursor.getLong(_cursorIndexOfDuration_1);
                    _tmpCircuitInfo = new SettingCircuitInfo(_tmpFavoritesTimestamp_9,_tmpClicked,_tmpDevice,_tmpDismiss,_tmpEdit,_tmpHistory,_tmpDomain,_tmpEnabled,_tmpFormat,_tmpRemove,_tmpImage,_tmpRadios,_tmpTotal,_tmpDuration_1);
                }
                final ScanConfig _tmpRemoteGenresSettings;
                // As in getRows, radios_genresburst_changed keeps NULL as a null Long, while the
                // other six columns are read by primitive getters.
                if (_cursor.isNull(_cursorIndexOfFavoritesTimestamp_10) && _cursor.isNull(_cursorIndexOfCastStarted) && _cursor.isNull(_cursorIndexOfBurstChanged) && _cursor.isNull(_cursorIndexOfTeamName) && _cursor.isNull(_cursorIndexOfStartup_1) && _cursor.isNull(_cursorIndexOfSansSerifMedium) && _cursor.isNull(_cursorIndexOfTrueCrime_1)) {
                    _tmpRemoteGenresSettings = null;
                } else {
                    final boolean _tmpFavoritesTimestamp_10;
                    _tmpFavoritesTimestamp_10 = _cursor.getInt(_cursorIndexOfFavoritesTimestamp_10) != 0;
                    final int _tmpCastStarted;
                    _tmpCastStarted = _cursor.getInt(_cursorIndexOfCastStarted);
                    final Long _tmpBurstChanged;
                    if (_cursor.isNull(_cursorIndexOfBurstChanged)) {
                        _tmpBurstChanged = null;
                    } else {
                        _tmpBurstChanged = _cursor.getLong(_cursorIndexOfBurstChanged);
                    }
                    final long _tmpTeamName;
                    _tmpTeamName = _cursor.getLong(_cursorIndexOfTeamName);
                    final int _tmpStartup_1;
                    _tmpStartup_1 = _cursor.getInt(_cursorIndexOfStartup_1);
                    final double _tmpSansSerifMedium;
                    _tmpSansSerifMedium = _cursor.getDouble(_cursorIndexOfSansSerifMedium);
                    final long _tmpTrueCrime_1;
                    _tmpTrueCrime_1 = _cursor.getLong(_cursorIndexOfTrueCrime_1);
                    _tmpRemoteGenresSettings = new ScanConfig(_tmpFavoritesTimestamp_10,_tmpCastStarted,_tmpBurstChanged,_tmpTeamName,_tmpStartup_1,_tmpSansSerifMedium,_tmpTrueCrime_1);
                }
                // The AppContext argument order is the same fourteen-slot order used in getRows
                // and getById.
                _result = new AppContext(_tmpId,_tmpTimestamp,_tmpDownloadLinks,_tmpFavoritesFlag,_tmpScanSettings,_tmpCityInfo,_tmpPlayerSettings,_tmpStringListSource,_tmpPlaybackSettings,_tmpPrefsSnapshot,_tmpRemotePlaybackConfig,_tmpSwingInfo,_tmpCircuitInfo,_tmpRemoteGenresSettings);
            } else {
                // An empty table reaches this branch, so callers of getClosest and
                // getClosestForKey must be ready for null.
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released whether a row was found, none
            // was, or mapping threw.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the settings row whose action_alarm_notification_dismiss equals id, or null when no
     * row does. It opens no transaction of its own.
     */
    @Override
    public final AppContext getById(final long id) {
        // IN with a single placeholder behaves as plain equality. If several rows shared the id,
        // only the first one the cursor yields would be mapped, because the code reads just that
        // row.
        final String _sql = "SELECT * FROM settings WHERE action_alarm_notification_dismiss IN (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The id fills the one placeholder. For example, id 42 matches only rows whose
        // action_alarm_notification_dismiss is 42.
        _statement.bindLong(_argIndex, id);
        this.__db.assertNotSuspendingTransaction();
        // As in the other reads, the cursor is not copied into memory first, and no cancellation
        // signal is attached.
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column lookup here repeats the one in getRows and getClosest. A missing column
            // throws before any row is examined.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "action_alarm_notification_dismiss");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "add_event_reminder");
            final int _cursorIndexOfDownloadDisable = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaddisable");
            final int _cursorIndexOfDownloadLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadlinks");
            final int _cursorIndexOfFavoritesTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "stationsfavorites_timestamp");
            final int _cursorIndexOfFavoritesTimestamp_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarsfavorites_timestamp");
            final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarserror");
            final int _cursorIndexOfPreferenceValue = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarspreference");
            final int _cursorIndexOfPlayer = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarsplayer");
            final int _cursorIndexOfFavoritesTimestamp_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "citiesfavorites_timestamp");
            final int _cursorIndexOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "citiesbirth");
            final int _cursorIndexOfFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "citiesfailed");
            final int _cursorIndexOfFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "citiesfilter");
            final int _cursorIndexOfBirthCity2 = CursorUtil.getColumnIndexOrThrow(_cursor, "citiesbirth_city");
            final int _cursorIndexOfNext = CursorUtil.getColumnIndexOrThrow(_cursor, "citiesnext");
            final int _cursorIndexOfOperations = CursorUtil.getColumnIndexOrThrow(_cursor, "citiesoperations");
            final int _cursorIndexOfPrev = CursorUtil.getColumnIndexOrThrow(_cursor, "citiesprev");
            final int _cursorIndexOfStartup = CursorUtil.getColumnIndexOrThrow(_cursor, "citiesstartup");
            final int _cursorIndexOfPageSource = CursorUtil.getColumnIndexOrThrow(_cursor, "citiessaw_radios_page");
            final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "citiesappId");
            final int _cursorIndexOfFavoritesTimestamp_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "attributesfavorites_timestamp");
            final int _cursorIndexOfPlayer_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "attributesplayer");
            final int _cursorIndexOfTerms = CursorUtil.getColumnIndexOrThrow(_cursor, "attributesterms");
            final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "attributesaction");
            final int _cursorIndexOfCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "attributescounter");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "attributesduration");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "attributesfavorite");
            final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "attributesgenre");
            final int _cursorIndexOfMedium = CursorUtil.getColumnIndexOrThrow(_cursor, "attributesmedium");
            final int _cursorIndexOfNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "attributesnetwork");
            final int _cursorIndexOfNotify = CursorUtil.getColumnIndexOrThrow(_cursor, "attributesnotify");
            final int _cursorIndexOfPlayable = CursorUtil.getColumnIndexOrThrow(_cursor, "attributesplayable");
            final int _cursorIndexOfSearch = CursorUtil.getColumnIndexOrThrow(_cursor, "attributessearch");
            final int _cursorIndexOfSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "attributessubscription");
            final int _cursorIndexOfAddedTracks = CursorUtil.getColumnIndexOrThrow(_cursor, "attributesadded_tracks");
            final int _cursorIndexOfAutoReverse = CursorUtil.getColumnIndexOrThrow(_cursor, "attributesauto_reverse");
            final int _cursorIndexOfHomeEntertainment = CursorUtil.getColumnIndexOrThrow(_cursor, "attributeshome_entertainment");
            final int _cursorIndexOfPlayByPlay = CursorUtil.getColumnIndexOrThrow(_cursor, "attributesplay_by_play");
            final int _cursorIndexOfTango = CursorUtil.getColumnIndexOrThrow(_cursor, "attributestango");
            final int _cursorIndexOfAudioCodec = CursorUtil.getColumnIndexOrThrow(_cursor, "attributesaudio_codec");
            final int _cursorIndexOfNationalSources = CursorUtil.getColumnIndexOrThrow(_cursor, "attributesnational_sources");
            final int _cursorIndexOfTempo = CursorUtil.getColumnIndexOrThrow(_cursor, "attributestempo");
            final int _cursorIndexOfTrueCrime = CursorUtil.getColumnIndexOrThrow(_cursor, "attributestrue_crime");
            final int _cursorIndexOfEnjoyYes = CursorUtil.getColumnIndexOrThrow(_cursor, "attributesenjoy_yes");
            final int _cursorIndexOfFavoritesTimestamp_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "customfavorites_timestamp");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "customdescription");
            final int _cursorIndexOfEpisodes = CursorUtil.getColumnIndexOrThrow(_cursor, "customepisodes");
            final int _cursorIndexOfTeams = CursorUtil.getColumnIndexOrThrow(_cursor, "customteams");
            final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "customextra");
            final int _cursorIndexOfToggled = CursorUtil.getColumnIndexOrThrow(_cursor, "customtoggled");
            final int _cursorIndexOfIndicator = CursorUtil.getColumnIndexOrThrow(_cursor, "customindicator");
            final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "customlocale");
            final int _cursorIndexOfMusic = CursorUtil.getColumnIndexOrThrow(_cursor, "custommusic");
            final int _cursorIndexOfOperation = CursorUtil.getColumnIndexOrThrow(_cursor, "customoperation");
            final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "customorigin");
            final int _cursorIndexOfScreen = CursorUtil.getColumnIndexOrThrow(_cursor, "customscreen");
            final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "customuser");
            final int _cursorIndexOfOrchestral = CursorUtil.getColumnIndexOrThrow(_cursor, "customorchestral");
            final int _cursorIndexOfFavoritesTimestamp_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "programmingfavorites_timestamp");
            final int _cursorIndexOfGlobal = CursorUtil.getColumnIndexOrThrow(_cursor, "programmingglobal");
            final int _cursorIndexOfPrevSport = CursorUtil.getColumnIndexOrThrow(_cursor, "programmingprev_sport");
            final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "programmingmodel");
            final int _cursorIndexOfSports = CursorUtil.getColumnIndexOrThrow(_cursor, "programmingsports");
            final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "programmingsummary");
            final int _cursorIndexOfFulfilled = CursorUtil.getColumnIndexOrThrow(_cursor, "programmingfulfilled");
            final int _cursorIndexOfFavoritesTimestamp_6 = CursorUtil.getColumnIndexOrThrow(_cursor, "messagefavorites_timestamp");
            final int _cursorIndexOfDisconnected = CursorUtil.getColumnIndexOrThrow(_cursor, "messagedisconnected");
            final int _cursorIndexOfReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "messagereminder");
            final int _cursorIndexOfFavoritesTimestamp_7 = CursorUtil.getColumnIndexOrThrow(_cursor, "awardfavorites_timestamp");
            final int _cursorIndexOfSolutions = CursorUtil.getColumnIndexOrThrow(_cursor, "awardsolutions");
            final int _cursorIndexOfSuite = CursorUtil.getColumnIndexOrThrow(_cursor, "awardsuite");
            final int _cursorIndexOfBackupFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "awardbackup_frequency");
            final int _cursorIndexOfContraption = CursorUtil.getColumnIndexOrThrow(_cursor, "awardcontraption");
            final int _cursorIndexOfCoordinate = CursorUtil.getColumnIndexOrThrow(_cursor, "awardcoordinate");
            final int _cursorIndexOfEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "awardencoding");
            final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "awardevent_type");
            final int _cursorIndexOfJunkFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "awardjunk_files");
            final int _cursorIndexOfMiles = CursorUtil.getColumnIndexOrThrow(_cursor, "awardmiles");
            final int _cursorIndexOfPerformance = CursorUtil.getColumnIndexOrThrow(_cursor, "awardperformance");
            final int _cursorIndexOfQueries = CursorUtil.getColumnIndexOrThrow(_cursor, "awardqueries");
            final int _cursorIndexOfReception = CursorUtil.getColumnIndexOrThrow(_cursor, "awardreception");
            final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "awardtarget");
            final int _cursorIndexOfTransition = CursorUtil.getColumnIndexOrThrow(_cursor, "awardtransition");
            final int _cursorIndexOfTruncation = CursorUtil.getColumnIndexOrThrow(_cursor, "awardtruncation");
            final int _cursorIndexOfSoundAnalysis = CursorUtil.getColumnIndexOrThrow(_cursor, "awardsound_analysis");
            final int _cursorIndexOfErrorDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "awarderror_domain");
            final int _cursorIndexOfFavoritesTimestamp_8 = CursorUtil.getColumnIndexOrThrow(_cursor, "swingfavorites_timestamp");
            final int _cursorIndexOfAmRadio = CursorUtil.getColumnIndexOrThrow(_cursor, "swingam_radio");
            final int _cursorIndexOfCharacteristic = CursorUtil.getColumnIndexOrThrow(_cursor, "swingcharacteristic");
            final int _cursorIndexOfListenEverywhere = CursorUtil.getColumnIndexOrThrow(_cursor, "swinglisten_everywhere");
            final int _cursorIndexOfFavoritesTimestamp_9 = CursorUtil.getColumnIndexOrThrow(_cursor, "circuitfavorites_timestamp");
            final int _cursorIndexOfClicked = CursorUtil.getColumnIndexOrThrow(_cursor, "circuitclicked");
            final int _cursorIndexOfDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "circuitdevice");
            final int _cursorIndexOfDismiss = CursorUtil.getColumnIndexOrThrow(_cursor, "circuitdismiss");
            final int _cursorIndexOfEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "circuitedit");
            final int _cursorIndexOfHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "circuithistory");
            final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "circuitdomain");
            final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "circuitenabled");
            final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "circuitformat");
            final int _cursorIndexOfRemove = CursorUtil.getColumnIndexOrThrow(_cursor, "circuitremove");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "circuitimage");
            final int _cursorIndexOfRadios = CursorUtil.getColumnIndexOrThrow(_cursor, "circuitradios");
            final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "circuittotal");
            final int _cursorIndexOfDuration_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "circuitduration");
            final int _cursorIndexOfFavoritesTimestamp_10 = CursorUtil.getColumnIndexOrThrow(_cursor, "radios_genresfavorites_timestamp");
            final int _cursorIndexOfCastStarted = CursorUtil.getColumnIndexOrThrow(_cursor, "radios_genrescast_started");
            final int _cursorIndexOfBurstChanged = CursorUtil.getColumnIndexOrThrow(_cursor, "radios_genresburst_changed");
            final int _cursorIndexOfTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "radios_genresteam_name");
            final int _cursorIndexOfStartup_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "radios_genresstartup");
            final int _cursorIndexOfSansSerifMedium = CursorUtil.getColumnIndexOrThrow(_cursor, "radios_genressans_serif_medium");
            final int _cursorIndexOfTrueCrime_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "radios_genrestrue_crime");
            final AppContext _result;
            // No row for the id leaves _result null, so callers get null rather than an exception.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final SettingDownloadLinks _tmpDownloadLinks;
                final boolean _tmp;
                if (_cursor.isNull(_cursorIndexOfDownloadDisable) && _cursor.isNull(_cursorIndexOfDownloadLinks)) {
                    _tmpDownloadLinks = null;
                } else {
                    final String _tmpDisable;
                    if (_cursor.isNull(_cursorIndexOfDownloadDisable)) {
                        _tmpDisable = null;
                    } else {
                        _tmpDisable = _cursor.getString(_cursorIndexOfDownloadDisable);
                    }
                    final String _tmpLinksSerialized;
                    if (_cursor.isNull(_cursorIndexOfDownloadLinks)) {
                        _tmpLinksSerialized = null;
                    } else {
                        _tmpLinksSerialized = _cursor.getString(_cursorIndexOfDownloadLinks);
                    }
                    _tmpDownloadLinks = new SettingDownloadLinks(_tmpDisable,_tmpLinksSerialized);
                }
                final BoolFlag _tmpFavoritesFlag;
                // The BoolFlag rule is unchanged: built from a non-NULL
                // stationsfavorites_timestamp, true for any non-zero value, and absent otherwise.
                if (!_cursor.isNull(_cursorIndexOfFavoritesTimestamp)) {
                    _tmp = _cursor.getInt(_cursorIndexOfFavoritesTimestamp) != 0;
                    _tmpFavoritesFlag = new BoolFlag(_tmp);
                } else {
                    _tmpFavoritesFlag = null;
                }
                final ScanSettings _tmpScanSettings;
                // ScanSettings is null only when all four calendars columns are NULL, the same
                // test used by the other two reads.
                if (_cursor.isNull(_cursorIndexOfFavoritesTimestamp_1) && _cursor.isNull(_cursorIndexOfError) && _cursor.isNull(_cursorIndexOfPreferenceValue) && _cursor.isNull(_cursorIndexOfPlayer)) {
                    _tmpScanSettings = null;
                } else {
                    final boolean _tmpFavoritesTimestamp_1;
                    _tmpFavoritesTimestamp_1 = _cursor.getInt(_cursorIndexOfFavoritesTimestamp_1) != 0;
                    final int _tmpScanType;
                    _tmpScanType = _cursor.getInt(_cursorIndexOfError);
                    final String _tmpPreferenceValue;
                    if (_cursor.isNull(_cursorIndexOfPreferenceValue)) {
                        _tmpPreferenceValue = null;
                    } else {
                        _tmpPreferenceValue = _cursor.getString(_cursorIndexOfPreferenceValue);
                    }
                    final long _tmpPlayer;
                    _tmpPlayer = _cursor.getLong(_cursorIndexOfPlayer);
                    _tmpScanSettings = new ScanSettings(_tmpFavoritesTimestamp_1,_tmpScanType,_tmpPreferenceValue,_tmpPlayer);
                }
                final SettingCitiesInfo _tmpCityInfo;
                if (_cursor.isNull(_cursorIndexOfFavoritesTimestamp_2) && _cursor.isNull(_cursorIndexOfBirth) && _cursor.isNull(_cursorIndexOfFailed) && _cursor.isNull(_cursorIndexOfFilter) && _cursor.isNull(_cursorIndexOfBirthCity2) && _cursor.isNull(_cursorIndexOfNext) && _cursor.isNull(_cursorIndexOfOperations) && _cursor.isNull(_cursorIndexOfPrev) && _cursor.isNull(_cursorIndexOfStartup) && _cursor.isNull(_cursorIndexOfPageSource) && _cursor.isNull(_cursorIndexOfAppId)) {
                    _tmpCityInfo = null;
                } else {
                    final boolean _tmpFavoritesTimestamp_2;
                    _tmpFavoritesTimestamp_2 = _cursor.getInt(_cursorIndexOfFavoritesTimestamp_2) != 0;
                    final long _tmpBirth;
                    _tmpBirth = _cursor.getLong(_cursorIndexOfBirth);
                    final long _tmpFailed;
                    _tmpFailed = _cursor.getLong(_cursorIndexOfFailed);
                    final long _tmpFilter;
                    _tmpFilter = _cursor.getLong(_cursorIndexOfFilter);
                    final int _tmpBirthCity;
                    _tmpBirthCity = _cursor.getInt(_cursorIndexOfBirthCity2);
                    final long _tmpNext;
                    _tmpNext = _cursor.getLong(_cursorIndexOfNext);
                    final long _tmpOperations;
                    _tmpOperations = _cursor.getLong(_cursorIndexOfOperations);
                    final long _tmpPrev;
                    _tmpPrev = _cursor.getLong(_cursorIndexOfPrev);
                    final int _tmpStartup;
                    _tmpStartup = _cursor.getInt(_cursorIndexOfStartup);
                    final String _tmpPageSource;
                    if (_cursor.isNull(_cursorIndexOfPageSource)) {
                        _tmpPageSource = null;
                    } else {
                        _tmpPageSource = _cursor.getString(_cursorIndexOfPageSource);
                    }
                    final String _tmpAppId;
                    if (_cursor.isNull(_cursorIndexOfAppId)) {
                        _tmpAppId = null;
                    } else {
                        _tmpAppId = _cursor.getString(_cursorIndexOfAppId);
                    }
                    _tmpCityInfo = new SettingCitiesInfo(_tmpFavoritesTimestamp_2,_tmpBirth,_tmpFailed,_tmpFilter,_tmpBirthCity,_tmpNext,_tmpOperations,_tmpPrev,_tmpStartup,_tmpPageSource,_tmpAppId);
                }
                final PlayerSettings _tmpPlayerSettings;
                // The twenty-four-column test for PlayerSettings is the same one used in getRows
                // and getClosest. A row fetched by id and the same row fetched by the other two
                // reads therefore map alike.
                if (_cursor.isNull(_cursorIndexOfFavoritesTimestamp_3) && _cursor.isNull(_cursorIndexOfPlayer_1) && _cursor.isNull(_cursorIndexOfTerms) && _cursor.isNull(_cursorIndexOfAction) && _cursor.isNull(_cursorIndexOfCounter) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfFavorite) && _cursor.isNull(_cursorIndexOfGenre) && _cursor.isNull(_cursorIndexOfMedium) && _cursor.isNull(_cursorIndexOfNetwork) && _cursor.isNull(_cursorIndexOfNotify) && _cursor.isNull(_cursorIndexOfPlayable) && _cursor.isNull(_cursorIndexOfSearch) && _cursor.isNull(_cursorIndexOfSubscription) && _cursor.isNull(_cursorIndexOfAddedTracks) && _cursor.isNull(_cursorIndexOfAutoReverse) && _cursor.isNull(_cursorIndexOfHomeEntertainment) && _cursor.isNull(_cursorIndexOfPlayByPlay) && _cursor.isNull(_cursorIndexOfTango) && _cursor.isNull(_cursorIndexOfAudioCodec) && _cursor.isNull(_cursorIndexOfNationalSources) && _cursor.isNull(_cursorIndexOfTempo) && _cursor.isNull(_cursorIndexOfTrueCrime) && _cursor.isNull(_cursorIndexOfEnjoyYes)) {
                    _tmpPlayerSettings = null;
                } else {
                    final boolean _tmpFavoritesTimestamp_3;
                    _tmpFavoritesTimestamp_3 = _cursor.getInt(_cursorIndexOfFavoritesTimestamp_3) != 0;
                    final long _tmpPlayer_1;
                    _tmpPlayer_1 = _cursor.getLong(_cursorIndexOfPlayer_1);
                    final boolean _tmpTerms;
                    _tmpTerms = _cursor.getInt(_cursorIndexOfTerms) != 0;
                    final long _tmpAction;
                    _tmpAction = _cursor.getLong(_cursorIndexOfAction);
                    final long _tmpCounter;
                    _tmpCounter = _cursor.getLong(_cursorIndexOfCounter);
                    final long _tmpDuration;
                    _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                    final float _tmpFavorite;
                    _tmpFavorite = _cursor.getFloat(_cursorIndexOfFavorite);
                    final int _tmpGenre;
                    _tmpGenre = _cursor.getInt(_cursorIndexOfGenre);
                    final long _tmpMedium;
                    _tmpMedium = _cursor.getLong(_cursorIndexOfMedium);
                    final long _tmpNetwork;
                    _tmpNetwork = _cursor.getLong(_cursorIndexOfNetwork);
                    final Integer _tmpNotify;
                    // attributesnotify and attributesplayable keep NULL as null here too, inside
                    // an object that may otherwise be filled.
                    if (_cursor.isNull(_cursorIndexOfNotify)) {
                        _tmpNotify = null;
                    } else {
                        _tmpNotify = _cursor.getInt(_cursorIndexOfNotify);
                    }
                    final Long _tmpPlayable;
                    if (_cursor.isNull(_cursorIndexOfPlayable)) {
                        _tmpPlayable = null;
                    } else {
                        _tmpPlayable = _cursor.getLong(_cursorIndexOfPlayable);
                    }
                    final long _tmpSearch;
                    _tmpSearch = _cursor.getLong(_cursorIndexOfSearch);
                    final float _tmpSubscription;
                    _tmpSubscription = _cursor.getFloat(_cursorIndexOfSubscription);
                    final long _tmpAddedTracks;
                    _tmpAddedTracks = _cursor.getLong(_cursorIndexOfAddedTracks);
                    final float _tmpAutoReverse;
                    _tmpAutoReverse = _cursor.getFloat(_cursorIndexOfAutoReverse);
                    final long _tmpHomeEntertainment;
                    _tmpHomeEntertainment = _cursor.getLong(_cursorIndexOfHomeEntertainment);
                    final int _tmpPlayByPlay;
                    _tmpPlayByPlay = _cursor.getInt(_cursorIndexOfPlayByPlay);
                    final boolean _tmpTango;
                    _tmpTango = _cursor.getInt(_cursorIndexOfTango) != 0;
                    final long _tmpAudioCodec;
                    _tmpAudioCodec = _cursor.getLong(_cursorIndexOfAudioCodec);
                    final long _tmpNationalSources;
                    _tmpNationalSources = _cursor.getLong(_cursorIndexOfNationalSources);
                    final int _tmpTempo;
                    _tmpTempo = _cursor.getInt(_cursorIndexOfTempo);
                    final long _tmpTrueCrime;
                    _tmpTrueCrime = _cursor.getLong(_cursorIndexOfTrueCrime);
                    final boolean _tmpEnjoyYes;
                    _tmpEnjoyYes = _cursor.getInt(_cursorIndexOfEnjoyYes) != 0;
                    _tmpPlayerSettings = new PlayerSettings(_tmpFavoritesTimestamp_3,_tmpPlayer_1,_tmpTerms,_tmpAction,_tmpCounter,_tmpDuration,_tmpFavorite,_tmpGenre,_tmpMedium,_tmpNetwork,_tmpNotify,_tmpPlayable,_tmpSearch,_tmpSubscription,_tmpAddedTracks,_tmpAutoReverse,_tmpHomeEntertainment,_tmpPlayByPlay,_tmpTango,_tmpAudioCodec,_tmpNationalSources,_tmpTempo,_tmpTrueCrime,_tmpEnjoyYes);
                }
                final StringListSource _tmpStringListSource;
                // StringListSource appears as soon as any one of its fourteen custom columns is
                // non-NULL.
                if (_cursor.isNull(_cursorIndexOfFavoritesTimestamp_4) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfEpisodes) && _cursor.isNull(_cursorIndexOfTeams) && _cursor.isNull(_cursorIndexOfExtra) && _cursor.isNull(_cursorIndexOfToggled) && _cursor.isNull(_cursorIndexOfIndicator) && _cursor.isNull(_cursorIndexOfLocale) && _cursor.isNull(_cursorIndexOfMusic) && _cursor.isNull(_cursorIndexOfOperation) && _cursor.isNull(_cursorIndexOfOrigin) && _cursor.isNull(_cursorIndexOfScreen) && _cursor.isNull(_cursorIndexOfUser) && _cursor.isNull(_cursorIndexOfOrchestral)) {
                    _tmpStringListSource = null;
                } else {
                    final boolean _tmpFavoritesTimestamp_4;
                    _tmpFavoritesTimestamp_4 = _cursor.getInt(_cursorIndexOfFavoritesTimestamp_4) != 0;
                    final boolean _tmpDescription;
                    _tmpDescription = _cursor.getInt(_cursorIndexOfDescription) != 0;
                    final long _tmpEpisodes;
                    _tmpEpisodes = _cursor.getLong(_cursorIndexOfEpisodes);
                    final boolean _tmpTeams;
                    _tmpTeams = _cursor.getInt(_cursorIndexOfTeams) != 0;
                    final long _tmpExtra;
                    _tmpExtra = _cursor.getLong(_cursorIndexOfExtra);
                    final long _tmpToggled;
                    _tmpToggled = _cursor.getLong(_cursorIndexOfToggled);
                    final long _tmpIndicator;
                    _tmpIndicator = _cursor.getLong(_cursorIndexOfIndicator);
                    final int _tmpLocale;
                    _tmpLocale = _cursor.getInt(_cursorIndexOfLocale);
                    final long _tmpMusic;
                    _tmpMusic = _cursor.getLong(_cursorIndexOfMusic);
                    final int _tmpOperation;
                    _tmpOperation = _cursor.getInt(_cursorIndexOfOperation);
                    final float _tmpOrigin;
                    _tmpOrigin = _cursor.getFloat(_cursorIndexOfOrigin);
                    final long _tmpScreen;
                    _tmpScreen = _cursor.getLong(_cursorIndexOfScreen);
                    final String _tmpUser;
                    if (_cursor.isNull(_cursorIndexOfUser)) {
                        _tmpUser = null;
                    } else {
                        _tmpUser = _cursor.getString(_cursorIndexOfUser);
                    }
                    final long _tmpOrchestral;
                    _tmpOrchestral = _cursor.getLong(_cursorIndexOfOrchestral);
                    _tmpStringListSource = new StringListSource(_tmpFavoritesTimestamp_4,_tmpDescription,_tmpEpisodes,_tmpTeams,_tmpExtra,_tmpToggled,_tmpIndicator,_tmpLocale,_tmpMusic,_tmpOperation,_tmpOrigin,_tmpScreen,_tmpUser,_tmpOrchestral);
                }
                final PlaybackSettings _tmpPlaybackSettings;
                if (_cursor.isNull(_cursorIndexOfFavoritesTimestamp_5) && _cursor.isNull(_cursorIndexOfGlobal) && _cursor.isNull(_cursorIndexOfPrevSport) && _cursor.isNull(_cursorIndexOfModel) && _cursor.isNull(_cursorIndexOfSports) && _cursor.isNull(_cursorIndexOfSummary) && _cursor.isNull(_cursorIndexOfFulfilled)) {
                    _tmpPlaybackSettings = null;
                } else {
                    final boolean _tmpFavoritesTimestamp_5;
                    _tmpFavoritesTimestamp_5 = _cursor.getInt(_cursorIndexOfFavoritesTimestamp_5) != 0;
                    final long _tmpGlobal;
                    _tmpGlobal = _cursor.getLong(_cursorIndexOfGlobal);
                    final boolean _tmpPrevSport;
                    _tmpPrevSport = _cursor.getInt(_cursorIndexOfPrevSport) != 0;
                    final int _tmpModel;
                    _tmpModel = _cursor.getInt(_cursorIndexOfModel);
                    final long _tmpSports;
                    _tmpSports = _cursor.getLong(_cursorIndexOfSports);
                    final boolean _tmpSummary;
                    _tmpSummary = _cursor.getInt(_cursorIndexOfSummary) != 0;
                    final boolean _tmpFulfilled;
                    _tmpFulfilled = _cursor.getInt(_cursorIndexOfFulfilled) != 0;
                    _tmpPlaybackSettings = new PlaybackSettings(_tmpFavoritesTimestamp_5,_tmpGlobal,_tmpPrevSport,_tmpModel,_tmpSports,_tmpSummary,_tmpFulfilled);
                }
                final PrefsSnapshot _tmpPrefsSnapshot;
                if (_cursor.isNull(_cursorIndexOfFavoritesTimestamp_6) && _cursor.isNull(_cursorIndexOfDisconnected) && _cursor.isNull(_cursorIndexOfReminder)) {
                    _tmpPrefsSnapshot = null;
                } else {
                    final boolean _tmpFavoritesTimestamp_6;
                    _tmpFavoritesTimestamp_6 = _cursor.getInt(_cursorIndexOfFavoritesTimestamp_6) != 0;
                    final long _tmpDisconnected;
                    _tmpDisconnected = _cursor.getLong(_cursorIndexOfDisconnected);
                    final long _tmpReminder;
                    _tmpReminder = _cursor.getLong(_cursorIndexOfReminder);
                    _tmpPrefsSnapshot = new PrefsSnapshot(_tmpFavoritesTimestamp_6,_tmpDisconnected,_tmpReminder);
                }
                final PlaybackConfig _tmpRemotePlaybackConfig;
                // PlaybackConfig is built under the same eighteen-column rule, with
                // awarderror_domain as its only string.
                if (_cursor.isNull(_cursorIndexOfFavoritesTimestamp_7) && _cursor.isNull(_cursorIndexOfSolutions) && _cursor.isNull(_cursorIndexOfSuite) && _cursor.isNull(_cursorIndexOfBackupFrequency) && _cursor.isNull(_cursorIndexOfContraption) && _cursor.isNull(_cursorIndexOfCoordinate) && _cursor.isNull(_cursorIndexOfEncoding) && _cursor.isNull(_cursorIndexOfEventType) && _cursor.isNull(_cursorIndexOfJunkFiles) && _cursor.isNull(_cursorIndexOfMiles) && _cursor.isNull(_cursorIndexOfPerformance) && _cursor.isNull(_cursorIndexOfQueries) && _cursor.isNull(_cursorIndexOfReception) && _cursor.isNull(_cursorIndexOfTarget) && _cursor.isNull(_cursorIndexOfTransition) && _cursor.isNull(_cursorIndexOfTruncation) && _cursor.isNull(_cursorIndexOfSoundAnalysis) && _cursor.isNull(_cursorIndexOfErrorDomain)) {
                    _tmpRemotePlaybackConfig = null;
                } else {
                    final boolean _tmpFavoritesTimestamp_7;
                    _tmpFavoritesTimestamp_7 = _cursor.getInt(_cursorIndexOfFavoritesTimestamp_7) != 0;
                    final long _tmpSolutions;
                    _tmpSolutions = _cursor.getLong(_cursorIndexOfSolutions);
                    final boolean _tmpSuite;
                    _tmpSuite = _cursor.getInt(_cursorIndexOfSuite) != 0;
                    final long _tmpBackupFrequency;
                    _tmpBackupFrequency = _cursor.getLong(_cursorIndexOfBackupFrequency);
                    final long _tmpContraption;
                    _tmpContraption = _cursor.getLong(_cursorIndexOfContraption);
                    final long _tmpCoordinate;
                    _tmpCoordinate = _cursor.getLong(_cursorIndexOfCoordinate);
                    final long _tmpEncoding;
                    _tmpEncoding = _cursor.getLong(_cursorIndexOfEncoding);
                    final long _tmpEventType;
                    _tmpEventType = _cursor.getLong(_cursorIndexOfEventType);
                    final long _tmpJunkFiles;
                    _tmpJunkFiles = _cursor.getLong(_cursorIndexOfJunkFiles);
                    final long _tmpMiles;
                    _tmpMiles = _cursor.getLong(_cursorIndexOfMiles);
                    final long _tmpPerformance;
                    _tmpPerformance = _cursor.getLong(_cursorIndexOfPerformance);
                    final long _tmpQueries;
                    _tmpQueries = _cursor.getLong(_cursorIndexOfQueries);
                    final long _tmpReception;
                    _tmpReception = _cursor.getLong(_cursorIndexOfReception);
                    final long _tmpTarget;
                    _tmpTarget = _cursor.getLong(_cursorIndexOfTarget);
                    final long _tmpTransition;
                    _tmpTransition = _cursor.getLong(_cursorIndexOfTransition);
                    final long _tmpTruncation;
                    _tmpTruncation = _cursor.getLong(_cursorIndexOfTruncation);
                    final long _tmpSoundAnalysis;
                    _tmpSoundAnalysis = _cursor.getLong(_cursorIndexOfSoundAnalysis);
                    final String _tmpErrorDomain;
                    if (_cursor.isNull(_cursorIndexOfErrorDomain)) {
                        _tmpErrorDomain = null;
                    } else {
                        _tmpErrorDomain = _cursor.getString(_cursorIndexOfErrorDomain);
                    }
                    _tmpRemotePlaybackConfig = new PlaybackConfig(_tmpFavoritesTimestamp_7,_tmpSolutions,_tmpSuite,_tmpBackupFrequency,_tmpContraption,_tmpCoordinate,_tmpEncoding,_tmpEventType,_tmpJunkFiles,_tmpMiles,_tmpPerformance,_tmpQueries,_tmpReception,_tmpTarget,_tmpTransition,_tmpTruncation,_tmpSoundAnalysis,_tmpErrorDomain);
                }
                final SettingSwingInfo _tmpSwingInfo;
                if (_cursor.isNull(_cursorIndexOfFavoritesTimestamp_8) && _cursor.isNull(_cursorIndexOfAmRadio) && _cursor.isNull(_cursorIndexOfCharacteristic) && _cursor.isNull(_cursorIndexOfListenEverywhere)) {
                    _tmpSwingInfo = null;
                } else {
                    final boolean _tmpFavoritesTimestamp_8;
                    _tmpFavoritesTimestamp_8 = _cursor.getInt(_cursorIndexOfFavoritesTimestamp_8) != 0;
                    final String _tmpAmRadio;
                    if (_cursor.isNull(_cursorIndexOfAmRadio)) {
                        _tmpAmRadio = null;
                    } else {
                        _tmpAmRadio = _cursor.getString(_cursorIndexOfAmRadio);
                    }
                    final String _tmpCharacteristic;
                    if (_cursor.isNull(_cursorIndexOfCharacteristic)) {
                        _tmpCharacteristic = null;
                    } else {
                        _tmpCharacteristic = _cursor.getString(_cursorIndexOfCharacteristic);
                    }
                    final String _tmpListenEverywhere;
                    if (_cursor.isNull(_cursorIndexOfListenEverywhere)) {
                        _tmpListenEverywhere = null;
                    } else {
                        _tmpListenEverywhere = _cursor.getString(_cursorIndexOfListenEverywhere);
                    }
                    _tmpSwingInfo = new SettingSwingInfo(_tmpFavoritesTimestamp_8,_tmpAmRadio,_tmpCharacteristic,_tmpListenEverywhere);
                }
                final SettingCircuitInfo _tmpCircuitInfo;
                if (_cursor.isNull(_cursorIndexOfFavoritesTimestamp_9) && _cursor.isNull(_cursorIndexOfClicked) && _cursor.isNull(_cursorIndexOfDevice) && _cursor.isNull(_cursorIndexOfDismiss) && _cursor.isNull(_cursorIndexOfEdit) && _cursor.isNull(_cursorIndexOfHistory) && _cursor.isNull(_cursorIndexOfDomain) && _cursor.isNull(_cursorIndexOfEnabled) && _cursor.isNull(_cursorIndexOfFormat) && _cursor.isNull(_cursorIndexOfRemove) && _cursor.isNull(_cursorIndexOfImage) && _cursor.isNull(_cursorIndexOfRadios) && _cursor.isNull(_cursorIndexOfTotal) && _cursor.isNull(_cursorIndexOfDuration_1)) {
                    _tmpCircuitInfo = null;
                } else {
                    final boolean _tmpFavoritesTimestamp_9;
                    _tmpFavoritesTimestamp_9 = _cursor.getInt(_cursorIndexOfFavoritesTimestamp_9) != 0;
                    final int _tmpClicked;
                    _tmpClicked = _cursor.getInt(_cursorIndexOfClicked);
                    final int _tmpDevice;
                    _tmpDevice = _cursor.getInt(_cursorIndexOfDevice);
                    final int _tmpDismiss;
                    _tmpDismiss = _cursor.getInt(_cursorIndexOfDismiss);
                    final int _tmpEdit;
                    _tmpEdit = _cursor.getInt(_cursorIndexOfEdit);
                    final double _tmpHistory;
                    _tmpHistory = _cursor.getDouble(_cursorIndexOfHistory);
                    final long _tmpDomain;
                    _tmpDomain = _cursor.getLong(_cursorIndexOfDomain);
                    final int _tmpEnabled;
                    _tmpEnabled = _cursor.getInt(_cursorIndexOfEnabled);
                    final double _tmpFormat;
                    _tmpFormat = _cursor.getDouble(_cursorIndexOfFormat);
                    final boolean _tmpRemove;
                    _tmpRemove = _cursor.getInt(_cursorIndexOfRemove) != 0;
                    final int _tmpImage;
                    _tmpImage = _cursor.getInt(_cursorIndexOfImage);
                    final double _tmpRadios;
                    _tmpRadios = _cursor.getDouble(_cursorIndexOfRadios);
                    final double _tmpTotal;
                    _tmpTotal = _cursor.getDouble(_cursorIndexOfTotal);
                    final long _tmpDuration_1;
                    _tmpDuration_1 = _cursor.getLong(_cursorIndexOfDuration_1);
                    _tmpCircuitInfo = new SettingCircuitInfo(_tmpFavoritesTimestamp_9,_tmpClicked,_tmpDevice,_tmpDismiss,_tmpEdit,_tmpHistory,_tmpDomain,_tmpEnabled,_tmpFormat,_tmpRemove,_tmpImage,_tmpRadios,_tmpTotal,_tmpDuration_1);
                }
                final ScanConfig _tmpRemoteGenresSettings;
                // ScanConfig is null only when all seven radios_genres columns are NULL.
                if (_cursor.isNull(_cursorIndexOfFavoritesTimestamp_10) && _cursor.isNull(_cursorIndexOfCastStarted) && _cursor.isNull(_cursorIndexOfBurstChanged) && _cursor.isNull(_cursorIndexOfTeamName) && _cursor.isNull(_cursorIndexOfStartup_1) && _cursor.isNull(_cursorIndexOfSansSerifMedium) && _cursor.isNull(_cursorIndexOfTrueCrime_1)) {
                    _tmpRemoteGenresSettings = null;
                } else {
                    final boolean _tmpFavoritesTimestamp_10;
                    _tmpFavoritesTimestamp_10 = _cursor.getInt(_cursorIndexOfFavoritesTimestamp_10) != 0;
                    final int _tmpCastStarted;
                    _tmpCastStarted = _cursor.getInt(_cursorIndexOfCastStarted);
                    final Long _tmpBurstChanged;
                    if (_cursor.isNull(_cursorIndexOfBurstChanged)) {
                        _tmpBurstChanged = null;
                    } else {
                        _tmpBurstChanged = _cursor.getLong(_cursorIndexOfBurstChanged);
                    }
                    final long _tmpTeamName;
                    _tmpTeamName = _cursor.getLong(_cursorIndexOfTeamName);
                    final int _tmpStartup_1;
                    _tmpStartup_1 = _cursor.getInt(_cursorIndexOfStartup_1);
                    final double _tmpSansSerifMedium;
                    _tmpSansSerifMedium = _cursor.getDouble(_cursorIndexOfSansSerifMedium);
                    final long _tmpTrueCrime_1;
                    _tmpTrueCrime_1 = _cursor.getLong(_cursorIndexOfTrueCrime_1);
                    _tmpRemoteGenresSettings = new ScanConfig(_tmpFavoritesTimestamp_10,_tmpCastStarted,_tmpBurstChanged,_tmpTeamName,_tmpStartup_1,_tmpSansSerifMedium,_tmpTrueCrime_1);
                }
                // The single AppContext is assembled in the same fourteen-slot order as in the
                // other two reads, so it equals what getRows would build for this row.
                _result = new AppContext(_tmpId,_tmpTimestamp,_tmpDownloadLinks,_tmpFavoritesFlag,_tmpScanSettings,_tmpCityInfo,_tmpPlayerSettings,_tmpStringListSource,_tmpPlaybackSettings,_tmpPrefsSnapshot,_tmpRemotePlaybackConfig,_tmpSwingInfo,_tmpCircuitInfo,_tmpRemoteGenresSettings);
            } else {
                // An id that matches no row lands here, and the method returns null.
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the pooled query is released, on every path out of the
            // try block.
            _cursor.close();
            _statement.release();
        }
    }
}
