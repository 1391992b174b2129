/*
 * Maps strategy and record objects to the DAO that serves them, and clears every table, all on top
 * of one TunesDatabase. resolveDao picks a getter by the value's runtime type. Each getter creates
 * its DAO lazily in a field of the TunesDatabase_Impl instance, using double-checked locking on
 * that instance, so every DaoProvider built on the same database shares the same DAO objects.
 * Fourteen getters wrap the cached DAO in a fresh adapter on each call, while getHistoryDao
 * returns the cached DAO itself. clearAllTables walks the getters in a fixed order and calls
 * clear2 on each underlying DAO.
 */
package com.garlano.mytunerlib.data.repository;

import com.garlano.mytunerlib.TunesDatabase;
import com.garlano.mytunerlib.TunesDatabase_Impl;
import com.garlano.mytunerlib.app.LibraryApplication;
import com.garlano.mytunerlib.cache.CacheStore;
import com.garlano.mytunerlib.cache.store.CacheRecord;
import com.garlano.mytunerlib.cache.store.DiskCache;
import com.garlano.mytunerlib.cache.store.priority.EvictionTask;
import com.garlano.mytunerlib.cache.store.priority.PrefetchTask;
import com.garlano.mytunerlib.cache.store.priority.unit.UnitTask;
import com.garlano.mytunerlib.core.DefaultStrategy;
import com.garlano.mytunerlib.core.FallbackStrategy;
import com.garlano.mytunerlib.core.NullStrategy;
import com.garlano.mytunerlib.core.model2.NavigationStrategy;
import com.garlano.mytunerlib.core.model2.StationStrategy;
import com.garlano.mytunerlib.core.model2.base.Strategy;
import com.garlano.mytunerlib.sync2.ItemViewHolder;
import com.garlano.mytunerlib.deps.factories.FileDao;
import com.garlano.mytunerlib.cache.settings.SettingsProvider;
import com.garlano.mytunerlib.cache.settings.store.PreferenceEditor;
import com.garlano.mytunerlib.database.dao.TrafficDaoImpl;
import com.garlano.mytunerlib.dao2.ItemDao;
import com.garlano.mytunerlib.history.NavigationEntryDao;
import com.garlano.mytunerlib.model.SuppressDaoImpl;
import com.garlano.mytunerlib.model.db.room.HomeScreenDaoImpl;
import com.garlano.mytunerlib.model.db.room.audio.equalizer.EqualizerDaoImpl;
import com.garlano.mytunerlib.model.prefs.ReportEvent;
import com.garlano.mytunerlib.model.prefs.settings.extra.ExtraEvent;
import com.garlano.mytunerlib.navigation.db.NavigationDaoImpl;
import com.garlano.mytunerlib.navigation.db.NavigationRecord;
import com.garlano.mytunerlib.navigation.db.NavigationStore;
import com.garlano.mytunerlib.sequence.dao.SequenceDaoImpl;
import com.garlano.mytunerlib.network.playback.dao.FileNameDao;
import com.garlano.mytunerlib.network.playback.dao.FileNameDaoImpl;
import com.garlano.mytunerlib.playback.dao.PlaybackEventDao;
import com.garlano.mytunerlib.persistence.dao.DubDaoImpl;
import com.garlano.mytunerlib.persistence.dao.PlaybackEventDaoImpl;
import com.garlano.mytunerlib.circuit.dao.CircuitDaoImpl;
import com.garlano.mytunerlib.exception.dao.ExceptionDao;
import com.garlano.mytunerlib.persistence.dao.misc.errors.startup.StartDaoImpl;
import com.garlano.mytunerlib.request.FetcherProvider;
import com.garlano.mytunerlib.request.params.RequestParams;
import com.garlano.mytunerlib.storage.PlaylistDaoImpl;
import com.garlano.mytunerlib.dao.CountryDaoImpl;
import com.garlano.mytunerlib.database.radio.RadioDaoImpl;
import com.garlano.mytunerlib.data.StoreDao;
import com.garlano.mytunerlib.alarms.delegates.DelegatingItemDao;
import com.garlano.mytunerlib.alarms.delegates.roomdao.RoomItemDao;
import com.garlano.mytunerlib.tracking.location.ClusterEntry;
import com.garlano.mytunerlib.tracking.location.data.SearchResult;

