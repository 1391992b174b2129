package com.garlano.mytuner.dataprovider.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "volume" (VolumeEventEntity). Volume changes. */
public class GDAOVolumeDao extends AbstractDao<VolumeEventEntity, Long> {

    public static final String TABLENAME = "volume";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Start_date = new Property(1, String.class, "startDate", false, "start_date");
        public final static Property Start_volume = new Property(2, Float.class, "startVolume", false, "start_volume");
        public final static Property End_volume = new Property(3, Float.class, "endVolume", false, "end_volume");
    }

    private final DaoSession daoSession;

    public GDAOVolumeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"volume\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "\"start_date\" TEXT, " +
                "\"start_volume\" REAL, " +
                "\"end_volume\" REAL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"volume\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VolumeEventEntity entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String startDate = entity.startDate;
        if (startDate != null) {
            stmt.bindString(2, startDate);
        }
        Float startVolume = entity.startVolume;
        if (startVolume != null) {
            stmt.bindDouble(3, startVolume);
        }
        Float endVolume = entity.endVolume;
        if (endVolume != null) {
            stmt.bindDouble(4, endVolume);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VolumeEventEntity entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String startDate = entity.startDate;
        if (startDate != null) {
            stmt.bindString(2, startDate);
        }
        Float startVolume = entity.startVolume;
        if (startVolume != null) {
            stmt.bindDouble(3, startVolume);
        }
        Float endVolume = entity.endVolume;
        if (endVolume != null) {
            stmt.bindDouble(4, endVolume);
        }
    }

    @Override
    protected final void attachEntity(VolumeEventEntity entity) {
        super.attachEntity(entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VolumeEventEntity readEntity(Cursor cursor, int offset) {
        VolumeEventEntity entity = new VolumeEventEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VolumeEventEntity entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.startDate = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.startVolume = cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2);
        entity.endVolume = cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3);
    }

    @Override
    protected final Long updateKeyAfterInsert(VolumeEventEntity entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(VolumeEventEntity entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(VolumeEventEntity entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
