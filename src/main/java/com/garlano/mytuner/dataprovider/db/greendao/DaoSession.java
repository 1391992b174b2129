package com.garlano.mytuner.dataprovider.db.greendao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * One session over the station database: a DAO per table, each under the name its callers use.
 */
public class DaoSession extends AbstractDaoSession {

    /** Every DAO class of the schema, in creation order. */
    @SuppressWarnings("unchecked")
    public static final Class<? extends AbstractDao<?, ?>>[] DAO_CLASSES = new Class[]{
            GDAORadioDao.class, GDAOCountryDao.class, GDAOStateDao.class, GDAOCityDao.class,
            GDAOGenreDao.class, GDAORadioGenreDao.class, GDAORadioCityDao.class, GDAORadioListDao.class,
            GDAORadioListDetailDao.class, GDAOStreamDao.class, GDAOSettingsDao.class,
            GDAOUserSelectedEntityDao.class, GDAOPodcastDao.class, GDAOHistoryDao.class, GDAOTrackDao.class,
            GDAOSearchDao.class, GDAOSongEventDao.class, GDAOVolumeDao.class
    };

    private final GDAORadioDao radioDao;
    private final GDAOCountryDao countryDao;
    private final GDAOStateDao stateDao;
    private final GDAOCityDao cityDao;
    private final GDAOGenreDao genreDao;
    private final GDAORadioGenreDao radioGenreDao;
    private final GDAORadioCityDao radioCityDao;
    private final GDAORadioListDao radioListDao;
    private final GDAORadioListDetailDao radioListDetailDao;
    private final GDAOStreamDao streamDao;
    private final GDAOSettingsDao settingsDao;
    private final GDAOUserSelectedEntityDao userSelectedEntityDao;
    private final GDAOPodcastDao podcastDao;
    private final GDAOHistoryDao historyDao;
    private final GDAOTrackDao trackDao;
    private final GDAOSearchDao searchDao;
    private final GDAOSongEventDao songEventDao;
    private final GDAOVolumeDao volumeDao;

    public DaoSession(Database db, IdentityScopeType type) {
        super(db);
        radioDao = new GDAORadioDao(config(db, GDAORadioDao.class, type), this);
        countryDao = new GDAOCountryDao(config(db, GDAOCountryDao.class, type), this);
        stateDao = new GDAOStateDao(config(db, GDAOStateDao.class, type), this);
        cityDao = new GDAOCityDao(config(db, GDAOCityDao.class, type), this);
        genreDao = new GDAOGenreDao(config(db, GDAOGenreDao.class, type), this);
        radioGenreDao = new GDAORadioGenreDao(config(db, GDAORadioGenreDao.class, type), this);
        radioCityDao = new GDAORadioCityDao(config(db, GDAORadioCityDao.class, type), this);
        radioListDao = new GDAORadioListDao(config(db, GDAORadioListDao.class, type), this);
        radioListDetailDao = new GDAORadioListDetailDao(config(db, GDAORadioListDetailDao.class, type), this);
        streamDao = new GDAOStreamDao(config(db, GDAOStreamDao.class, type), this);
        settingsDao = new GDAOSettingsDao(config(db, GDAOSettingsDao.class, type), this);
        userSelectedEntityDao = new GDAOUserSelectedEntityDao(config(db, GDAOUserSelectedEntityDao.class, type), this);
        podcastDao = new GDAOPodcastDao(config(db, GDAOPodcastDao.class, type), this);
        historyDao = new GDAOHistoryDao(config(db, GDAOHistoryDao.class, type), this);
        trackDao = new GDAOTrackDao(config(db, GDAOTrackDao.class, type), this);
        searchDao = new GDAOSearchDao(config(db, GDAOSearchDao.class, type), this);
        songEventDao = new GDAOSongEventDao(config(db, GDAOSongEventDao.class, type), this);
        volumeDao = new GDAOVolumeDao(config(db, GDAOVolumeDao.class, type), this);

        registerDao(RadioEntity.class, radioDao);
        registerDao(CountryEntity.class, countryDao);
        registerDao(StateEntity.class, stateDao);
        registerDao(CityEntity.class, cityDao);
        registerDao(GenreEntity.class, genreDao);
        registerDao(IdPair.class, radioGenreDao);
        registerDao(ItemLink.class, radioCityDao);
        registerDao(NamedIndex.class, radioListDao);
        registerDao(IdTriple.class, radioListDetailDao);
        registerDao(StreamEntity.class, streamDao);
        registerDao(SettingEntity.class, settingsDao);
        registerDao(ConfigEntity.class, userSelectedEntityDao);
        registerDao(PodcastEntity.class, podcastDao);
        registerDao(HistoryEntity.class, historyDao);
        registerDao(TrackEntity.class, trackDao);
        registerDao(SearchEntity.class, searchDao);
        registerDao(SongEventEntity.class, songEventDao);
        registerDao(VolumeEventEntity.class, volumeDao);
    }