import kotlin.NoWhenBranchMatchedException;

public final class DaoProvider {
    /**
     * Typed as PreferenceEditor but set from a TunesDatabase. The getters cast it to
     * TunesDatabase_Impl, so an instance of any other class makes each getter throw
     * ClassCastException.
     */
    public final PreferenceEditor database;
    
    /**
     * Only stores the database; no DAO is created until a getter runs.
     */
    public DaoProvider( TunesDatabase tunesDatabase )
    {
        this.database = tunesDatabase;
    }
    
    
    /**
     * Tests the value's runtime type against a fixed chain where the first matching branch wins,
     * so a value that is an instance of two listed types gets the earlier branch's DAO.
     * FallbackStrategy and StationStrategy both lead to getStationDao. Every other branch calls a
     * different getter or reads a different database field.
     */
    public final ItemDao resolveDao( Strategy value ) {
        ItemDao resolver;

        if ( value instanceof FallbackStrategy ) {
            resolver = this.getStationDao();
        } else if ( value instanceof CacheRecord ) {
            resolver = this.getTrackDao();
        } else if ( value instanceof NavigationStore ) {
            resolver = this.getHistoryDao();
        } else if ( value instanceof NavigationStrategy ) {
            // NavigationStrategy and NavigationRecord take fields straight off TunesDatabase
            // instead of going through a lazy getter, so no wrapper is built for them.
            resolver = ((TunesDatabase)this.database).navigationStore;
        } else if ( value instanceof NavigationRecord ) {
            resolver = ((TunesDatabase)this.database).preferences;
        } else if ( value instanceof StationStrategy ) {
            resolver = this.getStationDao();
        } else if ( value instanceof NullStrategy ) {
            resolver = this.getCacheDao();
        } else if ( value instanceof DefaultStrategy ) {
            resolver = this.getSearchDao();
        } else if ( value instanceof ReportEvent ) {
            resolver = this.getPodcastDao();
        } else if ( value instanceof ExtraEvent ) {
            resolver = this.getOfflineDao();
        } else if ( value instanceof PrefetchTask ) {
            resolver = this.getGenreDao();
        } else if ( value instanceof CacheStore ) {
            resolver = this.getArtistDao();
        } else if ( value instanceof DiskCache ) {
            resolver = this.getAlbumDao();
        } else if ( value instanceof EvictionTask ) {
            resolver = this.getLibraryDao();
        } else if ( value instanceof LibraryApplication ) {
            resolver = this.getSettingsDao();
        } else if ( value instanceof UnitTask ) {
            resolver = this.getDownloadDao();
        } else if ( value instanceof FetcherProvider ) {
            resolver = this.getRecentDao();
        } else if ( value instanceof RequestParams ) {
            resolver = this.getQueueDao();
        } else if ( value instanceof SearchResult ) {
            resolver = this.getFavoriteDao();
        } else {
            // Reaching here means no earlier type matched; anything but a ClusterEntry, including
            // null (which fails every instanceof), throws NoWhenBranchMatchedException.
            if (!( value instanceof ClusterEntry )) {
                throw new NoWhenBranchMatchedException();
            }

            resolver = this.getPlaylistDao();
        }

        return resolver;
    }
    
    
    
