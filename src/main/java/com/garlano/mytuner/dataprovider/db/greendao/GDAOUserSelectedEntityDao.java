package com.garlano.mytuner.dataprovider.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "user_selected" (ConfigEntity). Favourites and recents: object id, media type (mode), selection type (level), timestamp (profileId) and order (flags). */
public class GDAOUserSelectedEntityDao extends AbstractDao<ConfigEntity, Void> {

    public static final String TABLENAME = "user_selected";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", false, "id");
        public final static Property Type = new Property(1, Integer.class, "mode", false, "type");
        public final static Property Subtype = new Property(2, Integer.class, "level", false, "subtype");
        public final static Property Timestamp = new Property(3, Long.class, "profileId", false, "timestamp");
        public final static Property N_ord = new Property(4, Integer.class, "flags", false, "n_ord");
    }

    private final DaoSession daoSession;

    public GDAOUserSelectedEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"user_selected\" (" +
                "\"id\" INTEGER, " +
                "\"type\" INTEGER, " +
                "\"subtype\" INTEGER, " +
                "\"timestamp\" INTEGER, " +
                "\"n_ord\" INTEGER);");
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_user_selected_id_type_subtype ON \"user_selected\" (" +
                "\"id\", \"type\", \"subtype\");");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"user_selected\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ConfigEntity entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Integer mode = entity.mode;
        if (mode != null) {
            stmt.bindLong(2, mode);
        }
        Integer level = entity.level;
        if (level != null) {
            stmt.bindLong(3, level);
        }
        Long profileId = entity.profileId;
        if (profileId != null) {
            stmt.bindLong(4, profileId);
        }
        Integer flags = entity.flags;
        if (flags != null) {
            stmt.bindLong(5, flags);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ConfigEntity entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Integer mode = entity.mode;
        if (mode != null) {
            stmt.bindLong(2, mode);
        }
        Integer level = entity.level;
        if (level != null) {
            stmt.bindLong(3, level);
        }
        Long profileId = entity.profileId;
        if (profileId != null) {
            stmt.bindLong(4, profileId);
        }
        Integer flags = entity.flags;
        if (flags != null) {
            stmt.bindLong(5, flags);
        }
    }

    @Override
    protected final void attachEntity(ConfigEntity entity) {
        super.attachEntity(entity);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public ConfigEntity readEntity(Cursor cursor, int offset) {
        ConfigEntity entity = new ConfigEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ConfigEntity entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.mode = cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1);
        entity.level = cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2);
        entity.profileId = cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3);
        entity.flags = cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4);
    }

    @Override
    protected final Void updateKeyAfterInsert(ConfigEntity entity, long rowId) {
        // No single primary key: rows are told apart by their unique index.
        return null;
    }

    @Override
    public Void getKey(ConfigEntity entity) {
        return null;
    }

    @Override
    public boolean hasKey(ConfigEntity entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
