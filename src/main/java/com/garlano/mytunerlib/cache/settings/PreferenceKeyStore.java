/*
 * Exposes preference key names and simple writers over one SharedPreferences. Each key name comes
 * from a Kotlin lazy, so its initializer runs on first use and later reads reuse the result.
 * Composite keys join a lazily built prefix, an underscore and a suffix. Each put method opens its
 * own editor and commits at once, so two puts are two separate disk writes, not one atomic change.
 */
package com.garlano.mytunerlib.cache.settings;

import android.content.SharedPreferences;

import com.garlano.mytunerlib.versioning.SchemaVersion;
import com.garlano.mytunerlib.cache.settings.store.PreferenceStore;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class PreferenceKeyStore implements PreferenceStore {

    public final Lazy firstRunKey;
    public final SharedPreferences preferences;
    public final Lazy lastSyncKey;
    public final Lazy artistKey;
    public final Lazy volumeKey;
    public final Lazy genreKey;
    public final Lazy queueKey;
    public final Lazy sortKey;
    public final Lazy repeatKey;
    public final Lazy shuffleKey;
    public final Lazy equalizerKey;
    public final Lazy trackKeyPrefix;
    public final Lazy albumKey;
    public final Lazy playlistKey;
    public final Lazy lyricsKey;
    public final Lazy coverKey;
    public final Lazy radioKey;
    public final Lazy historyKey;
    public final Lazy keyPrefix;

    /**
     * Static, so every instance and PreferenceKeys.indexedKey share one prefix value, built on
     * first access.
     */
    public static final Lazy prefix = LazyKt.lazy(CustomRadiosKey.INSTANCE);

    /**
     * Only the preferences reference is stored eagerly; none of the key initializers runs here.
     * FirstRunKey and VolumeKey receive this instance, so they can read the preferences field when
     * they are first evaluated.
     */
    public PreferenceKeyStore(SharedPreferences preferences) {
        this.preferences = preferences;
        lastSyncKey = LazyKt.lazy(RadiosKey.INSTANCE);
        firstRunKey = LazyKt.lazy(new FirstRunKey(this));
        artistKey = LazyKt.lazy(PlayingKey.INSTANCE);
        volumeKey = LazyKt.lazy(new VolumeKey(this));
        genreKey = LazyKt.lazy(ExtraCalendarKey.INSTANCE);
        queueKey = LazyKt.lazy(OsPushTokenKey.INSTANCE);
        sortKey = LazyKt.lazy(ArtistKey.INSTANCE);
        repeatKey = LazyKt.lazy(RepeatKey.INSTANCE);
        shuffleKey = LazyKt.lazy(ShuffleKey.INSTANCE);
        equalizerKey = LazyKt.lazy(EqualizerKey.INSTANCE);
        trackKeyPrefix = LazyKt.lazy(TrackKeyPrefix.INSTANCE);
        albumKey = LazyKt.lazy(AlbumKey.INSTANCE);
        playlistKey = LazyKt.lazy(PlaylistKey.INSTANCE);
        lyricsKey = LazyKt.lazy(LyricsKey.INSTANCE);
        coverKey = LazyKt.lazy(CoverKey.INSTANCE);
        radioKey = LazyKt.lazy(RadioKey.INSTANCE);
        historyKey = LazyKt.lazy(HistoryKey.INSTANCE);
        keyPrefix = LazyKt.lazy(KeyPrefix.INSTANCE);
    }

    public String getLastSyncKey() {
        return (String) lastSyncKey.getValue();
    }

    public String getArtistKey() {
        return (String) artistKey.getValue();
    }

    /**
     * Appends an underscore and the schema version to the track prefix. For example, version 3
     * yields the prefix followed by "_3", which gives each schema version its own key.
     */
    public String getTrackKey(SchemaVersion schemaVersion) {
        return (String) trackKeyPrefix.getValue() + "_" + schemaVersion.getVersion();
    }

    public String getKeyWithPrefix(String rawKey) {
        return (String) keyPrefix.getValue() + "_" + rawKey;
    }

    /**
     * commit writes synchronously and returns whether the write succeeded. A false result means
     * the value was not persisted, so callers that ignore it lose that signal.
     */
    public boolean putLong(String key, long value) {
        return preferences.edit().putLong(key, value).commit();
    }

    public boolean putString(String key, String value) {
        return preferences.edit().putString(key, value).commit();
    }

    public boolean putBoolean(String key, boolean value) {
        return preferences.edit().putBoolean(key, value).commit();
    }
}
