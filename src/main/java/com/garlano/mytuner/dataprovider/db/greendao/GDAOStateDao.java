package com.garlano.mytuner.dataprovider.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "state" (StateEntity). States (regions) of a country. */
public class GDAOStateDao extends AbstractDao<StateEntity, Long> {

    public static final String TABLENAME = "state";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Name = new Property(1, String.class, "name", false, "name");
        public final static Property Country = new Property(2, Long.class, "ownerId", false, "country");
    }

    private final DaoSession daoSession;

    public GDAOStateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"state\" (" +
                "\"id\" INTEGER PRIMARY KEY, " +
                "\"name\" TEXT, " +
                "\"country\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"state\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StateEntity entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.name;
        if (name != null) {
            stmt.bindString(2, name);
        }
        Long ownerId = entity.ownerId;
        if (ownerId != null) {
            stmt.bindLong(3, ownerId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StateEntity entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.name;
        if (name != null) {
            stmt.bindString(2, name);
        }
        Long ownerId = entity.ownerId;
        if (ownerId != null) {
            stmt.bindLong(3, ownerId);
        }
    }

    @Override
    protected final void attachEntity(StateEntity entity) {
        super.attachEntity(entity);
        entity.attachSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public StateEntity readEntity(Cursor cursor, int offset) {
        return new StateEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, StateEntity entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.name = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.ownerId = cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
    }

    @Override
    protected final Long updateKeyAfterInsert(StateEntity entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(StateEntity entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(StateEntity entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