    /**
     * Calls clear2 on the DAO behind every getter except getQueueDao, plus the two TunesDatabase
     * fields, one after another. Each getter call creates its DAO if it is not yet cached, so the
     * first call here instantiates all of them. If one clear2 throws, the later ones do not run
     * and the tables already cleared stay empty.
     */
    public final void clearAllTables() {
        this.getCacheDao().database.clear2();
        this.getStationDao().database.clear2();
        this.getPodcastDao().delegate.clear2();
        this.getOfflineDao().database.clear2();
        this.getAlbumDao().delegate.clear2();
        // The ExceptionDao that getQueueDao would wrap is fetched inline with the same
        // double-checked locking and cleared directly, without building a DelegatingItemDao. It is
        // the same cached instance getQueueDao uses.
        TunesDatabase_Impl tunesDatabase = (TunesDatabase_Impl)this.database;
        ItemDao exceptionDao;
        if (tunesDatabase.exceptionDao != null) {
            exceptionDao = tunesDatabase.exceptionDao;
        } else {
            synchronized (tunesDatabase) {
                if (tunesDatabase.exceptionDao == null) {
                    tunesDatabase.exceptionDao = new ExceptionDao(tunesDatabase);
                }
                exceptionDao = tunesDatabase.exceptionDao;
            }
        }
        exceptionDao.clear2();
        this.getArtistDao().delegate.clear2();
        this.getRecentDao().delegate.clear2();
        this.getLibraryDao().delegate.clear2();
        this.getDownloadDao().delegate.clear2();
        this.getTrackDao().database.clear2();
        this.getGenreDao().delegate.clear2();
        this.getSearchDao().delegate.clear2();
        this.getSettingsDao().delegate.clear2();
        // getHistoryDao already returns the cached DAO, so clear2 is called on it directly instead
        // of through a wrapper field.
        this.getHistoryDao().clear2();
        ((TunesDatabase)this.database).navigationStore.clear2();
        ((TunesDatabase)this.database).preferences.clear2();
        this.getFavoriteDao().database.clear2();
        this.getPlaylistDao().database.clear2();
    }
    
    /**
     * Serves ClusterEntry in resolveDao, and clearAllTables clears through the returned
     * FileNameDao's database field. The cached SequenceDaoImpl is shared, but each call builds a
     * new FileNameDao around it.
     */
    public final FileNameDao getPlaylistDao() {
        TunesDatabase_Impl tunesDatabase = (TunesDatabase_Impl)this.database;
        SequenceDaoImpl sequenceDao;
        // This unlocked check lets calls skip the lock once the DAO exists.
        if (tunesDatabase.sequenceDao != null) {
            sequenceDao = tunesDatabase.sequenceDao;
        } else {
            synchronized (tunesDatabase) {
                // The check is repeated under the lock on the database instance because another
                // thread may have created the DAO between the first check and taking the lock.
                // Without it, two racing threads could each store their own instance.
                if (tunesDatabase.sequenceDao == null) {
                    tunesDatabase.sequenceDao = new SequenceDaoImpl(tunesDatabase);
                }
                sequenceDao = tunesDatabase.sequenceDao;
            }
        }
        return new FileNameDao(sequenceDao);
    }
    
    /**
     * Same lazy pattern for suppressDao, wrapped in a new DelegatingItemDao on each call.
     * resolveDao returns it for PrefetchTask, and clearAllTables clears it through the wrapper's
     * delegate field.
     */
    public final DelegatingItemDao getGenreDao() {
        TunesDatabase_Impl tunesDatabase = (TunesDatabase_Impl)this.database;
        SuppressDaoImpl suppressDao;
        if (tunesDatabase.suppressDao != null) {
            suppressDao = tunesDatabase.suppressDao;
        } else {
            synchronized (tunesDatabase) {
                if (tunesDatabase.suppressDao == null) {
                    tunesDatabase.suppressDao = new SuppressDaoImpl(tunesDatabase);
                }
                suppressDao = tunesDatabase.suppressDao;
            }
        }
        return new DelegatingItemDao(suppressDao);
    }
    
