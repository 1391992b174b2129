package com.garlano.mytuner.dataprovider.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "history" (HistoryEntity). Podcast plays. */
public class GDAOHistoryDao extends AbstractDao<HistoryEntity, Long> {

    public static final String TABLENAME = "history";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Station_id = new Property(1, Long.class, "stationId", false, "station_id");
        public final static Property Song_id = new Property(2, Long.class, "songId", false, "song_id");
        public final static Property Timestamp = new Property(3, Long.class, "timestamp", false, "timestamp");
        public final static Property Subtitle = new Property(4, String.class, "subtitle", false, "subtitle");
        public final static Property Title = new Property(5, String.class, "title", false, "title");
        public final static Property Sent = new Property(6, Boolean.class, "sent", false, "sent");
    }

    private final DaoSession daoSession;

    public GDAOHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"history\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "\"station_id\" INTEGER, " +
                "\"song_id\" INTEGER, " +
                "\"timestamp\" INTEGER, " +
                "\"subtitle\" TEXT, " +
                "\"title\" TEXT, " +
                "\"sent\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"history\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HistoryEntity entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long stationId = entity.stationId;
        if (stationId != null) {
            stmt.bindLong(2, stationId);
        }
        Long songId = entity.songId;
        if (songId != null) {
            stmt.bindLong(3, songId);
        }
        Long timestamp = entity.timestamp;
        if (timestamp != null) {
            stmt.bindLong(4, timestamp);
        }
        String subtitle = entity.subtitle;
        if (subtitle != null) {
            stmt.bindString(5, subtitle);
        }
        String title = entity.title;
        if (title != null) {
            stmt.bindString(6, title);
        }
        Boolean sent = entity.sent;
        if (sent != null) {
            stmt.bindLong(7, sent ? 1L : 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HistoryEntity entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long stationId = entity.stationId;
        if (stationId != null) {
            stmt.bindLong(2, stationId);
        }
        Long songId = entity.songId;
        if (songId != null) {
            stmt.bindLong(3, songId);
        }
        Long timestamp = entity.timestamp;
        if (timestamp != null) {
            stmt.bindLong(4, timestamp);
        }
        String subtitle = entity.subtitle;
        if (subtitle != null) {
            stmt.bindString(5, subtitle);
        }
        String title = entity.title;
        if (title != null) {
            stmt.bindString(6, title);
        }
        Boolean sent = entity.sent;
        if (sent != null) {
            stmt.bindLong(7, sent ? 1L : 0L);
        }
    }

    @Override
    protected final void attachEntity(HistoryEntity entity) {
        super.attachEntity(entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HistoryEntity readEntity(Cursor cursor, int offset) {
        HistoryEntity entity = new HistoryEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HistoryEntity entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.stationId = cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
        entity.songId = cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
        entity.timestamp = cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3);
        entity.subtitle = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.title = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.sent = cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0;
    }

    @Override
    protected final Long updateKeyAfterInsert(HistoryEntity entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(HistoryEntity entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(HistoryEntity entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
