package com.garlano.mytuner.dataprovider.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "stream" (StreamEntity). Stream URLs of a radio (endId), encoded, with extra query parameters as JSON. */
public class GDAOStreamDao extends AbstractDao<StreamEntity, Long> {

    public static final String TABLENAME = "stream";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Url = new Property(1, String.class, "encodedUrl", false, "url");
        public final static Property Created_at = new Property(2, Long.class, "createdAt", false, "created_at");
        public final static Property Start_id = new Property(3, Long.class, "startId", false, "start_id");
        public final static Property Radio = new Property(4, Long.class, "endId", false, "radio");
        public final static Property Params = new Property(5, String.class, "json", false, "params");
    }

    private final DaoSession daoSession;

    public GDAOStreamDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"stream\" (" +
                "\"id\" INTEGER PRIMARY KEY, " +
                "\"url\" TEXT, " +
                "\"created_at\" INTEGER, " +
                "\"start_id\" INTEGER, " +
                "\"radio\" INTEGER, " +
                "\"params\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"stream\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StreamEntity entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String encodedUrl = entity.encodedUrl;
        if (encodedUrl != null) {
            stmt.bindString(2, encodedUrl);
        }
        Long createdAt = entity.createdAt;
        if (createdAt != null) {
            stmt.bindLong(3, createdAt);
        }
        Long startId = entity.startId;
        if (startId != null) {
            stmt.bindLong(4, startId);
        }
        Long endId = entity.endId;
        if (endId != null) {
            stmt.bindLong(5, endId);
        }
        String json = entity.json;
        if (json != null) {
            stmt.bindString(6, json);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StreamEntity entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String encodedUrl = entity.encodedUrl;
        if (encodedUrl != null) {
            stmt.bindString(2, encodedUrl);
        }
        Long createdAt = entity.createdAt;
        if (createdAt != null) {
            stmt.bindLong(3, createdAt);
        }
        Long startId = entity.startId;
        if (startId != null) {
            stmt.bindLong(4, startId);
        }
        Long endId = entity.endId;
        if (endId != null) {
            stmt.bindLong(5, endId);
        }
        String json = entity.json;
        if (json != null) {
            stmt.bindString(6, json);
        }
    }

    @Override
    protected final void attachEntity(StreamEntity entity) {
        super.attachEntity(entity);
        entity.attachSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public StreamEntity readEntity(Cursor cursor, int offset) {
        return new StreamEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    public void readEntity(Cursor cursor, StreamEntity entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.encodedUrl = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.createdAt = cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
        entity.startId = cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3);
        entity.endId = cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4);
        entity.json = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
    }

    @Override
    protected final Long updateKeyAfterInsert(StreamEntity entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(StreamEntity entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(StreamEntity entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