    /**
     * Unlike the other getters, this returns the cached NavigationDaoImpl held in the settingsDao
     * field with no wrapper, so every call yields the same object. It serves NavigationStore in
     * resolveDao. The early return skips the lock once the field is set.
     */
    public final NavigationDaoImpl getHistoryDao() {
        TunesDatabase_Impl tunesDatabase = (TunesDatabase_Impl)this.database;
        if (tunesDatabase.settingsDao != null) {
            return tunesDatabase.settingsDao;
        }
        NavigationDaoImpl settingsDao;
        synchronized (tunesDatabase) {
            // The check is repeated under the lock so that only one NavigationDaoImpl is ever
            // stored for this database.
            if (tunesDatabase.settingsDao == null) {
                tunesDatabase.settingsDao = new NavigationDaoImpl(tunesDatabase);
            }
            settingsDao = tunesDatabase.settingsDao;
        }
        return settingsDao;
    }
    
    /**
     * Lazily creates the StartDaoImpl and wraps it in a new DelegatingItemDao. resolveDao returns
     * it for DiskCache, and clearAllTables clears it through the delegate field.
     */
    public final DelegatingItemDao getAlbumDao() {
        TunesDatabase_Impl tunesDatabase = (TunesDatabase_Impl)this.database;
        StartDaoImpl startDao;
        if (tunesDatabase.startDao != null) {
            startDao = tunesDatabase.startDao;
        } else {
            synchronized (tunesDatabase) {
                if (tunesDatabase.startDao == null) {
                    tunesDatabase.startDao = new StartDaoImpl(tunesDatabase);
                }
                startDao = tunesDatabase.startDao;
            }
        }
        return new DelegatingItemDao(startDao);
    }
    
    /**
     * Lazily creates the EqualizerDaoImpl and returns it in a new DelegatingItemDao. It is chosen
     * for CacheStore and cleared through the delegate field.
     */
    public final DelegatingItemDao getArtistDao() {
        TunesDatabase_Impl tunesDatabase = (TunesDatabase_Impl)this.database;
        EqualizerDaoImpl equalizerDao;
        if (tunesDatabase.equalizerDao != null) {
            equalizerDao = tunesDatabase.equalizerDao;
        } else {
            synchronized (tunesDatabase) {
                if (tunesDatabase.equalizerDao == null) {
                    tunesDatabase.equalizerDao = new EqualizerDaoImpl(tunesDatabase);
                }
                equalizerDao = tunesDatabase.equalizerDao;
            }
        }
        return new DelegatingItemDao(equalizerDao);
    }
    
    /**
     * Lazily creates the RadioDaoImpl and wraps it in a new ItemViewHolder. It is the target of
     * both FallbackStrategy and StationStrategy in resolveDao, and clearAllTables clears it
     * through the database field.
     */
    public final ItemViewHolder getStationDao() {
        TunesDatabase_Impl tunesDatabase = (TunesDatabase_Impl)this.database;
        RadioDaoImpl radioDao;
        if (tunesDatabase.radioDao != null) {
            radioDao = tunesDatabase.radioDao;
        } else {
            synchronized (tunesDatabase) {
                if (tunesDatabase.radioDao == null) {
                    tunesDatabase.radioDao = new RadioDaoImpl(tunesDatabase);
                }
                radioDao = tunesDatabase.radioDao;
            }
        }
        return new ItemViewHolder(radioDao);
    }
    
    /**
     * Lazily creates the NavigationEntryDao in the navigationDao field and wraps it in a new
     * DelegatingItemDao. It serves DefaultStrategy and is cleared through the delegate field.
     */
    public final DelegatingItemDao getSearchDao() {
        TunesDatabase_Impl tunesDatabase = (TunesDatabase_Impl)this.database;
        NavigationEntryDao navigationDao;
        if (tunesDatabase.navigationDao != null) {
            navigationDao = tunesDatabase.navigationDao;
        } else {
            synchronized (tunesDatabase) {
                if (tunesDatabase.navigationDao == null) {
                    tunesDatabase.navigationDao = new NavigationEntryDao(tunesDatabase);
                }
                navigationDao = tunesDatabase.navigationDao;
            }
        }
        return new DelegatingItemDao(navigationDao);
    }
    
