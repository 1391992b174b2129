/*
 * Concrete Room database that connects the schema declared in TunesDatabase to SQLite.
 * createOpenHelper builds the helper through whichever factory the configuration carries and hands
 * this instance to TunesOpenHelperDelegate, which reaches its protected state through the static
 * accessors. The same seventeen table names appear in the entity list, createInvalidationTracker
 * and clearAllTables, and the DAO fields and converter map cover seventeen DAOs, so adding a table
 * means updating each of these places together.
 */
package com.garlano.mytunerlib;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.garlano.mytunerlib.data.StoreDao;
import com.garlano.mytunerlib.dao.CountryDaoImpl;
import com.garlano.mytunerlib.dao.FileDaoImpl;
import com.garlano.mytunerlib.dao.TunesDao;
import com.garlano.mytunerlib.database.dao.EqualizerDao;
import com.garlano.mytunerlib.database.dao.TrafficDaoImpl;
import com.garlano.mytunerlib.suppress.dao.SuppressConverters;
import com.garlano.mytunerlib.database.radio.RadioDaoImpl;
import com.garlano.mytunerlib.exception.dao.ExceptionDao;
import com.garlano.mytunerlib.dub.DubDao;
import com.garlano.mytunerlib.network2.FileNameDao;
import com.garlano.mytunerlib.files.playback.events.PlaybackEventDao;
import com.garlano.mytunerlib.model.HomeScreenDao;
import com.garlano.mytunerlib.circuit.dao.CircuitDaoImpl;
import com.garlano.mytunerlib.sequence.dao.SequenceDaoImpl;
import com.garlano.mytunerlib.navigation.db.NavigationDaoImpl;
import com.garlano.mytunerlib.remote.SettingsDao;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TunesDatabase_Impl extends TunesDatabase {
  // DAO fields are volatile so an instance published by one thread is seen by readers on other
  // threads.
  public volatile CountryDaoImpl countryDao;

  public volatile FileDaoImpl filesDao;

  public volatile TunesDao tunesDao;

  public volatile StoreDao storeDao;

  public volatile ExceptionDao exceptionDao;

  public volatile RadioDaoImpl radioDao;

  public volatile SequenceDaoImpl sequenceDao;

  public volatile SuppressConverters suppressDao;

  public volatile EqualizerDao equalizerDao;

  public volatile TrafficDaoImpl trafficDao;

  public volatile CircuitDaoImpl circuitDao;

  public volatile HomeScreenDao homeScreenDao;

  public volatile SettingsDao settingsDao;

  public volatile DubDao dubDao;

  public volatile NavigationDaoImpl navigationDao;

  public volatile PlaybackEventDao playbackEventDao;

  public volatile FileNameDao fileNameDao;

  // Accessors for the open-helper delegate, which cannot reach the protected members itself.
  public static List createCallbacksToCount(TunesDatabase_Impl impl) {
    // Every callback accessor returns the same mCallbacks list, so callers under any of these
    // names share it and see each other's changes.
    return impl.mCallbacks;
  }

  public static List openCallbacksToCount(TunesDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static void initInvalidationTracker(TunesDatabase_Impl impl, SupportSQLiteDatabase database) {
    // Binds Room's invalidation tracker to the given database so change notifications work for it.
    impl.internalInitInvalidationTracker(database);
  }

  public static void setDatabase(TunesDatabase_Impl impl, SupportSQLiteDatabase database) {
    // RoomDatabase uses mDatabase for later operations once it is set.
    impl.mDatabase = database;
  }

  public static List dropCallbacks(TunesDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List dropCallbacksToCount(TunesDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List dropCallbacksToNotify(TunesDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List createCallbacks(TunesDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List createCallbacksToNotify(TunesDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List openCallbacks(TunesDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List openCallbacksToNotify(TunesDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The two strings are the schema identity hashes RoomOpenHelper compares with those stored in
    // the file; changing the schema without updating them is reported as an error when the
    // database is opened at the same version.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new TunesOpenHelperDelegate(this),
        "c30bfea88003dad4ff5382f3a57e34d9", "9c944778d26c28b79d966fef2b00e78e");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // sqliteOpenHelperFactory is the encrypted OpenHelperFactory when createDatabase installed
    // one, otherwise Room's default factory.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views exist, so both maps are empty; the list that follows names every
    // table observers can watch.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "file","countries","start","store","exceptions","radio","sequence","suppress","equalizer","traffic","circuit","home_screen","settings","dub","navigation","app_playback_events","file_name");
  }

  @Override
  public final void clearAllTables() {
    // Must run off the main thread because the deletes and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All seventeen deletes share one transaction, so either every table is emptied or, on
      // failure, the rollback leaves them all as they were.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `file`");
      _db.execSQL("DELETE FROM `countries`");
      _db.execSQL("DELETE FROM `start`");
      _db.execSQL("DELETE FROM `store`");
      _db.execSQL("DELETE FROM `exceptions`");
      _db.execSQL("DELETE FROM `radio`");
      _db.execSQL("DELETE FROM `sequence`");
      _db.execSQL("DELETE FROM `suppress`");
      _db.execSQL("DELETE FROM `equalizer`");
      _db.execSQL("DELETE FROM `traffic`");
      _db.execSQL("DELETE FROM `circuit`");
      _db.execSQL("DELETE FROM `home_screen`");
      _db.execSQL("DELETE FROM `settings`");
      _db.execSQL("DELETE FROM `dub`");
      _db.execSQL("DELETE FROM `navigation`");
      _db.execSQL("DELETE FROM `app_playback_events`");
      _db.execSQL("DELETE FROM `file_name`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint moves logged pages into the main file;
      // the returned cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection; otherwise it shrinks the file after the deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO maps to an empty list, meaning none needs a converter instance supplied at runtime.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CountryDaoImpl.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(FileDaoImpl.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(TunesDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(StoreDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ExceptionDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(RadioDaoImpl.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SequenceDaoImpl.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SuppressConverters.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(EqualizerDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(TrafficDaoImpl.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CircuitDaoImpl.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(HomeScreenDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SettingsDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(DubDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(NavigationDaoImpl.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(PlaybackEventDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(FileNameDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty because no auto-migration specs exist, matching getAutoMigrations below.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto migrations, so a version change falls back to the builder's destructive fallback and
    // discards stored data.
    return Arrays.asList(new Migration[0]);
  }
}
