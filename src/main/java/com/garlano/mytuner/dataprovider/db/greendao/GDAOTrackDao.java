package com.garlano.mytuner.dataprovider.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "track" (TrackEntity). Radio plays. */
public class GDAOTrackDao extends AbstractDao<TrackEntity, Long> {

    public static final String TABLENAME = "track";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Track_id = new Property(1, Long.class, "trackId", false, "track_id");
        public final static Property Radio_id = new Property(2, Long.class, "radioId", false, "radio_id");
        public final static Property Stream_url = new Property(3, String.class, "streamUrl", false, "stream_url");
        public final static Property Artist = new Property(4, String.class, "artist", false, "artist");
        public final static Property Title = new Property(5, String.class, "title", false, "title");
        public final static Property Explicit = new Property(6, Boolean.class, "explicit", false, "explicit");
        public final static Property Added_date = new Property(7, String.class, "addedDate", false, "added_date");
        public final static Property Started_date = new Property(8, String.class, "startedDate", false, "started_date");
        public final static Property Finished_date = new Property(9, String.class, "finishedDate", false, "finished_date");
        public final static Property Repeated = new Property(10, Boolean.class, "repeated", false, "repeated");
        public final static Property Artwork_url = new Property(11, String.class, "artworkUrl", false, "artwork_url");
        public final static Property Genre = new Property(12, String.class, "genre", false, "genre");
        public final static Property Duration = new Property(13, Long.class, "duration", false, "duration");
        public final static Property Played = new Property(14, Boolean.class, "played", false, "played");
    }

    private final DaoSession daoSession;

    public GDAOTrackDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"track\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "\"track_id\" INTEGER, " +
                "\"radio_id\" INTEGER, " +
                "\"stream_url\" TEXT, " +
                "\"artist\" TEXT, " +
                "\"title\" TEXT, " +
                "\"explicit\" INTEGER, " +
                "\"added_date\" TEXT, " +
                "\"started_date\" TEXT, " +
                "\"finished_date\" TEXT, " +
                "\"repeated\" INTEGER, " +
                "\"artwork_url\" TEXT, " +
                "\"genre\" TEXT, " +
                "\"duration\" INTEGER, " +
                "\"played\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"track\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TrackEntity entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long trackId = entity.trackId;
        if (trackId != null) {
            stmt.bindLong(2, trackId);
        }
        Long radioId = entity.radioId;
        if (radioId != null) {
            stmt.bindLong(3, radioId);
        }
        String streamUrl = entity.streamUrl;
        if (streamUrl != null) {
            stmt.bindString(4, streamUrl);
        }
        String artist = entity.artist;
        if (artist != null) {
            stmt.bindString(5, artist);
        }
        String title = entity.title;
        if (title != null) {
            stmt.bindString(6, title);
        }
        Boolean explicit = entity.explicit;
        if (explicit != null) {
            stmt.bindLong(7, explicit ? 1L : 0L);
        }
        String addedDate = entity.addedDate;
        if (addedDate != null) {
            stmt.bindString(8, addedDate);
        }
        String startedDate = entity.startedDate;
        if (startedDate != null) {
            stmt.bindString(9, startedDate);
        }
        String finishedDate = entity.finishedDate;
        if (finishedDate != null) {
            stmt.bindString(10, finishedDate);
        }
        Boolean repeated = entity.repeated;
        if (repeated != null) {
            stmt.bindLong(11, repeated ? 1L : 0L);
        }
        String artworkUrl = entity.artworkUrl;
        if (artworkUrl != null) {
            stmt.bindString(12, artworkUrl);
        }
        String genre = entity.genre;
        if (genre != null) {
            stmt.bindString(13, genre);
        }
        Long duration = entity.duration;
        if (duration != null) {
            stmt.bindLong(14, duration);
        }
        Boolean played = entity.played;
        if (played != null) {
            stmt.bindLong(15, played ? 1L : 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TrackEntity entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long trackId = entity.trackId;
        if (trackId != null) {
            stmt.bindLong(2, trackId);
        }
        Long radioId = entity.radioId;
        if (radioId != null) {
            stmt.bindLong(3, radioId);
        }
        String streamUrl = entity.streamUrl;
        if (streamUrl != null) {
            stmt.bindString(4, streamUrl);
        }
        String artist = entity.artist;
        if (artist != null) {
            stmt.bindString(5, artist);
        }
        String title = entity.title;
        if (title != null) {
            stmt.bindString(6, title);
        }
        Boolean explicit = entity.explicit;
        if (explicit != null) {
            stmt.bindLong(7, explicit ? 1L : 0L);
        }
        String addedDate = entity.addedDate;
        if (addedDate != null) {
            stmt.bindString(8, addedDate);
        }
        String startedDate = entity.startedDate;
        if (startedDate != null) {
            stmt.bindString(9, startedDate);
        }
        String finishedDate = entity.finishedDate;
        if (finishedDate != null) {
            stmt.bindString(10, finishedDate);
        }
        Boolean repeated = entity.repeated;
        if (repeated != null) {
            stmt.bindLong(11, repeated ? 1L : 0L);
        }
        String artworkUrl = entity.artworkUrl;
        if (artworkUrl != null) {
            stmt.bindString(12, artworkUrl);
        }
        String genre = entity.genre;
        if (genre != null) {
            stmt.bindString(13, genre);
        }
        Long duration = entity.duration;
        if (duration != null) {
            stmt.bindLong(14, duration);
        }
        Boolean played = entity.played;
        if (played != null) {
            stmt.bindLong(15, played ? 1L : 0L);
        }
    }

    @Override
    protected final void attachEntity(TrackEntity entity) {
        super.attachEntity(entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TrackEntity readEntity(Cursor cursor, int offset) {
        TrackEntity entity = new TrackEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TrackEntity entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.trackId = cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
        entity.radioId = cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
        entity.streamUrl = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.artist = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.title = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.explicit = cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0;
        entity.addedDate = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.startedDate = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.finishedDate = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.repeated = cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0;
        entity.artworkUrl = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.genre = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        entity.duration = cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13);
        entity.played = cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0;
    }

    @Override
    protected final Long updateKeyAfterInsert(TrackEntity entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(TrackEntity entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(TrackEntity entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
