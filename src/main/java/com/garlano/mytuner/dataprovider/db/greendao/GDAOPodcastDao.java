package com.garlano.mytuner.dataprovider.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "podcast" (PodcastEntity). Podcasts kept for favourites and recents. */
public class GDAOPodcastDao extends AbstractDao<PodcastEntity, Long> {

    public static final String TABLENAME = "podcast";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Name = new Property(1, String.class, "name", false, "name");
        public final static Property Artist = new Property(2, String.class, "artist", false, "artist");
        public final static Property Description = new Property(3, String.class, "description", false, "description");
        public final static Property Artwork_url = new Property(4, String.class, "artworkUrl", false, "artwork_url");
    }

    private final DaoSession daoSession;

    public GDAOPodcastDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"podcast\" (" +
                "\"id\" INTEGER PRIMARY KEY, " +
                "\"name\" TEXT, " +
                "\"artist\" TEXT, " +
                "\"description\" TEXT, " +
                "\"artwork_url\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"podcast\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PodcastEntity entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.name;
        if (name != null) {
            stmt.bindString(2, name);
        }
        String artist = entity.artist;
        if (artist != null) {
            stmt.bindString(3, artist);
        }
        String description = entity.description;
        if (description != null) {
            stmt.bindString(4, description);
        }
        String artworkUrl = entity.artworkUrl;
        if (artworkUrl != null) {
            stmt.bindString(5, artworkUrl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PodcastEntity entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.name;
        if (name != null) {
            stmt.bindString(2, name);
        }
        String artist = entity.artist;
        if (artist != null) {
            stmt.bindString(3, artist);
        }
        String description = entity.description;
        if (description != null) {
            stmt.bindString(4, description);
        }
        String artworkUrl = entity.artworkUrl;
        if (artworkUrl != null) {
            stmt.bindString(5, artworkUrl);
        }
    }

    @Override
    protected final void attachEntity(PodcastEntity entity) {
        super.attachEntity(entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PodcastEntity readEntity(Cursor cursor, int offset) {
        PodcastEntity entity = new PodcastEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PodcastEntity entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.name = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.artist = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.description = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.artworkUrl = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
    }

    @Override
    protected final Long updateKeyAfterInsert(PodcastEntity entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(PodcastEntity entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(PodcastEntity entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