    /**
     * Lazily creates the FileNameDaoImpl and wraps it in a new PlaybackEventDao. It serves
     * SearchResult, and clearAllTables clears it through the database field.
     */
    public final PlaybackEventDao getFavoriteDao() {
        TunesDatabase_Impl tunesDatabase = (TunesDatabase_Impl)this.database;
        FileNameDaoImpl fileNameDao;
        if (tunesDatabase.fileNameDao != null) {
            fileNameDao = tunesDatabase.fileNameDao;
        } else {
            synchronized (tunesDatabase) {
                if (tunesDatabase.fileNameDao == null) {
                    tunesDatabase.fileNameDao = new FileNameDaoImpl(tunesDatabase);
                }
                fileNameDao = tunesDatabase.fileNameDao;
            }
        }
        return new PlaybackEventDao(fileNameDao);
    }
    
    /**
     * Lazily creates the HomeScreenDaoImpl and wraps it in a new RoomItemDao. It serves
     * CacheRecord and is cleared through the database field.
     */
    public final RoomItemDao getTrackDao() {
        TunesDatabase_Impl tunesDatabase = (TunesDatabase_Impl)this.database;
        HomeScreenDaoImpl homeScreenDao;
        if (tunesDatabase.homeScreenDao != null) {
            homeScreenDao = tunesDatabase.homeScreenDao;
        } else {
            synchronized (tunesDatabase) {
                if (tunesDatabase.homeScreenDao == null) {
                    tunesDatabase.homeScreenDao = new HomeScreenDaoImpl(tunesDatabase);
                }
                homeScreenDao = tunesDatabase.homeScreenDao;
            }
        }
        return new RoomItemDao(homeScreenDao);
    }
    
    /**
     * Lazily creates the ExceptionDao and wraps it in a new DelegatingItemDao for RequestParams.
     * clearAllTables does not call this getter; it reaches the same cached ExceptionDao through
     * its own inline lookup.
     */
    public final DelegatingItemDao getQueueDao() {
        TunesDatabase_Impl tunesDatabase = (TunesDatabase_Impl)this.database;
        ExceptionDao exceptionDao;
        if (tunesDatabase.exceptionDao != null) {
            exceptionDao = tunesDatabase.exceptionDao;
        } else {
            synchronized (tunesDatabase) {
                if (tunesDatabase.exceptionDao == null) {
                    tunesDatabase.exceptionDao = new ExceptionDao(tunesDatabase);
                }
                exceptionDao = tunesDatabase.exceptionDao;
            }
        }
        return new DelegatingItemDao(exceptionDao);
    }
    
    /**
     * Lazily creates the DubDaoImpl and returns it in a new DelegatingItemDao. It serves
     * EvictionTask and is cleared through the delegate field.
     */
    public final DelegatingItemDao getLibraryDao() {
        TunesDatabase_Impl tunesDatabase = (TunesDatabase_Impl)this.database;
        DubDaoImpl dubDao;
        if (tunesDatabase.dubDao != null) {
            dubDao = tunesDatabase.dubDao;
        } else {
            synchronized (tunesDatabase) {
                if (tunesDatabase.dubDao == null) {
                    tunesDatabase.dubDao = new DubDaoImpl(tunesDatabase);
                }
                dubDao = tunesDatabase.dubDao;
            }
        }
        return new DelegatingItemDao(dubDao);
    }
    
    /**
     * Lazily creates the PlaybackEventDaoImpl and wraps it in a new DelegatingItemDao. It serves
     * UnitTask and is cleared through the delegate field.
     */
    public final DelegatingItemDao getDownloadDao() {
        TunesDatabase_Impl tunesDatabase = (TunesDatabase_Impl)this.database;
        PlaybackEventDaoImpl playbackEventDao;
        if (tunesDatabase.playbackEventDao != null) {
            playbackEventDao = tunesDatabase.playbackEventDao;
        } else {
            synchronized (tunesDatabase) {
                if (tunesDatabase.playbackEventDao == null) {
                    tunesDatabase.playbackEventDao = new PlaybackEventDaoImpl(tunesDatabase);
                }
                playbackEventDao = tunesDatabase.playbackEventDao;
            }
        }
        return new DelegatingItemDao(playbackEventDao);
    }
    
