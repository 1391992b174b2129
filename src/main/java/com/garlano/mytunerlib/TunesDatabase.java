/*
 * Declares the Room database: its seventeen entity tables, the schema version and the type
 * converters that apply to every DAO and entity. TunesDatabase_Impl is the concrete subclass Room
 * instantiates from this declaration. TunesDatabaseBuilder.createDatabase builds it and then
 * attaches the two preference stores held in its fields. Those fields are plain, so they stay null
 * on any instance not made through createDatabase.
 */
package com.garlano.mytunerlib;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.garlano.mytunerlib.cache.TextContent;
import com.garlano.mytunerlib.cache.store.CellInfo2;
import com.garlano.mytunerlib.cache.store.CircuitEntity;
import com.garlano.mytunerlib.cache.store.priority.EqualizerEntity;
import com.garlano.mytunerlib.cache.store.priority.HomeScreenEntry;
import com.garlano.mytunerlib.cache.store.priority.unit.EpisodeItem;
import com.garlano.mytunerlib.tracking.location.FileNameEntity;
import com.garlano.mytunerlib.tracking.location.data.PlaybackEvent;
import com.garlano.mytunerlib.core.AppContext;
import com.garlano.mytunerlib.core.FileEntity;
import com.garlano.mytunerlib.text.parse.LongListParser;
import com.garlano.mytunerlib.text.parse.ints.IntListParser;
import com.garlano.mytunerlib.model2.MediaItem;
import com.garlano.mytunerlib.registry.StateRegistry;
import com.garlano.mytunerlib.database.dao.radio.DatabaseHolder;
import com.garlano.mytunerlib.database.playerstate.helpers.conversion.ChantJson;
import com.garlano.mytunerlib.app.LiveItem;
import com.garlano.mytunerlib.homescreen.EmptyPlaceholder;
import com.garlano.mytunerlib.model.prefs.TimedEvent;
import com.garlano.mytunerlib.model.prefs.settings.extra.DeviceScanEvent;
import com.garlano.mytunerlib.location.UnsupportedSequence;
import com.garlano.mytunerlib.navigation.db.SearchPage;
import com.garlano.mytunerlib.cache.settings.store.PreferenceEditor;
import com.garlano.mytunerlib.storage.prefs.SharedPrefsStore;
import com.garlano.mytunerlib.session.model.factory.RequestModes;
import com.garlano.mytunerlib.request.SuppressEntity;
import com.garlano.mytunerlib.request.params.CachedItem;

/**
 * The builder uses destructive fallback, so raising the version without a Migration wipes existing
 * data; exportSchema has Room write each version's schema JSON when a schema location is
 * configured.
 */
@SuppressWarnings("unused")
@Database(
        entities = {
                FileEntity.class,
                MediaItem.class,
                TimedEvent.class,
                DeviceScanEvent.class,
                CellInfo2.class,
                CachedItem.class,
                TextContent.class,
                SuppressEntity.class,
                EqualizerEntity.class,
                EpisodeItem.class,
                CircuitEntity.class,
                HomeScreenEntry.class,
                AppContext.class,
                LiveItem.class,
                SearchPage.class,
                PlaybackEvent.class,
                FileNameEntity.class
        },
        version = 62,
        exportSchema = true
)
@TypeConverters({StateRegistry.class, LongListParser.class, RequestModes.class, DatabaseHolder.class, ChantJson.class, IntListParser.class, EmptyPlaceholder.class})
public abstract class TunesDatabase extends RoomDatabase implements PreferenceEditor {
    public static final Object lock = new Object();

    // Volatile, so a value written by one thread is visible to readers on other threads without
    // extra locking.
    public static volatile TunesDatabase instance;

    // Store over the "navigation" preferences; createDatabase assigns it right after build.
    public SharedPrefsStore navigationStore;

    // Wraps the preferences file whose name comes from UnsupportedSequence.prefsName;
    // createDatabase also assigns it.
    public UnsupportedSequence preferences;

}