    private static DaoConfig config(Database db, Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        DaoConfig config = new DaoConfig(db, daoClass);
        config.initIdentityScope(type);
        return config;
    }

    /** Creates every table that doesn't exist yet. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        GDAORadioDao.createTable(db, ifNotExists);
        GDAOCountryDao.createTable(db, ifNotExists);
        GDAOStateDao.createTable(db, ifNotExists);
        GDAOCityDao.createTable(db, ifNotExists);
        GDAOGenreDao.createTable(db, ifNotExists);
        GDAORadioGenreDao.createTable(db, ifNotExists);
        GDAORadioCityDao.createTable(db, ifNotExists);
        GDAORadioListDao.createTable(db, ifNotExists);
        GDAORadioListDetailDao.createTable(db, ifNotExists);
        GDAOStreamDao.createTable(db, ifNotExists);
        GDAOSettingsDao.createTable(db, ifNotExists);
        GDAOUserSelectedEntityDao.createTable(db, ifNotExists);
        GDAOPodcastDao.createTable(db, ifNotExists);
        GDAOHistoryDao.createTable(db, ifNotExists);
        GDAOTrackDao.createTable(db, ifNotExists);
        GDAOSearchDao.createTable(db, ifNotExists);
        GDAOSongEventDao.createTable(db, ifNotExists);
        GDAOVolumeDao.createTable(db, ifNotExists);
    }

    public GDAORadioDao getRadioDao() { return radioDao; }
    public GDAOCountryDao getGDAOCountryDao() { return countryDao; }
    public GDAOStateDao getGDAOStateDao() { return stateDao; }
    public GDAOCityDao cityDao() { return cityDao; }
    public GDAOGenreDao getGDAOGenreDao() { return genreDao; }
    public GDAORadioGenreDao getRadioGenreDao() { return radioGenreDao; }
    public GDAORadioCityDao getRadioCityDao() { return radioCityDao; }
    public GDAORadioListDao getGDAORadioListDao() { return radioListDao; }
    public GDAORadioListDetailDao getRadioListDetailDao() { return radioListDetailDao; }
    public GDAOStreamDao getGDAOStreamDao() { return streamDao; }
    public GDAOSettingsDao getGDAOSettingsDao() { return settingsDao; }
    public GDAOUserSelectedEntityDao getGDAOUserSelectedEntityDao() { return userSelectedEntityDao; }
    public GDAOPodcastDao podcastDao() { return podcastDao; }
    public GDAOHistoryDao historyDao() { return historyDao; }
    public GDAOTrackDao trackDao() { return trackDao; }
    public GDAOSearchDao searchDao() { return searchDao; }
    public GDAOSongEventDao songEventDao() { return songEventDao; }
    public GDAOVolumeDao volumeDao() { return volumeDao; }
}