    /**
     * Lazily creates the TrafficDaoImpl and wraps it in a new DelegatingItemDao. It serves
     * LibraryApplication and is cleared through the delegate field.
     */
    public final DelegatingItemDao getSettingsDao() {
        TunesDatabase_Impl tunesDatabase = (TunesDatabase_Impl)this.database;
        TrafficDaoImpl trafficDao;
        if (tunesDatabase.trafficDao != null) {
            trafficDao = tunesDatabase.trafficDao;
        } else {
            synchronized (tunesDatabase) {
                if (tunesDatabase.trafficDao == null) {
                    tunesDatabase.trafficDao = new TrafficDaoImpl(tunesDatabase);
                }
                trafficDao = tunesDatabase.trafficDao;
            }
        }
        return new DelegatingItemDao(trafficDao);
    }
    
    /**
     * Lazily creates the CircuitDaoImpl and wraps it in a new DelegatingItemDao. It serves
     * FetcherProvider and is cleared through the delegate field.
     */
    public final DelegatingItemDao getRecentDao() {
        TunesDatabase_Impl tunesDatabase = (TunesDatabase_Impl)this.database;
        CircuitDaoImpl circuitDao;
        if (tunesDatabase.circuitDao != null) {
            circuitDao = tunesDatabase.circuitDao;
        } else {
            synchronized (tunesDatabase) {
                if (tunesDatabase.circuitDao == null) {
                    tunesDatabase.circuitDao = new CircuitDaoImpl(tunesDatabase);
                }
                circuitDao = tunesDatabase.circuitDao;
            }
        }
        return new DelegatingItemDao(circuitDao);
    }
    
    /**
     * Lazily creates the StoreDao and wraps it in a new DelegatingItemDao. It serves ReportEvent
     * and is cleared through the delegate field.
     */
    public final DelegatingItemDao getPodcastDao() {
        TunesDatabase_Impl tunesDatabase = (TunesDatabase_Impl)this.database;
        StoreDao storeDao;
        if (tunesDatabase.storeDao != null) {
            storeDao = tunesDatabase.storeDao;
        } else {
            synchronized (tunesDatabase) {
                if (tunesDatabase.storeDao == null) {
                    tunesDatabase.storeDao = new StoreDao(tunesDatabase);
                }
                storeDao = tunesDatabase.storeDao;
            }
        }
        return new DelegatingItemDao(storeDao);
    }
    
    /**
     * Lazily creates the CountryDaoImpl and wraps it in a new FileDao. It serves NullStrategy, and
     * clearAllTables clears it first, through the database field.
     */
    public final FileDao getCacheDao() {
        TunesDatabase_Impl tunesDatabase = (TunesDatabase_Impl)this.database;
        CountryDaoImpl countryDao;
        if (tunesDatabase.countryDao != null) {
            countryDao = tunesDatabase.countryDao;
        } else {
            synchronized (tunesDatabase) {
                if (tunesDatabase.countryDao == null) {
                    tunesDatabase.countryDao = new CountryDaoImpl(tunesDatabase);
                }
                countryDao = tunesDatabase.countryDao;
            }
        }
        return new FileDao(countryDao);
    }
    
    /**
     * Lazily creates the PlaylistDaoImpl and wraps it in a new SettingsProvider. It serves
     * ExtraEvent and is cleared through the database field.
     */
    public final SettingsProvider getOfflineDao() {
        TunesDatabase_Impl tunesDatabase = (TunesDatabase_Impl)this.database;
        PlaylistDaoImpl playlistDao;
        if (tunesDatabase.playlistDao != null) {
            playlistDao = tunesDatabase.playlistDao;
        } else {
            synchronized (tunesDatabase) {
                if (tunesDatabase.playlistDao == null) {
                    tunesDatabase.playlistDao = new PlaylistDaoImpl(tunesDatabase);
                }
                playlistDao = tunesDatabase.playlistDao;
            }
        }
        return new SettingsProvider(playlistDao);
    }


}
