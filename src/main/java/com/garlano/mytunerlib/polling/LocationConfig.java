package com.garlano.mytunerlib.polling;

import android.content.Context;

import com.garlano.mytunerlib.core.FileEntity;
import com.garlano.mytunerlib.alarmsync.Cacheable;
import com.garlano.mytunerlib.alarmsync.PlaybackRepository;
import com.garlano.mytunerlib.alarmsync.StorageManager;
import com.garlano.mytunerlib.storage.callback.StorageCallback;
import com.garlano.mytunerlib.error.filter.CompatUtils;
import com.garlano.mytunerlib.playback.dao.PlaybackRepositoryFactory;
import com.garlano.mytunerlib.playback.dao.PlaybackSource;
import com.garlano.mytunerlib.tracking.Locatable;
import com.garlano.mytunerlib.tracking.StreamKeys;
import com.garlano.mytunerlib.tracking.location.TrackerState;
import com.garlano.mytunerlib.tracking.location.data.RequestMarker;

import kotlin.collections.CollectionsKt;

public final class LocationConfig {
    public final StorageCallback settings;
    public final Context context;
    public final Cacheable prefs;
    public final RequestMarker cache;
    public final Locatable store;
    public final PlaybackSource locationProvider;

    /**
     * Builds the PlaybackSource from the context and the enabled flag, then hands off to the full
     * constructor.
     */
    public LocationConfig(Context context, StorageManager storageManager, PlaybackRepository playbackRepository, boolean enabled, TrackerState trackerState, StreamKeys streamKeys) {
        this(context, storageManager, playbackRepository, trackerState, streamKeys, PlaybackRepositoryFactory.create(context, enabled));
    }

    /**
     * True only if location permission is granted and the newest stored location is younger than
     * the threshold.
     */
    public final boolean hasRecentLocation() {
        Context context = this.context;
        // Either coarse or fine permission is enough. Without both, history is never read and the
        // result is false.
        if (CompatUtils.hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION")
                || CompatUtils.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION")) {
            // The cast holds because both constructors store a StorageManager in settings. Only
            // the single latest history entry is fetched.
            FileEntity fileEntity = (FileEntity) CollectionsKt.firstOrNull(((StorageManager) settings).repository.locationHistory().dao.getLatest(1));
            if (fileEntity != null) {
                final long last = fileEntity.timestamp;
                // The difference is in milliseconds. A timestamp later than now gives a negative
                // difference, which counts as recent.
                if (System.currentTimeMillis() - last < 172934914L) {
                    return true;
                }
            }
        }
        return false;
    }

    public LocationConfig(Context context, StorageManager settings, PlaybackRepository playbackRepository, TrackerState trackerState, StreamKeys store, PlaybackSource locationProvider) {
        this.context = context;
        this.settings = settings;
        this.prefs = playbackRepository;
        this.cache = trackerState;
        this.store = store;
        this.locationProvider = locationProvider;
    }
}
