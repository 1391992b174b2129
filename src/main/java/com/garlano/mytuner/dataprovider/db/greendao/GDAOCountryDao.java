package com.garlano.mytuner.dataprovider.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "country" (CountryEntity). Countries. */
public class GDAOCountryDao extends AbstractDao<CountryEntity, Long> {

    public static final String TABLENAME = "country";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Name = new Property(1, String.class, "name", false, "name");
        public final static Property Code = new Property(2, String.class, "code", false, "code");
        public final static Property Show_in_list = new Property(3, Boolean.class, "showInList", false, "show_in_list");
    }

    private final DaoSession daoSession;

    public GDAOCountryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"country\" (" +
                "\"id\" INTEGER PRIMARY KEY, " +
                "\"name\" TEXT, " +
                "\"code\" TEXT, " +
                "\"show_in_list\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"country\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CountryEntity entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.name;
        if (name != null) {
            stmt.bindString(2, name);
        }
        String code = entity.code;
        if (code != null) {
            stmt.bindString(3, code);
        }
        Boolean showInList = entity.showInList;
        if (showInList != null) {
            stmt.bindLong(4, showInList ? 1L : 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CountryEntity entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.name;
        if (name != null) {
            stmt.bindString(2, name);
        }
        String code = entity.code;
        if (code != null) {
            stmt.bindString(3, code);
        }
        Boolean showInList = entity.showInList;
        if (showInList != null) {
            stmt.bindLong(4, showInList ? 1L : 0L);
        }
    }

    @Override
    protected final void attachEntity(CountryEntity entity) {
        super.attachEntity(entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CountryEntity readEntity(Cursor cursor, int offset) {
        CountryEntity entity = new CountryEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CountryEntity entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.name = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.code = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.showInList = cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0;
    }

    @Override
    protected final Long updateKeyAfterInsert(CountryEntity entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(CountryEntity entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(CountryEntity entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
