/*
 * Creates, drops, lifecycle-hooks and checks a SQLite schema of seventeen tables for Room, acting
 * as the delegate that Room's open helper calls while opening the database. createAllTables runs
 * the CREATE TABLE and CREATE INDEX statements for a fresh file and writes one identity row into
 * room_master_table. dropAllTables removes the same seventeen tables and then runs the registered
 * destructive-migration callbacks. onCreate and onOpen pass the database to the owning
 * TunesDatabase_Impl and its callback lists. onValidateSchema rebuilds the expected shape of every
 * table as Room TableInfo objects and compares it with what the file really holds, one table at a
 * time. The SQL strings and the TableInfo declarations describe the same schema, so a change to
 * one must be matched in the other or validation fails.
 */
package com.garlano.mytunerlib;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete Room open-helper delegate that holds the whole schema as literal SQL and literal
 * TableInfo values, with no reflection or lookup at run time. Room calls its methods at fixed
 * points: createAllTables and onCreate for a new file, onPreMigrate and onPostMigrate around
 * migrations, dropAllTables for destructive migration, onValidateSchema to check the result, and
 * onOpen once the database is ready.
 */
public final class RoomSchemaDelegate extends RoomOpenHelper.Delegate {
    /**
     * The owning database whose callback lists and open state the lifecycle hooks reach through
     * TunesDatabase_Impl's static accessors; the delegate keeps no other state of its own.
     */
    public final TunesDatabase_Impl tunesDatabase;

    /**
     * Binds the delegate to one database instance; the reference is final, so a delegate serves
     * only the database it was built with.
     */
    public RoomSchemaDelegate(TunesDatabase_Impl tunesDatabase) {
        // Passes 62 to the base Delegate as its schema version, the number Room compares with the
        // version stored in the file to decide whether migrations must run.
        super(62);
        this.tunesDatabase = tunesDatabase;
    }

