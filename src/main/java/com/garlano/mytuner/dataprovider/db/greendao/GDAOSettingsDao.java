package com.garlano.mytuner.dataprovider.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "settings" (SettingEntity). Key/value settings. */
public class GDAOSettingsDao extends AbstractDao<SettingEntity, String> {

    public static final String TABLENAME = "settings";

    public static class Properties {
        public final static Property Key = new Property(0, String.class, "key", true, "key");
        public final static Property Value = new Property(1, String.class, "value", false, "value");
    }

    private final DaoSession daoSession;

    public GDAOSettingsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"settings\" (" +
                "\"key\" TEXT PRIMARY KEY, " +
                "\"value\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"settings\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SettingEntity entity) {
        stmt.clearBindings();
        String key = entity.key;
        if (key != null) {
            stmt.bindString(1, key);
        }
        String value = entity.value;
        if (value != null) {
            stmt.bindString(2, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SettingEntity entity) {
        stmt.clearBindings();
        String key = entity.key;
        if (key != null) {
            stmt.bindString(1, key);
        }
        String value = entity.value;
        if (value != null) {
            stmt.bindString(2, value);
        }
    }

    @Override
    protected final void attachEntity(SettingEntity entity) {
        super.attachEntity(entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public SettingEntity readEntity(Cursor cursor, int offset) {
        SettingEntity entity = new SettingEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SettingEntity entity, int offset) {
        entity.key = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.value = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    @Override
    protected final String updateKeyAfterInsert(SettingEntity entity, long rowId) {
        return entity.key;
    }

    @Override
    public String getKey(SettingEntity entity) {
        return entity != null ? entity.key : null;
    }

    @Override
    public boolean hasKey(SettingEntity entity) {
        return entity.key != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
