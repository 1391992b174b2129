package com.garlano.mytuner.dataprovider.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "city" (CityEntity). Cities with their position; the nearest one tells the user's state. */
public class GDAOCityDao extends AbstractDao<CityEntity, Long> {

    public static final String TABLENAME = "city";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Name = new Property(1, String.class, "name", false, "name");
        public final static Property Latitude = new Property(2, Double.class, "latitude", false, "latitude");
        public final static Property Longitude = new Property(3, Double.class, "longitude", false, "longitude");
        public final static Property State = new Property(4, Long.class, "updatedTime", false, "state");
        public final static Property Country = new Property(5, Long.class, "stationId", false, "country");
    }

    private final DaoSession daoSession;

    public GDAOCityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"city\" (" +
                "\"id\" INTEGER PRIMARY KEY, " +
                "\"name\" TEXT, " +
                "\"latitude\" REAL, " +
                "\"longitude\" REAL, " +
                "\"state\" INTEGER, " +
                "\"country\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"city\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CityEntity entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.name;
        if (name != null) {
            stmt.bindString(2, name);
        }
        Double latitude = entity.latitude;
        if (latitude != null) {
            stmt.bindDouble(3, latitude);
        }
        Double longitude = entity.longitude;
        if (longitude != null) {
            stmt.bindDouble(4, longitude);
        }
        Long updatedTime = entity.updatedTime;
        if (updatedTime != null) {
            stmt.bindLong(5, updatedTime);
        }
        Long stationId = entity.stationId;
        if (stationId != null) {
            stmt.bindLong(6, stationId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CityEntity entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.name;
        if (name != null) {
            stmt.bindString(2, name);
        }
        Double latitude = entity.latitude;
        if (latitude != null) {
            stmt.bindDouble(3, latitude);
        }
        Double longitude = entity.longitude;
        if (longitude != null) {
            stmt.bindDouble(4, longitude);
        }
        Long updatedTime = entity.updatedTime;
        if (updatedTime != null) {
            stmt.bindLong(5, updatedTime);
        }
        Long stationId = entity.stationId;
        if (stationId != null) {
            stmt.bindLong(6, stationId);
        }
    }

    @Override
    protected final void attachEntity(CityEntity entity) {
        super.attachEntity(entity);
        entity.attachSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CityEntity readEntity(Cursor cursor, int offset) {
        CityEntity entity = new CityEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CityEntity entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.name = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.latitude = cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2);
        entity.longitude = cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3);
        entity.updatedTime = cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4);
        entity.stationId = cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5);
    }

    @Override
    protected final Long updateKeyAfterInsert(CityEntity entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(CityEntity entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(CityEntity entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