    /**
     * Builds every table and index of the schema on an empty database, then records the identity
     * row. Each statement uses IF NOT EXISTS, so running it against a file that already holds some
     * of these objects skips those objects instead of throwing. Tables are created before their
     * indexes because CREATE INDEX fails on a table that does not exist yet.
     */
    @Override
    public final void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Each table in this schema uses the same INTEGER PRIMARY KEY AUTOINCREMENT column, which
        // in SQLite makes it an alias of the rowid; AUTOINCREMENT makes new ids larger than any id
        // ever used in the table, so ids of deleted rows are not handed out again. Here REAL
        // columns hold floating values and the ones without NOT NULL accept NULL.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `file` (`action_alarm_notification_dismiss` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `add_favorite` INTEGER NOT NULL, `alarm` INTEGER NOT NULL, `clicked` REAL NOT NULL, `device` REAL NOT NULL, `dismiss` TEXT NOT NULL, `edit` REAL, `enabled` REAL, `format` REAL, `history` REAL, `image` REAL, `hardware_model` INTEGER NOT NULL)");
        // Plain index on the key column; it is declared here and again in the validation set for
        // this table, so removing it from one place alone makes the schema check fail.
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_file_action_alarm_notification_dismiss` ON `file` (`action_alarm_notification_dismiss`)");
        // Unique over alarm, clicked and device, where clicked and device are REAL: two rows clash
        // only when all three values compare equal, so floating values that differ in their last
        // bit count as distinct. An insert that repeats an existing triple fails with a constraint
        // error unless the caller's conflict strategy says otherwise.
        supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_file_alarm_clicked_device` ON `file` (`alarm`, `clicked`, `device`)");
        // Non-unique composite index; its column order alarm, dismiss, hardware_model must match
        // the order listed in validation, since the expected index compares its column list in
        // order.
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_file_alarm_dismiss_hardware_model` ON `file` (`alarm`, `dismiss`, `hardware_model`)");
        // Table with fourteen columns, all NOT NULL; no column here is declared nullable, so every
        // insert must supply a value for each of them or SQLite rejects the row.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `countries` (`action_alarm_notification_dismiss` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `custom_radios` TEXT NOT NULL, `artist_display_name` TEXT NOT NULL, `extra_calendar_id` TEXT NOT NULL, `error_description` TEXT NOT NULL, `alarm_start` TEXT NOT NULL, `artist_artwork` TEXT NOT NULL, `team_name` TEXT NOT NULL, `artist_name` INTEGER NOT NULL, `country_preferences` TEXT NOT NULL, `country_station` INTEGER NOT NULL, `country_type` INTEGER NOT NULL, `add_event_reminder` INTEGER NOT NULL, `rate_yes` TEXT NOT NULL)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_countries_action_alarm_notification_dismiss` ON `countries` (`action_alarm_notification_dismiss`)");
        // Unique across six columns: a row is refused only when add_event_reminder, team_name,
        // alarm_start, artist_artwork, artist_name and rate_yes all match an existing row. Because
        // all six are NOT NULL, no NULL value can slip past this rule.
        supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_countries_add_event_reminder_team_name_alarm_start_artist_artwork_artist_name_rate_yes` ON `countries` (`add_event_reminder`, `team_name`, `alarm_start`, `artist_artwork`, `artist_name`, `rate_yes`)");
        // Small table of four integer columns; besides the key index it has no index, so lookups
        // on blurred, add_event_reminder or episode scan the table.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `start` (`action_alarm_notification_dismiss` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `blurred` INTEGER NOT NULL, `add_event_reminder` INTEGER NOT NULL, `episode` INTEGER NOT NULL)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_start_action_alarm_notification_dismiss` ON `start` (`action_alarm_notification_dismiss`)");
        // bundle, delete, details, item and started may be NULL, while dividers, searched,
        // external, headline and hardware_model may not. The name delete is an SQL keyword, which
        // is why every identifier in these statements is wrapped in backticks.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `store` (`action_alarm_notification_dismiss` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `add_event_reminder` INTEGER NOT NULL, `bundle` TEXT, `delete` TEXT, `details` INTEGER, `dividers` TEXT NOT NULL, `item` INTEGER, `searched` INTEGER NOT NULL, `external` INTEGER NOT NULL, `headline` INTEGER NOT NULL, `started` TEXT, `hardware_model` INTEGER NOT NULL)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_store_action_alarm_notification_dismiss` ON `store` (`action_alarm_notification_dismiss`)");
        // Non-unique index on external alone, which serves lookups filtered by that column without
        // the other columns of the unique index.
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_store_external` ON `store` (`external`)");
        // In SQLite, NULLs in a unique index count as distinct from each other. For example, two
        // rows with dividers "a", external 1, searched 0 and bundle NULL are both accepted even if
        // delete and details also match, because a NULL bundle never equals another NULL. Only
        // rows whose six values are all non-null and equal collide.
        supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_store_dividers_external_searched_bundle_delete_details` ON `store` (`dividers`, `external`, `searched`, `bundle`, `delete`, `details`)");
        // Table of nine NOT NULL columns; it shares the filter_selected_origin, genre_id,
        // add_event_reminder, hardware_model and image_id columns with several tables that follow.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `exceptions` (`action_alarm_notification_dismiss` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `backups` TEXT NOT NULL, `filter_selected_origin` TEXT NOT NULL, `genre_id` INTEGER NOT NULL, `add_event_reminder` INTEGER NOT NULL, `hardware_model` INTEGER NOT NULL, `image_id` INTEGER NOT NULL, `times` INTEGER NOT NULL, `error_domain` INTEGER NOT NULL)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_exceptions_action_alarm_notification_dismiss` ON `exceptions` (`action_alarm_notification_dismiss`)");
        // Non-unique index on add_event_reminder; the tables exceptions, radio, sequence,
        // suppress, equalizer, traffic, home_screen and dub each declare an index of this shape
        // under their own name.
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_exceptions_add_event_reminder` ON `exceptions` (`add_event_reminder`)");
        // Unique over genre_id, backups and filter_selected_origin; all three are NOT NULL, so any
        // second row with the same three values is refused.
        supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_exceptions_genre_id_backups_filter_selected_origin` ON `exceptions` (`genre_id`, `backups`, `filter_selected_origin`)");
        // Same base columns as exceptions, plus sleep and preferences, both nullable TEXT.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `radio` (`action_alarm_notification_dismiss` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `filter_selected_origin` TEXT NOT NULL, `genre_id` INTEGER NOT NULL, `sleep` TEXT, `preferences` TEXT, `add_event_reminder` INTEGER NOT NULL, `hardware_model` INTEGER NOT NULL, `image_id` INTEGER NOT NULL)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_radio_action_alarm_notification_dismiss` ON `radio` (`action_alarm_notification_dismiss`)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_radio_add_event_reminder` ON `radio` (`add_event_reminder`)");
        // Because preferences and sleep may be NULL, this unique rule is only enforced for rows
        // where both are set: genre_id 5, filter_selected_origin "x", preferences NULL can appear
        // many times, while two rows with every one of the four values set and equal cannot.
        supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_radio_genre_id_filter_selected_origin_preferences_sleep` ON `radio` (`genre_id`, `filter_selected_origin`, `preferences`, `sleep`)");
        // Adds identify (required TEXT) and six optional columns; inserted, integrity and
        // production are nullable INTEGER, retail and yesterday nullable TEXT.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `sequence` (`action_alarm_notification_dismiss` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `filter_selected_origin` TEXT NOT NULL, `genre_id` INTEGER NOT NULL, `identify` TEXT NOT NULL, `inserted` INTEGER, `integrity` INTEGER, `production` INTEGER, `retail` TEXT, `yesterday` TEXT, `add_event_reminder` INTEGER NOT NULL, `hardware_model` INTEGER NOT NULL, `image_id` INTEGER NOT NULL)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_sequence_action_alarm_notification_dismiss` ON `sequence` (`action_alarm_notification_dismiss`)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_sequence_add_event_reminder` ON `sequence` (`add_event_reminder`)");
        // Unique over six columns of which integrity, inserted, retail and yesterday are nullable,
        // so duplicates are refused only among rows where those four are all non-null; production
        // is outside the index and does not take part in the rule.
        supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_sequence_genre_id_identify_integrity_inserted_retail_yesterday` ON `sequence` (`genre_id`, `identify`, `integrity`, `inserted`, `retail`, `yesterday`)");
        // Base columns plus breach_report, an INTEGER NOT NULL.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `suppress` (`action_alarm_notification_dismiss` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `filter_selected_origin` TEXT NOT NULL, `genre_id` INTEGER NOT NULL, `breach_report` INTEGER NOT NULL, `add_event_reminder` INTEGER NOT NULL, `hardware_model` INTEGER NOT NULL, `image_id` INTEGER NOT NULL)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_suppress_action_alarm_notification_dismiss` ON `suppress` (`action_alarm_notification_dismiss`)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_suppress_add_event_reminder` ON `suppress` (`add_event_reminder`)");
        // Unique over three NOT NULL columns, so genre_id, filter_selected_origin and
        // breach_report together identify at most one row.
        supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_suppress_genre_id_filter_selected_origin_breach_report` ON `suppress` (`genre_id`, `filter_selected_origin`, `breach_report`)");
        // Base columns plus artwork and ignore (required TEXT) and share (nullable TEXT).
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `equalizer` (`action_alarm_notification_dismiss` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `filter_selected_origin` TEXT NOT NULL, `genre_id` INTEGER NOT NULL, `artwork` TEXT NOT NULL, `ignore` TEXT NOT NULL, `add_event_reminder` INTEGER NOT NULL, `hardware_model` INTEGER NOT NULL, `image_id` INTEGER NOT NULL, `share` TEXT)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_equalizer_action_alarm_notification_dismiss` ON `equalizer` (`action_alarm_notification_dismiss`)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_equalizer_add_event_reminder` ON `equalizer` (`add_event_reminder`)");
        // With share nullable, a row whose share is NULL never collides with another under this
        // rule, even when genre_id, filter_selected_origin, artwork and ignore are the same.
        supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_equalizer_genre_id_filter_selected_origin_artwork_ignore_share` ON `equalizer` (`genre_id`, `filter_selected_origin`, `artwork`, `ignore`, `share`)");
        // Only the base columns; its unique rule below is the narrowest of this group, on two
        // columns.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `traffic` (`action_alarm_notification_dismiss` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `filter_selected_origin` TEXT NOT NULL, `genre_id` INTEGER NOT NULL, `add_event_reminder` INTEGER NOT NULL, `hardware_model` INTEGER NOT NULL, `image_id` INTEGER NOT NULL)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_traffic_action_alarm_notification_dismiss` ON `traffic` (`action_alarm_notification_dismiss`)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_traffic_add_event_reminder` ON `traffic` (`add_event_reminder`)");
        // At most one row per pair of genre_id and filter_selected_origin, both NOT NULL.
        supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_traffic_genre_id_filter_selected_origin` ON `traffic` (`genre_id`, `filter_selected_origin`)");
        // team_name and stopped are nullable TEXT; problem, add_event_reminder and computed are
        // required INTEGER.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `circuit` (`action_alarm_notification_dismiss` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `problem` INTEGER NOT NULL, `add_event_reminder` INTEGER NOT NULL, `computed` INTEGER NOT NULL, `team_name` TEXT, `stopped` TEXT)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_circuit_action_alarm_notification_dismiss` ON `circuit` (`action_alarm_notification_dismiss`)");
        // Unique on add_event_reminder and stopped; since stopped may be NULL, many rows with the
        // same add_event_reminder are allowed as long as stopped is NULL in them.
        supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_circuit_add_event_reminder_stopped` ON `circuit` (`add_event_reminder`, `stopped`)");
        // Base columns plus sans_serif_medium, an INTEGER NOT NULL that joins the unique rule.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `home_screen` (`action_alarm_notification_dismiss` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sans_serif_medium` INTEGER NOT NULL, `filter_selected_origin` TEXT NOT NULL, `genre_id` INTEGER NOT NULL, `add_event_reminder` INTEGER NOT NULL, `hardware_model` INTEGER NOT NULL, `image_id` INTEGER NOT NULL)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_home_screen_action_alarm_notification_dismiss` ON `home_screen` (`action_alarm_notification_dismiss`)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_home_screen_add_event_reminder` ON `home_screen` (`add_event_reminder`)");
        // At most one row per combination of genre_id, sans_serif_medium and
        // filter_selected_origin, all three NOT NULL.
        supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_home_screen_genre_id_sans_serif_medium_filter_selected_origin` ON `home_screen` (`genre_id`, `sans_serif_medium`, `filter_selected_origin`)");
        // Wide single table of 111 columns whose names fall into prefixed groups such as cities,
        // attributes, custom, programming, message, award, swing, circuit and radios_genres. Most
        // are NOT NULL; the nullable ones are calendarspreference, attributesnotify,
        // attributesplayable, the four swing columns and radios_genresburst_changed. Adding or
        // renaming a column here needs the same change in the settings validation map.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `settings` (`action_alarm_notification_dismiss` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `add_event_reminder` INTEGER NOT NULL, `downloaddisable` TEXT NOT NULL, `downloadlinks` TEXT NOT NULL, `stationsfavorites_timestamp` INTEGER NOT NULL, `calendarsfavorites_timestamp` INTEGER NOT NULL, `calendarserror` INTEGER NOT NULL, `calendarspreference` TEXT, `calendarsplayer` INTEGER NOT NULL, `citiesfavorites_timestamp` INTEGER NOT NULL, `citiesbirth` INTEGER NOT NULL, `citiesfailed` INTEGER NOT NULL, `citiesfilter` INTEGER NOT NULL, `citiesbirth_city` INTEGER NOT NULL, `citiesnext` INTEGER NOT NULL, `citiesoperations` INTEGER NOT NULL, `citiesprev` INTEGER NOT NULL, `citiesstartup` INTEGER NOT NULL, `citiessaw_radios_page` TEXT NOT NULL, `citiesappId` TEXT NOT NULL, `attributesfavorites_timestamp` INTEGER NOT NULL, `attributesplayer` INTEGER NOT NULL, `attributesterms` INTEGER NOT NULL, `attributesaction` INTEGER NOT NULL, `attributescounter` INTEGER NOT NULL, `attributesduration` INTEGER NOT NULL, `attributesfavorite` REAL NOT NULL, `attributesgenre` INTEGER NOT NULL, `attributesmedium` INTEGER NOT NULL, `attributesnetwork` INTEGER NOT NULL, `attributesnotify` INTEGER, `attributesplayable` INTEGER, `attributessearch` INTEGER NOT NULL, `attributessubscription` REAL NOT NULL, `attributesadded_tracks` INTEGER NOT NULL, `attributesauto_reverse` REAL NOT NULL, `attributeshome_entertainment` INTEGER NOT NULL, `attributesplay_by_play` INTEGER NOT NULL, `attributestango` INTEGER NOT NULL, `attributesaudio_codec` INTEGER NOT NULL, `attributesnational_sources` INTEGER NOT NULL, `attributestempo` INTEGER NOT NULL, `attributestrue_crime` INTEGER NOT NULL, `attributesenjoy_yes` INTEGER NOT NULL, `customfavorites_timestamp` INTEGER NOT NULL, `customdescription` INTEGER NOT NULL, `customepisodes` INTEGER NOT NULL, `customteams` INTEGER NOT NULL, `customextra` INTEGER NOT NULL, `customtoggled` INTEGER NOT NULL, `customindicator` INTEGER NOT NULL, `customlocale` INTEGER NOT NULL, `custommusic` INTEGER NOT NULL, `customoperation` INTEGER NOT NULL, `customorigin` REAL NOT NULL, `customscreen` INTEGER NOT NULL, `customuser` TEXT NOT NULL, `customorchestral` INTEGER NOT NULL, `programmingfavorites_timestamp` INTEGER NOT NULL, `programmingglobal` INTEGER NOT NULL, `programmingprev_sport` INTEGER NOT NULL, `programmingmodel` INTEGER NOT NULL, `programmingsports` INTEGER NOT NULL, `programmingsummary` INTEGER NOT NULL, `programmingfulfilled` INTEGER NOT NULL, `messagefavorites_timestamp` INTEGER NOT NULL, `messagedisconnected` INTEGER NOT NULL, `messagereminder` INTEGER NOT NULL, `awardfavorites_timestamp` INTEGER NOT NULL, `awardsolutions` INTEGER NOT NULL, `awardsuite` INTEGER NOT NULL, `awardbackup_frequency` INTEGER NOT NULL, `awardcontraption` INTEGER NOT NULL, `awardcoordinate` INTEGER NOT NULL, `awardencoding` INTEGER NOT NULL, `awardevent_type` INTEGER NOT NULL, `awardjunk_files` INTEGER NOT NULL, `awardmiles` INTEGER NOT NULL, `awardperformance` INTEGER NOT NULL, `awardqueries` INTEGER NOT NULL, `awardreception` INTEGER NOT NULL, `awardtarget` INTEGER NOT NULL, `awardtransition` INTEGER NOT NULL, `awardtruncation` INTEGER NOT NULL, `awardsound_analysis` INTEGER NOT NULL, `awarderror_domain` TEXT NOT NULL, `swingfavorites_timestamp` INTEGER, `swingam_radio` TEXT, `swingcharacteristic` TEXT, `swinglisten_everywhere` TEXT, `circuitfavorites_timestamp` INTEGER NOT NULL, `circuitclicked` INTEGER NOT NULL, `circuitdevice` INTEGER NOT NULL, `circuitdismiss` INTEGER NOT NULL, `circuitedit` INTEGER NOT NULL, `circuithistory` REAL NOT NULL, `circuitdomain` INTEGER NOT NULL, `circuitenabled` INTEGER NOT NULL, `circuitformat` REAL NOT NULL, `circuitremove` INTEGER NOT NULL, `circuitimage` INTEGER NOT NULL, `circuitradios` REAL NOT NULL, `circuittotal` REAL NOT NULL, `circuitduration` INTEGER NOT NULL, `radios_genresfavorites_timestamp` INTEGER NOT NULL, `radios_genrescast_started` INTEGER NOT NULL, `radios_genresburst_changed` INTEGER, `radios_genresteam_name` INTEGER NOT NULL, `radios_genresstartup` INTEGER NOT NULL, `radios_genressans_serif_medium` REAL NOT NULL, `radios_genrestrue_crime` INTEGER NOT NULL)");
        // The only index on settings is the one on its key column; no unique rule limits its other
        // columns.
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_settings_action_alarm_notification_dismiss` ON `settings` (`action_alarm_notification_dismiss`)");
        // Base columns plus airplay, a required TEXT column.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `dub` (`action_alarm_notification_dismiss` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `filter_selected_origin` TEXT NOT NULL, `genre_id` INTEGER NOT NULL, `add_event_reminder` INTEGER NOT NULL, `hardware_model` INTEGER NOT NULL, `image_id` INTEGER NOT NULL, `airplay` TEXT NOT NULL)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_dub_action_alarm_notification_dismiss` ON `dub` (`action_alarm_notification_dismiss`)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_dub_add_event_reminder` ON `dub` (`add_event_reminder`)");
        // At most one row per genre_id and filter_selected_origin pair.
        supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_dub_genre_id_filter_selected_origin` ON `dub` (`genre_id`, `filter_selected_origin`)");
        // Four data columns, all NOT NULL: changed, address, burst and add_event_reminder.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `navigation` (`action_alarm_notification_dismiss` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `changed` INTEGER NOT NULL, `address` TEXT NOT NULL, `burst` INTEGER NOT NULL, `add_event_reminder` INTEGER NOT NULL)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_navigation_action_alarm_notification_dismiss` ON `navigation` (`action_alarm_notification_dismiss`)");
        // Unique on add_event_reminder alone, so each add_event_reminder value can appear in at
        // most one row of this table; a second insert with the same value fails the constraint.
        supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_navigation_add_event_reminder` ON `navigation` (`add_event_reminder`)");
        // Thirteen data columns, all NOT NULL, several of them REAL such as clicked, device,
        // history, image, display and format.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `app_playback_events` (`action_alarm_notification_dismiss` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `backups` TEXT NOT NULL, `clicked` REAL NOT NULL, `device` REAL NOT NULL, `history` REAL NOT NULL, `alarm` INTEGER NOT NULL, `add_event_reminder` INTEGER NOT NULL, `preference_changed` INTEGER NOT NULL, `play_from_search` INTEGER NOT NULL, `push_token` INTEGER NOT NULL, `image` REAL NOT NULL, `display` REAL NOT NULL, `format` REAL NOT NULL, `info` INTEGER NOT NULL)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_app_playback_events_action_alarm_notification_dismiss` ON `app_playback_events` (`action_alarm_notification_dismiss`)");
        // Unique on backups alone: each backups text value may appear in only one row.
        supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_app_playback_events_backups` ON `app_playback_events` (`backups`)");
        // record_date, disable_ads and custom_rater are nullable TEXT; device_type,
        // add_event_reminder and artist are required. Unlike the other tables, no separate index
        // on the key column is created here, and the validation set for file_name lists only the
        // three indexes below.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `file_name` (`action_alarm_notification_dismiss` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `record_date` TEXT, `device_type` TEXT NOT NULL, `disable_ads` TEXT, `add_event_reminder` INTEGER NOT NULL, `artist` INTEGER NOT NULL, `custom_rater` TEXT)");
        // At most one row per pair of device_type and artist, both NOT NULL.
        supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_file_name_device_type_artist` ON `file_name` (`device_type`, `artist`)");
        // Composite index led by artist; the same leading column appears in the next index too,
        // and the column order in each must match its validation entry.
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_file_name_artist_add_event_reminder` ON `file_name` (`artist`, `add_event_reminder`)");
        // custom_rater may be NULL; in a non-unique index that only affects ordering of entries,
        // not which rows are allowed.
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_file_name_artist_custom_rater` ON `file_name` (`artist`, `custom_rater`)");
        // Room's own bookkeeping table; id is its primary key, so the next statement can target a
        // single known row.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with a fixed id overwrites the one bookkeeping row rather than adding
        // another, so rerunning this method leaves exactly one identity row. The stored hash must
        // equal the one the open helper expects, so it changes together with any edit to the
        // schema statements above.
        supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c30bfea88003dad4ff5382f3a57e34d9')");
    }

    /**
     * Drops every one of the seventeen entity tables, leaving room_master_table in place, and then
     * tells the registered callbacks that a destructive migration happened. IF EXISTS lets it run
     * on a file where some tables were never made.
     */
    @Override
    public final void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Drop order does not matter here, since the schema declares no foreign keys between these
        // tables.
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `file`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `countries`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `start`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `store`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `exceptions`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `radio`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `sequence`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `suppress`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `equalizer`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `traffic`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `circuit`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `home_screen`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `settings`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `dub`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `navigation`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `app_playback_events`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `file_name`");
        // Callbacks run only after all seventeen drops have finished. When getCallbacks8 returns
        // non-null, the count is taken from getCallbacks2 and onDestructiveMigration is called on
        // the element of getCallbacks7 at each index from 0 to count minus 1, in list order; a
        // null result from getCallbacks8 skips all of them.
        if (TunesDatabase_Impl.getCallbacks8(tunesDatabase) != null) {
            int size = TunesDatabase_Impl.getCallbacks2(tunesDatabase).size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) TunesDatabase_Impl.getCallbacks7(tunesDatabase).get(i)).onDestructiveMigration(supportSQLiteDatabase);
            }
        }
    }

    /**
     * Called by Room after createAllTables on a new file; it does no SQL itself and only forwards
     * the event to the registered callbacks, so they see tables that already exist.
     */
    @Override 
    public final void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Same loop shape as the destructive-migration hook: when getCallbacks3 is non-null, the
        // count comes from getCallbacks9 and each element of getCallbacks6 from index 0 upward
        // receives onCreate with the same database.
        if (TunesDatabase_Impl.getCallbacks3(tunesDatabase) != null) {
            int size = TunesDatabase_Impl.getCallbacks9(tunesDatabase).size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) TunesDatabase_Impl.getCallbacks6(tunesDatabase).get(i)).onCreate(supportSQLiteDatabase);
            }
        }
    }

    /**
     * Final step of opening: installs the opened database on the owner and then notifies
     * callbacks. Callbacks run last, so any work they do through the owner happens after the
     * database and its invalidation tracker have been set up by the two calls before them.
     */
    @Override
    public final void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Hands the opened database to the owner first; initInvalidationTracker is then called
        // with the same database, and the order of these two calls is kept as written.
        TunesDatabase_Impl.setDatabase(tunesDatabase, supportSQLiteDatabase);
        TunesDatabase_Impl.initInvalidationTracker(tunesDatabase, supportSQLiteDatabase);
        // When getCallbacks is non-null, the count comes from getCallbacks4 and onOpen is called
        // on each element of getCallbacks5 from index 0 upward, in list order.
        if (TunesDatabase_Impl.getCallbacks(tunesDatabase) != null) {
            int size = TunesDatabase_Impl.getCallbacks4(tunesDatabase).size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) TunesDatabase_Impl.getCallbacks5(tunesDatabase).get(i)).onOpen(supportSQLiteDatabase);
            }
        }
    }

    /**
     * Nothing is needed after migrations in this schema, so the hook is left empty; Room still
     * calls it, so it must stay.
     */
    @Override
    public final void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
    }

    /**
     * Runs before any migration step; it removes the sync triggers Room uses for full-text tables
     * so that migration SQL can alter tables without those triggers firing. This schema declares
     * no full-text table, so on a file built by this delegate there are none to drop.
     */
    @Override
    public final void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
    }

    /**
     * Compares the real file with the schema declared here, table by table in the same order as
     * createAllTables. For each table it builds the expected column map, an empty foreign-key set
     * and the index set, reads the actual TableInfo from the database and checks equality. The
     * first mismatch returns a failed result naming that table with both shapes printed, and later
     * tables are not checked; only when all seventeen match does it return success.
     */
    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Column maps are keyed by column name, so the order of the put calls does not matter; the
        // initial capacity passed is the number of columns in the table, here 12.
        HashMap<String, TableInfo.Column> fileColumnsMap = new HashMap<String, TableInfo.Column>(12);
        // Column arguments are name, declared type, not-null flag, position in the primary key (1
        // for the single key column, 0 for every other column) and default value, where null means
        // no DEFAULT clause. A table read from the file whose key column had a different type or
        // was not the key would fail the comparison.
        fileColumnsMap.put("action_alarm_notification_dismiss", new TableInfo.Column("action_alarm_notification_dismiss", "INTEGER", true, 1, null, 1));
        fileColumnsMap.put("add_favorite", new TableInfo.Column("add_favorite", "INTEGER", true, 0, null, 1));
        fileColumnsMap.put("alarm", new TableInfo.Column("alarm", "INTEGER", true, 0, null, 1));
        fileColumnsMap.put("clicked", new TableInfo.Column("clicked", "REAL", true, 0, null, 1));
        fileColumnsMap.put("device", new TableInfo.Column("device", "REAL", true, 0, null, 1));
        fileColumnsMap.put("dismiss", new TableInfo.Column("dismiss", "TEXT", true, 0, null, 1));
        // edit is expected with not-null false, matching the CREATE statement; if a file had edit
        // declared NOT NULL the flags would differ, equals would return false and the method would
        // fail on this table.
        fileColumnsMap.put("edit", new TableInfo.Column("edit", "REAL", false, 0, null, 1));
        fileColumnsMap.put("enabled", new TableInfo.Column("enabled", "REAL", false, 0, null, 1));
        fileColumnsMap.put("format", new TableInfo.Column("format", "REAL", false, 0, null, 1));
        fileColumnsMap.put("history", new TableInfo.Column("history", "REAL", false, 0, null, 1));
        fileColumnsMap.put("image", new TableInfo.Column("image", "REAL", false, 0, null, 1));
        fileColumnsMap.put("hardware_model", new TableInfo.Column("hardware_model", "INTEGER", true, 0, null, 1));
        // Expected foreign keys are empty, so a file where this table carried any foreign key
        // would not match.
        HashSet<TableInfo.ForeignKey> fileForeignKeysSet = new HashSet<TableInfo.ForeignKey>(0);
        // Index set sized 3 for the three indexes created on file; an index with the same name but
        // a different uniqueness flag or column list counts as a different entry.
        HashSet<TableInfo.Index> fileIndicesSet = new HashSet<TableInfo.Index>(3);
        // The last two arguments are the index's column list and one sort order per column; both
        // lists must be the same length, and "ASC" matches the CREATE INDEX statements, which give
        // no explicit order.
        fileIndicesSet.add(new TableInfo.Index("index_file_action_alarm_notification_dismiss", false, Arrays.asList("action_alarm_notification_dismiss"), Arrays.asList("ASC")));
        // The unique flag true here mirrors CREATE UNIQUE INDEX; dropping UNIQUE from the SQL
        // without flipping this flag would make validation fail for every new file.
        fileIndicesSet.add(new TableInfo.Index("index_file_alarm_clicked_device", true, Arrays.asList("alarm", "clicked", "device"), Arrays.asList("ASC", "ASC", "ASC")));
        fileIndicesSet.add(new TableInfo.Index("index_file_alarm_dismiss_hardware_model", false, Arrays.asList("alarm", "dismiss", "hardware_model"), Arrays.asList("ASC", "ASC", "ASC")));
        // Bundles the expected name, columns, foreign keys and indexes of file into one value to
        // compare with the file.
        TableInfo fileTableInfo = new TableInfo("file", fileColumnsMap, fileForeignKeysSet, fileIndicesSet);
        // Reads the table's actual columns, foreign keys and indexes from the open database; for a
        // table that is missing, the result holds no columns, so it cannot equal the expected
        // value.
        TableInfo fileTableFromDb = TableInfo.read(supportSQLiteDatabase, "file");
        // Equality covers names, column definitions, foreign keys and indexes together, so one
        // differing detail in any of them fails this table.
        if (!fileTableInfo.equals(fileTableFromDb)) {
            // Failure message starts with the table name and a class name in parentheses, then the
            // expected and found shapes on separate lines, for example "file(...).\n
            // Expected:\n..." followed by the two TableInfo strings; the boolean false tells Room
            // the schema is wrong.
            return new RoomOpenHelper.ValidationResult(false, "file(com.garlano.mytunerlib.File).\n Expected:\n" + fileTableInfo + "\n Found:\n" + fileTableFromDb);
        }
        // countries: fourteen expected columns, every one with not-null true, matching the CREATE
        // statement where no column is nullable.
        HashMap<String, TableInfo.Column> countriesColumnsMap = new HashMap<String, TableInfo.Column>(14);
        countriesColumnsMap.put("action_alarm_notification_dismiss", new TableInfo.Column("action_alarm_notification_dismiss", "INTEGER", true, 1, null, 1));
        countriesColumnsMap.put("custom_radios", new TableInfo.Column("custom_radios", "TEXT", true, 0, null, 1));
        countriesColumnsMap.put("artist_display_name", new TableInfo.Column("artist_display_name", "TEXT", true, 0, null, 1));
        countriesColumnsMap.put("extra_calendar_id", new TableInfo.Column("extra_calendar_id", "TEXT", true, 0, null, 1));
        countriesColumnsMap.put("error_description", new TableInfo.Column("error_description", "TEXT", true, 0, null, 1));
        countriesColumnsMap.put("alarm_start", new TableInfo.Column("alarm_start", "TEXT", true, 0, null, 1));
        countriesColumnsMap.put("artist_artwork", new TableInfo.Column("artist_artwork", "TEXT", true, 0, null, 1));
        countriesColumnsMap.put("team_name", new TableInfo.Column("team_name", "TEXT", true, 0, null, 1));
        // artist_name is expected as INTEGER, not TEXT, exactly as created; a file where it had
        // TEXT affinity would not match.
        countriesColumnsMap.put("artist_name", new TableInfo.Column("artist_name", "INTEGER", true, 0, null, 1));
        countriesColumnsMap.put("country_preferences", new TableInfo.Column("country_preferences", "TEXT", true, 0, null, 1));
        countriesColumnsMap.put("country_station", new TableInfo.Column("country_station", "INTEGER", true, 0, null, 1));
        countriesColumnsMap.put("country_type", new TableInfo.Column("country_type", "INTEGER", true, 0, null, 1));
        countriesColumnsMap.put("add_event_reminder", new TableInfo.Column("add_event_reminder", "INTEGER", true, 0, null, 1));
        countriesColumnsMap.put("rate_yes", new TableInfo.Column("rate_yes", "TEXT", true, 0, null, 1));
        // No foreign keys are expected on countries either.
        HashSet<TableInfo.ForeignKey> countriesForeignKeysSet = new HashSet<TableInfo.ForeignKey>(0);
        HashSet<TableInfo.Index> countriesIndicesSet = new HashSet<TableInfo.Index>(2);
        countriesIndicesSet.add(new TableInfo.Index("index_countries_action_alarm_notification_dismiss", false, Arrays.asList("action_alarm_notification_dismiss"), Arrays.asList("ASC")));
        // Expected unique index lists its six columns in the order add_event_reminder, team_name,
        // alarm_start, artist_artwork, artist_name, rate_yes, the same order as in the CREATE
        // statement; listing them in another order would describe a different index.
        countriesIndicesSet.add(new TableInfo.Index("index_countries_add_event_reminder_team_name_alarm_start_artist_artwork_artist_name_rate_yes", true, Arrays.asList("add_event_reminder", "team_name", "alarm_start", "artist_artwork", "artist_name", "rate_yes"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC", "ASC")));
        TableInfo countriesTableInfo = new TableInfo("countries", countriesColumnsMap, countriesForeignKeysSet, countriesIndicesSet);
        TableInfo countriesTableFromDb = TableInfo.read(supportSQLiteDatabase, "countries");
        // Stops at the first mismatched table, so when both countries and a later table differ,
        // only countries appears in the message.
        if (!countriesTableInfo.equals(countriesTableFromDb)) {
            return new RoomOpenHelper.ValidationResult(false, "countries(com.garlano.mytunerlib.Countries).\n Expected:\n" + countriesTableInfo + "\n Found:\n" + countriesTableFromDb);
        }
        // start: four INTEGER columns, all required, and only the key index expected.
        HashMap<String, TableInfo.Column> startColumnsMap = new HashMap<String, TableInfo.Column>(4);
        startColumnsMap.put("action_alarm_notification_dismiss", new TableInfo.Column("action_alarm_notification_dismiss", "INTEGER", true, 1, null, 1));
        startColumnsMap.put("blurred", new TableInfo.Column("blurred", "INTEGER", true, 0, null, 1));
        startColumnsMap.put("add_event_reminder", new TableInfo.Column("add_event_reminder", "INTEGER", true, 0, null, 1));
        startColumnsMap.put("episode", new TableInfo.Column("episode", "INTEGER", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> startForeignKeysSet = new HashSet<TableInfo.ForeignKey>(0);
        // Capacity 1 for the single expected index on start.
        HashSet<TableInfo.Index> startIndicesSet = new HashSet<TableInfo.Index>(1);
        startIndicesSet.add(new TableInfo.Index("index_start_action_alarm_notification_dismiss", false, Arrays.asList("action_alarm_notification_dismiss"), Arrays.asList("ASC")));
        TableInfo startTableInfo = new TableInfo("start", startColumnsMap, startForeignKeysSet, startIndicesSet);
        TableInfo startTableFromDb = TableInfo.read(supportSQLiteDatabase, "start");
        // Returns failure for start with its expected and found shapes when they differ.
        if (!startTableInfo.equals(startTableFromDb)) {
            return new RoomOpenHelper.ValidationResult(false, "start(com.garlano.mytunerlib.Start).\n Expected:\n" + startTableInfo + "\n Found:\n" + startTableFromDb);
        }
        // store: twelve columns, five of them expected as nullable: bundle, delete, details, item
        // and started.
        HashMap<String, TableInfo.Column> storeColumnsMap = new HashMap<String, TableInfo.Column>(12);
        storeColumnsMap.put("action_alarm_notification_dismiss", new TableInfo.Column("action_alarm_notification_dismiss", "INTEGER", true, 1, null, 1));
        storeColumnsMap.put("add_event_reminder", new TableInfo.Column("add_event_reminder", "INTEGER", true, 0, null, 1));
        storeColumnsMap.put("bundle", new TableInfo.Column("bundle", "TEXT", false, 0, null, 1));
        storeColumnsMap.put("delete", new TableInfo.Column("delete", "TEXT", false, 0, null, 1));
        // details is INTEGER with not-null false, matching its CREATE declaration without NOT
        // NULL.
        storeColumnsMap.put("details", new TableInfo.Column("details", "INTEGER", false, 0, null, 1));
        storeColumnsMap.put("dividers", new TableInfo.Column("dividers", "TEXT", true, 0, null, 1));
        storeColumnsMap.put("item", new TableInfo.Column("item", "INTEGER", false, 0, null, 1));
        storeColumnsMap.put("searched", new TableInfo.Column("searched", "INTEGER", true, 0, null, 1));
        storeColumnsMap.put("external", new TableInfo.Column("external", "INTEGER", true, 0, null, 1));
        storeColumnsMap.put("headline", new TableInfo.Column("headline", "INTEGER", true, 0, null, 1));
        storeColumnsMap.put("started", new TableInfo.Column("started", "TEXT", false, 0, null, 1));
        storeColumnsMap.put("hardware_model", new TableInfo.Column("hardware_model", "INTEGER", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> storeForeignKeysSet = new HashSet<TableInfo.ForeignKey>(0);
        // Three indexes expected on store: the key index, the single-column index on external and
        // the six-column unique index.
        HashSet<TableInfo.Index> storeIndicesSet = new HashSet<TableInfo.Index>(3);
        storeIndicesSet.add(new TableInfo.Index("index_store_action_alarm_notification_dismiss", false, Arrays.asList("action_alarm_notification_dismiss"), Arrays.asList("ASC")));
        storeIndicesSet.add(new TableInfo.Index("index_store_external", false, Arrays.asList("external"), Arrays.asList("ASC")));
        // Expected column order dividers, external, searched, bundle, delete, details with six
        // "ASC" entries; the counts of both lists match at six.
        storeIndicesSet.add(new TableInfo.Index("index_store_dividers_external_searched_bundle_delete_details", true, Arrays.asList("dividers", "external", "searched", "bundle", "delete", "details"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC", "ASC")));
        TableInfo storeTableInfo = new TableInfo("store", storeColumnsMap, storeForeignKeysSet, storeIndicesSet);
        TableInfo storeTableFromDb = TableInfo.read(supportSQLiteDatabase, "store");
        // Any difference in store's columns or its three indexes ends validation here with a
        // failed result.
        if (!storeTableInfo.equals(storeTableFromDb)) {
            return new RoomOpenHelper.ValidationResult(false, "store(com.garlano.mytunerlib.Store).\n Expected:\n" + storeTableInfo + "\n Found:\n" + storeTableFromDb);
        }
        // exceptions: nine required columns; the capacity 9 equals the number of put calls that
        // follow.
        HashMap<String, TableInfo.Column> exceptionsColumnsMap = new HashMap<String, TableInfo.Column>(9);
        exceptionsColumnsMap.put("action_alarm_notification_dismiss", new TableInfo.Column("action_alarm_notification_dismiss", "INTEGER", true, 1, null, 1));
        exceptionsColumnsMap.put("backups", new TableInfo.Column("backups", "TEXT", true, 0, null, 1));
        exceptionsColumnsMap.put("filter_selected_origin", new TableInfo.Column("filter_selected_origin", "TEXT", true, 0, null, 1));
        exceptionsColumnsMap.put("genre_id", new TableInfo.Column("genre_id", "INTEGER", true, 0, null, 1));
        exceptionsColumnsMap.put("add_event_reminder", new TableInfo.Column("add_event_reminder", "INTEGER", true, 0, null, 1));
        exceptionsColumnsMap.put("hardware_model", new TableInfo.Column("hardware_model", "INTEGER", true, 0, null, 1));
        exceptionsColumnsMap.put("image_id", new TableInfo.Column("image_id", "INTEGER", true, 0, null, 1));
        exceptionsColumnsMap.put("times", new TableInfo.Column("times", "INTEGER", true, 0, null, 1));
        exceptionsColumnsMap.put("error_domain", new TableInfo.Column("error_domain", "INTEGER", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> exceptionsForeignKeysSet = new HashSet<TableInfo.ForeignKey>(0);
        // Three indexes expected on exceptions: key, add_event_reminder, and the unique triple.
        HashSet<TableInfo.Index> exceptionsIndicesSet = new HashSet<TableInfo.Index>(3);
        exceptionsIndicesSet.add(new TableInfo.Index("index_exceptions_action_alarm_notification_dismiss", false, Arrays.asList("action_alarm_notification_dismiss"), Arrays.asList("ASC")));
        exceptionsIndicesSet.add(new TableInfo.Index("index_exceptions_add_event_reminder", false, Arrays.asList("add_event_reminder"), Arrays.asList("ASC")));
        // Unique over genre_id, backups, filter_selected_origin in that order, all required
        // columns.
        exceptionsIndicesSet.add(new TableInfo.Index("index_exceptions_genre_id_backups_filter_selected_origin", true, Arrays.asList("genre_id", "backups", "filter_selected_origin"), Arrays.asList("ASC", "ASC", "ASC")));
        TableInfo exceptionsTableInfo = new TableInfo("exceptions", exceptionsColumnsMap, exceptionsForeignKeysSet, exceptionsIndicesSet);
        TableInfo exceptionsTableFromDb = TableInfo.read(supportSQLiteDatabase, "exceptions");
        // Returns failure naming exceptions when the file's shape differs.
        if (!exceptionsTableInfo.equals(exceptionsTableFromDb)) {
            return new RoomOpenHelper.ValidationResult(false, "exceptions(com.garlano.mytunerlib.Exceptions).\n Expected:\n" + exceptionsTableInfo + "\n Found:\n" + exceptionsTableFromDb);
        }
        // radio: eight columns, with sleep and preferences expected as nullable TEXT.
        HashMap<String, TableInfo.Column> radioColumnsMap = new HashMap<String, TableInfo.Column>(8);
        radioColumnsMap.put("action_alarm_notification_dismiss", new TableInfo.Column("action_alarm_notification_dismiss", "INTEGER", true, 1, null, 1));
        radioColumnsMap.put("filter_selected_origin", new TableInfo.Column("filter_selected_origin", "TEXT", true, 0, null, 1));
        radioColumnsMap.put("genre_id", new TableInfo.Column("genre_id", "INTEGER", true, 0, null, 1));
        radioColumnsMap.put("sleep", new TableInfo.Column("sleep", "TEXT", false, 0, null, 1));
        radioColumnsMap.put("preferences", new TableInfo.Column("preferences", "TEXT", false, 0, null, 1));
        radioColumnsMap.put("add_event_reminder", new TableInfo.Column("add_event_reminder", "INTEGER", true, 0, null, 1));
        radioColumnsMap.put("hardware_model", new TableInfo.Column("hardware_model", "INTEGER", true, 0, null, 1));
        radioColumnsMap.put("image_id", new TableInfo.Column("image_id", "INTEGER", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> radioForeignKeysSet = new HashSet<TableInfo.ForeignKey>(0);
        HashSet<TableInfo.Index> radioIndicesSet = new HashSet<TableInfo.Index>(3);
        radioIndicesSet.add(new TableInfo.Index("index_radio_action_alarm_notification_dismiss", false, Arrays.asList("action_alarm_notification_dismiss"), Arrays.asList("ASC")));
        radioIndicesSet.add(new TableInfo.Index("index_radio_add_event_reminder", false, Arrays.asList("add_event_reminder"), Arrays.asList("ASC")));
        // Expected unique index over four columns, two of them nullable, in the order genre_id,
        // filter_selected_origin, preferences, sleep.
        radioIndicesSet.add(new TableInfo.Index("index_radio_genre_id_filter_selected_origin_preferences_sleep", true, Arrays.asList("genre_id", "filter_selected_origin", "preferences", "sleep"), Arrays.asList("ASC", "ASC", "ASC", "ASC")));
        TableInfo radioTableInfo = new TableInfo("radio", radioColumnsMap, radioForeignKeysSet, radioIndicesSet);
        TableInfo radioTableFromDb = TableInfo.read(supportSQLiteDatabase, "radio");
        // Returns failure naming radio when the shapes differ.
        if (!radioTableInfo.equals(radioTableFromDb)) {
            return new RoomOpenHelper.ValidationResult(false, "radio(com.garlano.mytunerlib.Radio).\n Expected:\n" + radioTableInfo + "\n Found:\n" + radioTableFromDb);
        }
        // sequence: twelve columns, five of them nullable; production is expected in the table but
        // is not part of any index.
        HashMap<String, TableInfo.Column> sequenceColumnsMap = new HashMap<String, TableInfo.Column>(12);
        sequenceColumnsMap.put("action_alarm_notification_dismiss", new TableInfo.Column("action_alarm_notification_dismiss", "INTEGER", true, 1, null, 1));
        sequenceColumnsMap.put("filter_selected_origin", new TableInfo.Column("filter_selected_origin", "TEXT", true, 0, null, 1));
        sequenceColumnsMap.put("genre_id", new TableInfo.Column("genre_id", "INTEGER", true, 0, null, 1));
        sequenceColumnsMap.put("identify", new TableInfo.Column("identify", "TEXT", true, 0, null, 1));
        sequenceColumnsMap.put("inserted", new TableInfo.Column("inserted", "INTEGER", false, 0, null, 1));
        sequenceColumnsMap.put("integrity", new TableInfo.Column("integrity", "INTEGER", false, 0, null, 1));
        // production, nullable INTEGER, matches its CREATE declaration without NOT NULL.
        sequenceColumnsMap.put("production", new TableInfo.Column("production", "INTEGER", false, 0, null, 1));
        sequenceColumnsMap.put("retail", new TableInfo.Column("retail", "TEXT", false, 0, null, 1));
        sequenceColumnsMap.put("yesterday", new TableInfo.Column("yesterday", "TEXT", false, 0, null, 1));
        sequenceColumnsMap.put("add_event_reminder", new TableInfo.Column("add_event_reminder", "INTEGER", true, 0, null, 1));
        sequenceColumnsMap.put("hardware_model", new TableInfo.Column("hardware_model", "INTEGER", true, 0, null, 1));
        sequenceColumnsMap.put("image_id", new TableInfo.Column("image_id", "INTEGER", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> sequenceForeignKeysSet = new HashSet<TableInfo.ForeignKey>(0);
        HashSet<TableInfo.Index> sequenceIndicesSet = new HashSet<TableInfo.Index>(3);
        sequenceIndicesSet.add(new TableInfo.Index("index_sequence_action_alarm_notification_dismiss", false, Arrays.asList("action_alarm_notification_dismiss"), Arrays.asList("ASC")));
        sequenceIndicesSet.add(new TableInfo.Index("index_sequence_add_event_reminder", false, Arrays.asList("add_event_reminder"), Arrays.asList("ASC")));
        // Six-column unique index; its column list here must keep the order genre_id, identify,
        // integrity, inserted, retail, yesterday used in the SQL.
        sequenceIndicesSet.add(new TableInfo.Index("index_sequence_genre_id_identify_integrity_inserted_retail_yesterday", true, Arrays.asList("genre_id", "identify", "integrity", "inserted", "retail", "yesterday"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC", "ASC")));
        TableInfo sequenceTableInfo = new TableInfo("sequence", sequenceColumnsMap, sequenceForeignKeysSet, sequenceIndicesSet);
        TableInfo sequenceTableFromDb = TableInfo.read(supportSQLiteDatabase, "sequence");
        // Returns failure naming sequence when the shapes differ.
        if (!sequenceTableInfo.equals(sequenceTableFromDb)) {
            return new RoomOpenHelper.ValidationResult(false, "sequence(com.garlano.mytunerlib.Sequence).\n Expected:\n" + sequenceTableInfo + "\n Found:\n" + sequenceTableFromDb);
        }
        // suppress: seven required columns, including breach_report.
        HashMap<String, TableInfo.Column> suppressColumnsMap = new HashMap<String, TableInfo.Column>(7);
        suppressColumnsMap.put("action_alarm_notification_dismiss", new TableInfo.Column("action_alarm_notification_dismiss", "INTEGER", true, 1, null, 1));
        suppressColumnsMap.put("filter_selected_origin", new TableInfo.Column("filter_selected_origin", "TEXT", true, 0, null, 1));
        suppressColumnsMap.put("genre_id", new TableInfo.Column("genre_id", "INTEGER", true, 0, null, 1));
        suppressColumnsMap.put("breach_report", new TableInfo.Column("breach_report", "INTEGER", true, 0, null, 1));
        suppressColumnsMap.put("add_event_reminder", new TableInfo.Column("add_event_reminder", "INTEGER", true, 0, null, 1));
        suppressColumnsMap.put("hardware_model", new TableInfo.Column("hardware_model", "INTEGER", true, 0, null, 1));
        suppressColumnsMap.put("image_id", new TableInfo.Column("image_id", "INTEGER", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> suppressForeignKeysSet = new HashSet<TableInfo.ForeignKey>(0);
        HashSet<TableInfo.Index> suppressIndicesSet = new HashSet<TableInfo.Index>(3);
        suppressIndicesSet.add(new TableInfo.Index("index_suppress_action_alarm_notification_dismiss", false, Arrays.asList("action_alarm_notification_dismiss"), Arrays.asList("ASC")));
        suppressIndicesSet.add(new TableInfo.Index("index_suppress_add_event_reminder", false, Arrays.asList("add_event_reminder"), Arrays.asList("ASC")));
        // Unique over genre_id, filter_selected_origin and breach_report with three "ASC" entries.
        suppressIndicesSet.add(new TableInfo.Index("index_suppress_genre_id_filter_selected_origin_breach_report", true, Arrays.asList("genre_id", "filter_selected_origin", "breach_report"), Arrays.asList("ASC", "ASC", "ASC")));
        TableInfo suppressTableInfo = new TableInfo("suppress", suppressColumnsMap, suppressForeignKeysSet, suppressIndicesSet);
        TableInfo suppressTableFromDb = TableInfo.read(supportSQLiteDatabase, "suppress");
        // Returns failure naming suppress when the shapes differ.
        if (!suppressTableInfo.equals(suppressTableFromDb)) {
            return new RoomOpenHelper.ValidationResult(false, "suppress(com.garlano.mytunerlib.Suppress).\n Expected:\n" + suppressTableInfo + "\n Found:\n" + suppressTableFromDb);
        }
        // equalizer: nine columns, only share expected as nullable.
        HashMap<String, TableInfo.Column> equalizerColumnsMap = new HashMap<String, TableInfo.Column>(9);
        equalizerColumnsMap.put("action_alarm_notification_dismiss", new TableInfo.Column("action_alarm_notification_dismiss", "INTEGER", true, 1, null, 1));
        equalizerColumnsMap.put("filter_selected_origin", new TableInfo.Column("filter_selected_origin", "TEXT", true, 0, null, 1));
        equalizerColumnsMap.put("genre_id", new TableInfo.Column("genre_id", "INTEGER", true, 0, null, 1));
        equalizerColumnsMap.put("artwork", new TableInfo.Column("artwork", "TEXT", true, 0, null, 1));
        equalizerColumnsMap.put("ignore", new TableInfo.Column("ignore", "TEXT", true, 0, null, 1));
        equalizerColumnsMap.put("add_event_reminder", new TableInfo.Column("add_event_reminder", "INTEGER", true, 0, null, 1));
        equalizerColumnsMap.put("hardware_model", new TableInfo.Column("hardware_model", "INTEGER", true, 0, null, 1));
        equalizerColumnsMap.put("image_id", new TableInfo.Column("image_id", "INTEGER", true, 0, null, 1));
        // share is the single nullable column here and also the last column of the unique index.
        equalizerColumnsMap.put("share", new TableInfo.Column("share", "TEXT", false, 0, null, 1));
        HashSet<TableInfo.ForeignKey> equalizerForeignKeysSet = new HashSet<TableInfo.ForeignKey>(0);
        HashSet<TableInfo.Index> equalizerIndicesSet = new HashSet<TableInfo.Index>(3);
        equalizerIndicesSet.add(new TableInfo.Index("index_equalizer_action_alarm_notification_dismiss", false, Arrays.asList("action_alarm_notification_dismiss"), Arrays.asList("ASC")));
        equalizerIndicesSet.add(new TableInfo.Index("index_equalizer_add_event_reminder", false, Arrays.asList("add_event_reminder"), Arrays.asList("ASC")));
        // Five columns in the unique index with five matching sort orders.
        equalizerIndicesSet.add(new TableInfo.Index("index_equalizer_genre_id_filter_selected_origin_artwork_ignore_share", true, Arrays.asList("genre_id", "filter_selected_origin", "artwork", "ignore", "share"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC")));
        TableInfo equalizerTableInfo = new TableInfo("equalizer", equalizerColumnsMap, equalizerForeignKeysSet, equalizerIndicesSet);
        TableInfo equalizerTableFromDb = TableInfo.read(supportSQLiteDatabase, "equalizer");
        // Returns failure naming equalizer when the shapes differ.
        if (!equalizerTableInfo.equals(equalizerTableFromDb)) {
            return new RoomOpenHelper.ValidationResult(false, "equalizer(com.garlano.mytunerlib.Equalizer).\n Expected:\n" + equalizerTableInfo + "\n Found:\n" + equalizerTableFromDb);
        }
        // traffic: six required columns, only the shared base set.
        HashMap<String, TableInfo.Column> trafficColumnsMap = new HashMap<String, TableInfo.Column>(6);
        trafficColumnsMap.put("action_alarm_notification_dismiss", new TableInfo.Column("action_alarm_notification_dismiss", "INTEGER", true, 1, null, 1));
        trafficColumnsMap.put("filter_selected_origin", new TableInfo.Column("filter_selected_origin", "TEXT", true, 0, null, 1));
        trafficColumnsMap.put("genre_id", new TableInfo.Column("genre_id", "INTEGER", true, 0, null, 1));
        trafficColumnsMap.put("add_event_reminder", new TableInfo.Column("add_event_reminder", "INTEGER", true, 0, null, 1));
        trafficColumnsMap.put("hardware_model", new TableInfo.Column("hardware_model", "INTEGER", true, 0, null, 1));
        trafficColumnsMap.put("image_id", new TableInfo.Column("image_id", "INTEGER", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> trafficForeignKeysSet = new HashSet<TableInfo.ForeignKey>(0);
        HashSet<TableInfo.Index> trafficIndicesSet = new HashSet<TableInfo.Index>(3);
        trafficIndicesSet.add(new TableInfo.Index("index_traffic_action_alarm_notification_dismiss", false, Arrays.asList("action_alarm_notification_dismiss"), Arrays.asList("ASC")));
        trafficIndicesSet.add(new TableInfo.Index("index_traffic_add_event_reminder", false, Arrays.asList("add_event_reminder"), Arrays.asList("ASC")));
        // Expected unique pair genre_id, filter_selected_origin, as in the CREATE statement.
        trafficIndicesSet.add(new TableInfo.Index("index_traffic_genre_id_filter_selected_origin", true, Arrays.asList("genre_id", "filter_selected_origin"), Arrays.asList("ASC", "ASC")));
        TableInfo trafficTableInfo = new TableInfo("traffic", trafficColumnsMap, trafficForeignKeysSet, trafficIndicesSet);
        TableInfo trafficTableFromDb = TableInfo.read(supportSQLiteDatabase, "traffic");
        // Returns failure naming traffic when the shapes differ.
        if (!trafficTableInfo.equals(trafficTableFromDb)) {
            return new RoomOpenHelper.ValidationResult(false, "traffic(com.garlano.mytunerlib.Traffic).\n Expected:\n" + trafficTableInfo + "\n Found:\n" + trafficTableFromDb);
        }
        // circuit: six columns, with team_name and stopped nullable TEXT.
        HashMap<String, TableInfo.Column> circuitColumnsMap = new HashMap<String, TableInfo.Column>(6);
        circuitColumnsMap.put("action_alarm_notification_dismiss", new TableInfo.Column("action_alarm_notification_dismiss", "INTEGER", true, 1, null, 1));
        circuitColumnsMap.put("problem", new TableInfo.Column("problem", "INTEGER", true, 0, null, 1));
        circuitColumnsMap.put("add_event_reminder", new TableInfo.Column("add_event_reminder", "INTEGER", true, 0, null, 1));
        circuitColumnsMap.put("computed", new TableInfo.Column("computed", "INTEGER", true, 0, null, 1));
        circuitColumnsMap.put("team_name", new TableInfo.Column("team_name", "TEXT", false, 0, null, 1));
        circuitColumnsMap.put("stopped", new TableInfo.Column("stopped", "TEXT", false, 0, null, 1));
        HashSet<TableInfo.ForeignKey> circuitForeignKeysSet = new HashSet<TableInfo.ForeignKey>(0);
        // Two indexes expected on circuit: the key index and the unique pair.
        HashSet<TableInfo.Index> circuitIndicesSet = new HashSet<TableInfo.Index>(2);
        circuitIndicesSet.add(new TableInfo.Index("index_circuit_action_alarm_notification_dismiss", false, Arrays.asList("action_alarm_notification_dismiss"), Arrays.asList("ASC")));
        // Unique on add_event_reminder then stopped; the order matters for the comparison.
        circuitIndicesSet.add(new TableInfo.Index("index_circuit_add_event_reminder_stopped", true, Arrays.asList("add_event_reminder", "stopped"), Arrays.asList("ASC", "ASC")));
        TableInfo circuitTableInfo = new TableInfo("circuit", circuitColumnsMap, circuitForeignKeysSet, circuitIndicesSet);
        TableInfo circuitTableFromDb = TableInfo.read(supportSQLiteDatabase, "circuit");
        // Returns failure naming circuit when the shapes differ.
        if (!circuitTableInfo.equals(circuitTableFromDb)) {
            return new RoomOpenHelper.ValidationResult(false, "circuit(com.garlano.mytunerlib.Circuit).\n Expected:\n" + circuitTableInfo + "\n Found:\n" + circuitTableFromDb);
        }
        // home_screen: seven required columns, including sans_serif_medium as INTEGER.
        HashMap<String, TableInfo.Column> homeScreenColumnsMap = new HashMap<String, TableInfo.Column>(7);
        homeScreenColumnsMap.put("action_alarm_notification_dismiss", new TableInfo.Column("action_alarm_notification_dismiss", "INTEGER", true, 1, null, 1));
        homeScreenColumnsMap.put("sans_serif_medium", new TableInfo.Column("sans_serif_medium", "INTEGER", true, 0, null, 1));
        homeScreenColumnsMap.put("filter_selected_origin", new TableInfo.Column("filter_selected_origin", "TEXT", true, 0, null, 1));
        homeScreenColumnsMap.put("genre_id", new TableInfo.Column("genre_id", "INTEGER", true, 0, null, 1));
        homeScreenColumnsMap.put("add_event_reminder", new TableInfo.Column("add_event_reminder", "INTEGER", true, 0, null, 1));
        homeScreenColumnsMap.put("hardware_model", new TableInfo.Column("hardware_model", "INTEGER", true, 0, null, 1));
        homeScreenColumnsMap.put("image_id", new TableInfo.Column("image_id", "INTEGER", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> homeScreenForeignKeysSet = new HashSet<TableInfo.ForeignKey>(0);
        HashSet<TableInfo.Index> homeScreenIndicesSet = new HashSet<TableInfo.Index>(3);
        homeScreenIndicesSet.add(new TableInfo.Index("index_home_screen_action_alarm_notification_dismiss", false, Arrays.asList("action_alarm_notification_dismiss"), Arrays.asList("ASC")));
        homeScreenIndicesSet.add(new TableInfo.Index("index_home_screen_add_event_reminder", false, Arrays.asList("add_event_reminder"), Arrays.asList("ASC")));
        // Expected unique index over genre_id, sans_serif_medium, filter_selected_origin in that
        // order.
        homeScreenIndicesSet.add(new TableInfo.Index("index_home_screen_genre_id_sans_serif_medium_filter_selected_origin", true, Arrays.asList("genre_id", "sans_serif_medium", "filter_selected_origin"), Arrays.asList("ASC", "ASC", "ASC")));
        TableInfo homeScreenTableInfo = new TableInfo("home_screen", homeScreenColumnsMap, homeScreenForeignKeysSet, homeScreenIndicesSet);
        TableInfo homeScreenTableFromDb = TableInfo.read(supportSQLiteDatabase, "home_screen");
        // Returns failure naming home_screen when the shapes differ.
        if (!homeScreenTableInfo.equals(homeScreenTableFromDb)) {
            return new RoomOpenHelper.ValidationResult(false, "home_screen(com.garlano.mytunerlib.HomeScreen).\n Expected:\n" + homeScreenTableInfo + "\n Found:\n" + homeScreenTableFromDb);
        }
        // settings: capacity 111 for the widest table; each put below must match one column of its
        // CREATE statement by name, type, not-null flag and key position.
        HashMap<String, TableInfo.Column> settingsColumnsMap = new HashMap<String, TableInfo.Column>(111);
        settingsColumnsMap.put("action_alarm_notification_dismiss", new TableInfo.Column("action_alarm_notification_dismiss", "INTEGER", true, 1, null, 1));
        settingsColumnsMap.put("add_event_reminder", new TableInfo.Column("add_event_reminder", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("downloaddisable", new TableInfo.Column("downloaddisable", "TEXT", true, 0, null, 1));
        settingsColumnsMap.put("downloadlinks", new TableInfo.Column("downloadlinks", "TEXT", true, 0, null, 1));
        settingsColumnsMap.put("stationsfavorites_timestamp", new TableInfo.Column("stationsfavorites_timestamp", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("calendarsfavorites_timestamp", new TableInfo.Column("calendarsfavorites_timestamp", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("calendarserror", new TableInfo.Column("calendarserror", "INTEGER", true, 0, null, 1));
        // calendarspreference is the first nullable column in settings; the rest of the nullable
        // ones are attributesnotify, attributesplayable, the four swing columns and
        // radios_genresburst_changed.
        settingsColumnsMap.put("calendarspreference", new TableInfo.Column("calendarspreference", "TEXT", false, 0, null, 1));
        settingsColumnsMap.put("calendarsplayer", new TableInfo.Column("calendarsplayer", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("citiesfavorites_timestamp", new TableInfo.Column("citiesfavorites_timestamp", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("citiesbirth", new TableInfo.Column("citiesbirth", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("citiesfailed", new TableInfo.Column("citiesfailed", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("citiesfilter", new TableInfo.Column("citiesfilter", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("citiesbirth_city", new TableInfo.Column("citiesbirth_city", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("citiesnext", new TableInfo.Column("citiesnext", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("citiesoperations", new TableInfo.Column("citiesoperations", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("citiesprev", new TableInfo.Column("citiesprev", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("citiesstartup", new TableInfo.Column("citiesstartup", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("citiessaw_radios_page", new TableInfo.Column("citiessaw_radios_page", "TEXT", true, 0, null, 1));
        settingsColumnsMap.put("citiesappId", new TableInfo.Column("citiesappId", "TEXT", true, 0, null, 1));
        settingsColumnsMap.put("attributesfavorites_timestamp", new TableInfo.Column("attributesfavorites_timestamp", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("attributesplayer", new TableInfo.Column("attributesplayer", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("attributesterms", new TableInfo.Column("attributesterms", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("attributesaction", new TableInfo.Column("attributesaction", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("attributescounter", new TableInfo.Column("attributescounter", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("attributesduration", new TableInfo.Column("attributesduration", "INTEGER", true, 0, null, 1));
        // attributesfavorite is expected as REAL; an INTEGER column of the same name in the file
        // would fail the check.
        settingsColumnsMap.put("attributesfavorite", new TableInfo.Column("attributesfavorite", "REAL", true, 0, null, 1));
        settingsColumnsMap.put("attributesgenre", new TableInfo.Column("attributesgenre", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("attributesmedium", new TableInfo.Column("attributesmedium", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("attributesnetwork", new TableInfo.Column("attributesnetwork", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("attributesnotify", new TableInfo.Column("attributesnotify", "INTEGER", false, 0, null, 1));
        settingsColumnsMap.put("attributesplayable", new TableInfo.Column("attributesplayable", "INTEGER", false, 0, null, 1));
        settingsColumnsMap.put("attributessearch", new TableInfo.Column("attributessearch", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("attributessubscription", new TableInfo.Column("attributessubscription", "REAL", true, 0, null, 1));
        settingsColumnsMap.put("attributesadded_tracks", new TableInfo.Column("attributesadded_tracks", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("attributesauto_reverse", new TableInfo.Column("attributesauto_reverse", "REAL", true, 0, null, 1));
        settingsColumnsMap.put("attributeshome_entertainment", new TableInfo.Column("attributeshome_entertainment", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("attributesplay_by_play", new TableInfo.Column("attributesplay_by_play", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("attributestango", new TableInfo.Column("attributestango", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("attributesaudio_codec", new TableInfo.Column("attributesaudio_codec", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("attributesnational_sources", new TableInfo.Column("attributesnational_sources", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("attributestempo", new TableInfo.Column("attributestempo", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("attributestrue_crime", new TableInfo.Column("attributestrue_crime", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("attributesenjoy_yes", new TableInfo.Column("attributesenjoy_yes", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("customfavorites_timestamp", new TableInfo.Column("customfavorites_timestamp", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("customdescription", new TableInfo.Column("customdescription", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("customepisodes", new TableInfo.Column("customepisodes", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("customteams", new TableInfo.Column("customteams", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("customextra", new TableInfo.Column("customextra", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("customtoggled", new TableInfo.Column("customtoggled", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("customindicator", new TableInfo.Column("customindicator", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("customlocale", new TableInfo.Column("customlocale", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("custommusic", new TableInfo.Column("custommusic", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("customoperation", new TableInfo.Column("customoperation", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("customorigin", new TableInfo.Column("customorigin", "REAL", true, 0, null, 1));
        settingsColumnsMap.put("customscreen", new TableInfo.Column("customscreen", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("customuser", new TableInfo.Column("customuser", "TEXT", true, 0, null, 1));
        settingsColumnsMap.put("customorchestral", new TableInfo.Column("customorchestral", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("programmingfavorites_timestamp", new TableInfo.Column("programmingfavorites_timestamp", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("programmingglobal", new TableInfo.Column("programmingglobal", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("programmingprev_sport", new TableInfo.Column("programmingprev_sport", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("programmingmodel", new TableInfo.Column("programmingmodel", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("programmingsports", new TableInfo.Column("programmingsports", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("programmingsummary", new TableInfo.Column("programmingsummary", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("programmingfulfilled", new TableInfo.Column("programmingfulfilled", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("messagefavorites_timestamp", new TableInfo.Column("messagefavorites_timestamp", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("messagedisconnected", new TableInfo.Column("messagedisconnected", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("messagereminder", new TableInfo.Column("messagereminder", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("awardfavorites_timestamp", new TableInfo.Column("awardfavorites_timestamp", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("awardsolutions", new TableInfo.Column("awardsolutions", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("awardsuite", new TableInfo.Column("awardsuite", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("awardbackup_frequency", new TableInfo.Column("awardbackup_frequency", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("awardcontraption", new TableInfo.Column("awardcontraption", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("awardcoordinate", new TableInfo.Column("awardcoordinate", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("awardencoding", new TableInfo.Column("awardencoding", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("awardevent_type", new TableInfo.Column("awardevent_type", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("awardjunk_files", new TableInfo.Column("awardjunk_files", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("awardmiles", new TableInfo.Column("awardmiles", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("awardperformance", new TableInfo.Column("awardperformance", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("awardqueries", new TableInfo.Column("awardqueries", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("awardreception", new TableInfo.Column("awardreception", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("awardtarget", new TableInfo.Column("awardtarget", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("awardtransition", new TableInfo.Column("awardtransition", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("awardtruncation", new TableInfo.Column("awardtruncation", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("awardsound_analysis", new TableInfo.Column("awardsound_analysis", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("awarderror_domain", new TableInfo.Column("awarderror_domain", "TEXT", true, 0, null, 1));
        // All four swing columns are expected as nullable, including swingfavorites_timestamp,
        // unlike the other favorites_timestamp columns, which are NOT NULL.
        settingsColumnsMap.put("swingfavorites_timestamp", new TableInfo.Column("swingfavorites_timestamp", "INTEGER", false, 0, null, 1));
        settingsColumnsMap.put("swingam_radio", new TableInfo.Column("swingam_radio", "TEXT", false, 0, null, 1));
        settingsColumnsMap.put("swingcharacteristic", new TableInfo.Column("swingcharacteristic", "TEXT", false, 0, null, 1));
        settingsColumnsMap.put("swinglisten_everywhere", new TableInfo.Column("swinglisten_everywhere", "TEXT", false, 0, null, 1));
        settingsColumnsMap.put("circuitfavorites_timestamp", new TableInfo.Column("circuitfavorites_timestamp", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("circuitclicked", new TableInfo.Column("circuitclicked", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("circuitdevice", new TableInfo.Column("circuitdevice", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("circuitdismiss", new TableInfo.Column("circuitdismiss", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("circuitedit", new TableInfo.Column("circuitedit", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("circuithistory", new TableInfo.Column("circuithistory", "REAL", true, 0, null, 1));
        settingsColumnsMap.put("circuitdomain", new TableInfo.Column("circuitdomain", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("circuitenabled", new TableInfo.Column("circuitenabled", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("circuitformat", new TableInfo.Column("circuitformat", "REAL", true, 0, null, 1));
        settingsColumnsMap.put("circuitremove", new TableInfo.Column("circuitremove", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("circuitimage", new TableInfo.Column("circuitimage", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("circuitradios", new TableInfo.Column("circuitradios", "REAL", true, 0, null, 1));
        settingsColumnsMap.put("circuittotal", new TableInfo.Column("circuittotal", "REAL", true, 0, null, 1));
        settingsColumnsMap.put("circuitduration", new TableInfo.Column("circuitduration", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("radios_genresfavorites_timestamp", new TableInfo.Column("radios_genresfavorites_timestamp", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("radios_genrescast_started", new TableInfo.Column("radios_genrescast_started", "INTEGER", true, 0, null, 1));
        // radios_genresburst_changed is the one nullable column in the radios_genres group.
        settingsColumnsMap.put("radios_genresburst_changed", new TableInfo.Column("radios_genresburst_changed", "INTEGER", false, 0, null, 1));
        settingsColumnsMap.put("radios_genresteam_name", new TableInfo.Column("radios_genresteam_name", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("radios_genresstartup", new TableInfo.Column("radios_genresstartup", "INTEGER", true, 0, null, 1));
        settingsColumnsMap.put("radios_genressans_serif_medium", new TableInfo.Column("radios_genressans_serif_medium", "REAL", true, 0, null, 1));
        settingsColumnsMap.put("radios_genrestrue_crime", new TableInfo.Column("radios_genrestrue_crime", "INTEGER", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> settingsForeignKeysSet = new HashSet<TableInfo.ForeignKey>(0);
        // Only one index is expected on settings, the key index.
        HashSet<TableInfo.Index> settingsIndicesSet = new HashSet<TableInfo.Index>(1);
        settingsIndicesSet.add(new TableInfo.Index("index_settings_action_alarm_notification_dismiss", false, Arrays.asList("action_alarm_notification_dismiss"), Arrays.asList("ASC")));
        TableInfo settingsTableInfo = new TableInfo("settings", settingsColumnsMap, settingsForeignKeysSet, settingsIndicesSet);
        TableInfo settingsTableFromDb = TableInfo.read(supportSQLiteDatabase, "settings");
        // A mismatch in any of the 111 column definitions or the key index fails here; the found
        // shape in the message shows which column differs.
        if (!settingsTableInfo.equals(settingsTableFromDb)) {
            return new RoomOpenHelper.ValidationResult(false, "settings(com.garlano.mytunerlib.Settings).\n Expected:\n" + settingsTableInfo + "\n Found:\n" + settingsTableFromDb);
        }
        // dub: seven required columns, airplay being required TEXT.
        HashMap<String, TableInfo.Column> dubColumnsMap = new HashMap<String, TableInfo.Column>(7);
        dubColumnsMap.put("action_alarm_notification_dismiss", new TableInfo.Column("action_alarm_notification_dismiss", "INTEGER", true, 1, null, 1));
        dubColumnsMap.put("filter_selected_origin", new TableInfo.Column("filter_selected_origin", "TEXT", true, 0, null, 1));
        dubColumnsMap.put("genre_id", new TableInfo.Column("genre_id", "INTEGER", true, 0, null, 1));
        dubColumnsMap.put("add_event_reminder", new TableInfo.Column("add_event_reminder", "INTEGER", true, 0, null, 1));
        dubColumnsMap.put("hardware_model", new TableInfo.Column("hardware_model", "INTEGER", true, 0, null, 1));
        dubColumnsMap.put("image_id", new TableInfo.Column("image_id", "INTEGER", true, 0, null, 1));
        dubColumnsMap.put("airplay", new TableInfo.Column("airplay", "TEXT", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> dubForeignKeysSet = new HashSet<TableInfo.ForeignKey>(0);
        HashSet<TableInfo.Index> dubIndicesSet = new HashSet<TableInfo.Index>(3);
        dubIndicesSet.add(new TableInfo.Index("index_dub_action_alarm_notification_dismiss", false, Arrays.asList("action_alarm_notification_dismiss"), Arrays.asList("ASC")));
        dubIndicesSet.add(new TableInfo.Index("index_dub_add_event_reminder", false, Arrays.asList("add_event_reminder"), Arrays.asList("ASC")));
        // Expected unique pair on genre_id and filter_selected_origin.
        dubIndicesSet.add(new TableInfo.Index("index_dub_genre_id_filter_selected_origin", true, Arrays.asList("genre_id", "filter_selected_origin"), Arrays.asList("ASC", "ASC")));
        TableInfo dubTableInfo = new TableInfo("dub", dubColumnsMap, dubForeignKeysSet, dubIndicesSet);
        TableInfo dubTableFromDb = TableInfo.read(supportSQLiteDatabase, "dub");
        // Returns failure naming dub when the shapes differ.
        if (!dubTableInfo.equals(dubTableFromDb)) {
            return new RoomOpenHelper.ValidationResult(false, "dub(com.garlano.mytunerlib.Dub).\n Expected:\n" + dubTableInfo + "\n Found:\n" + dubTableFromDb);
        }
        // navigation: five required columns.
        HashMap<String, TableInfo.Column> navigationColumnsMap = new HashMap<String, TableInfo.Column>(5);
        navigationColumnsMap.put("action_alarm_notification_dismiss", new TableInfo.Column("action_alarm_notification_dismiss", "INTEGER", true, 1, null, 1));
        navigationColumnsMap.put("changed", new TableInfo.Column("changed", "INTEGER", true, 0, null, 1));
        navigationColumnsMap.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, 1));
        navigationColumnsMap.put("burst", new TableInfo.Column("burst", "INTEGER", true, 0, null, 1));
        navigationColumnsMap.put("add_event_reminder", new TableInfo.Column("add_event_reminder", "INTEGER", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> navigationForeignKeysSet = new HashSet<TableInfo.ForeignKey>(0);
        HashSet<TableInfo.Index> navigationIndicesSet = new HashSet<TableInfo.Index>(2);
        navigationIndicesSet.add(new TableInfo.Index("index_navigation_action_alarm_notification_dismiss", false, Arrays.asList("action_alarm_notification_dismiss"), Arrays.asList("ASC")));
        // Unique flag true on a single column, matching the CREATE UNIQUE INDEX on
        // add_event_reminder.
        navigationIndicesSet.add(new TableInfo.Index("index_navigation_add_event_reminder", true, Arrays.asList("add_event_reminder"), Arrays.asList("ASC")));
        TableInfo navigationTableInfo = new TableInfo("navigation", navigationColumnsMap, navigationForeignKeysSet, navigationIndicesSet);
        TableInfo navigationTableFromDb = TableInfo.read(supportSQLiteDatabase, "navigation");
        // Returns failure naming navigation when the shapes differ.
        if (!navigationTableInfo.equals(navigationTableFromDb)) {
            return new RoomOpenHelper.ValidationResult(false, "navigation(com.garlano.mytunerlib.Navigation).\n Expected:\n" + navigationTableInfo + "\n Found:\n" + navigationTableFromDb);
        }
        // app_playback_events: fourteen required columns, six of them REAL.
        HashMap<String, TableInfo.Column> appPlaybackEventsColumnsMap = new HashMap<String, TableInfo.Column>(14);
        appPlaybackEventsColumnsMap.put("action_alarm_notification_dismiss", new TableInfo.Column("action_alarm_notification_dismiss", "INTEGER", true, 1, null, 1));
        appPlaybackEventsColumnsMap.put("backups", new TableInfo.Column("backups", "TEXT", true, 0, null, 1));
        appPlaybackEventsColumnsMap.put("clicked", new TableInfo.Column("clicked", "REAL", true, 0, null, 1));
        appPlaybackEventsColumnsMap.put("device", new TableInfo.Column("device", "REAL", true, 0, null, 1));
        appPlaybackEventsColumnsMap.put("history", new TableInfo.Column("history", "REAL", true, 0, null, 1));
        appPlaybackEventsColumnsMap.put("alarm", new TableInfo.Column("alarm", "INTEGER", true, 0, null, 1));
        appPlaybackEventsColumnsMap.put("add_event_reminder", new TableInfo.Column("add_event_reminder", "INTEGER", true, 0, null, 1));
        appPlaybackEventsColumnsMap.put("preference_changed", new TableInfo.Column("preference_changed", "INTEGER", true, 0, null, 1));
        appPlaybackEventsColumnsMap.put("play_from_search", new TableInfo.Column("play_from_search", "INTEGER", true, 0, null, 1));
        appPlaybackEventsColumnsMap.put("push_token", new TableInfo.Column("push_token", "INTEGER", true, 0, null, 1));
        appPlaybackEventsColumnsMap.put("image", new TableInfo.Column("image", "REAL", true, 0, null, 1));
        appPlaybackEventsColumnsMap.put("display", new TableInfo.Column("display", "REAL", true, 0, null, 1));
        appPlaybackEventsColumnsMap.put("format", new TableInfo.Column("format", "REAL", true, 0, null, 1));
        appPlaybackEventsColumnsMap.put("info", new TableInfo.Column("info", "INTEGER", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> appPlaybackEventsForeignKeysSet = new HashSet<TableInfo.ForeignKey>(0);
        HashSet<TableInfo.Index> appPlaybackEventsIndicesSet = new HashSet<TableInfo.Index>(2);
        appPlaybackEventsIndicesSet.add(new TableInfo.Index("index_app_playback_events_action_alarm_notification_dismiss", false, Arrays.asList("action_alarm_notification_dismiss"), Arrays.asList("ASC")));
        // Unique on backups alone, matching the single-column unique index created for this table.
        appPlaybackEventsIndicesSet.add(new TableInfo.Index("index_app_playback_events_backups", true, Arrays.asList("backups"), Arrays.asList("ASC")));
        TableInfo appPlaybackEventsTableInfo = new TableInfo("app_playback_events", appPlaybackEventsColumnsMap, appPlaybackEventsForeignKeysSet, appPlaybackEventsIndicesSet);
        TableInfo appPlaybackEventsTableFromDb = TableInfo.read(supportSQLiteDatabase, "app_playback_events");
        // Returns failure naming app_playback_events when the shapes differ.
        if (!appPlaybackEventsTableInfo.equals(appPlaybackEventsTableFromDb)) {
            return new RoomOpenHelper.ValidationResult(false, "app_playback_events(com.garlano.mytunerlib.AppPlaybackEvents).\n Expected:\n" + appPlaybackEventsTableInfo + "\n Found:\n" + appPlaybackEventsTableFromDb);
        }
        // file_name: seven columns, three of them nullable TEXT.
        HashMap<String, TableInfo.Column> fileNameColumnsMap = new HashMap<String, TableInfo.Column>(7);
        fileNameColumnsMap.put("action_alarm_notification_dismiss", new TableInfo.Column("action_alarm_notification_dismiss", "INTEGER", true, 1, null, 1));
        fileNameColumnsMap.put("record_date", new TableInfo.Column("record_date", "TEXT", false, 0, null, 1));
        fileNameColumnsMap.put("device_type", new TableInfo.Column("device_type", "TEXT", true, 0, null, 1));
        fileNameColumnsMap.put("disable_ads", new TableInfo.Column("disable_ads", "TEXT", false, 0, null, 1));
        fileNameColumnsMap.put("add_event_reminder", new TableInfo.Column("add_event_reminder", "INTEGER", true, 0, null, 1));
        fileNameColumnsMap.put("artist", new TableInfo.Column("artist", "INTEGER", true, 0, null, 1));
        fileNameColumnsMap.put("custom_rater", new TableInfo.Column("custom_rater", "TEXT", false, 0, null, 1));
        HashSet<TableInfo.ForeignKey> fileNameForeignKeysSet = new HashSet<TableInfo.ForeignKey>(0);
        // Three indexes expected and none of them on the key column, in step with createAllTables,
        // which creates no key index for file_name.
        HashSet<TableInfo.Index> fileNameIndicesSet = new HashSet<TableInfo.Index>(3);
        // Only index on file_name with the unique flag, over device_type then artist.
        fileNameIndicesSet.add(new TableInfo.Index("index_file_name_device_type_artist", true, Arrays.asList("device_type", "artist"), Arrays.asList("ASC", "ASC")));
        fileNameIndicesSet.add(new TableInfo.Index("index_file_name_artist_add_event_reminder", false, Arrays.asList("artist", "add_event_reminder"), Arrays.asList("ASC", "ASC")));
        fileNameIndicesSet.add(new TableInfo.Index("index_file_name_artist_custom_rater", false, Arrays.asList("artist", "custom_rater"), Arrays.asList("ASC", "ASC")));
        TableInfo fileNameTableInfo = new TableInfo("file_name", fileNameColumnsMap, fileNameForeignKeysSet, fileNameIndicesSet);
        TableInfo fileNameTableFromDb = TableInfo.read(supportSQLiteDatabase, "file_name");
        // Last table checked; a mismatch here still returns failure naming file_name.
        if (!fileNameTableInfo.equals(fileNameTableFromDb)) {
            return new RoomOpenHelper.ValidationResult(false, "file_name(com.garlano.mytunerlib.FileName).\n Expected:\n" + fileNameTableInfo + "\n Found:\n" + fileNameTableFromDb);
        }
        // Reached only after all seventeen comparisons succeed; true with a null message reports
        // the schema as valid.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
