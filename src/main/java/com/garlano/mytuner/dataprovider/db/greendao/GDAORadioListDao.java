package com.garlano.mytuner.dataprovider.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "radio_list" (NamedIndex). Radio lists (top lists), ranked by index. */
public class GDAORadioListDao extends AbstractDao<NamedIndex, Long> {

    public static final String TABLENAME = "radio_list";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Name = new Property(1, String.class, "name", false, "name");
        public final static Property Rank = new Property(2, Integer.class, "index", false, "rank");
    }

    private final DaoSession daoSession;

    public GDAORadioListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"radio_list\" (" +
                "\"id\" INTEGER PRIMARY KEY, " +
                "\"name\" TEXT, " +
                "\"rank\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"radio_list\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NamedIndex entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.name;
        if (name != null) {
            stmt.bindString(2, name);
        }
        Integer index = entity.index;
        if (index != null) {
            stmt.bindLong(3, index);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NamedIndex entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.name;
        if (name != null) {
            stmt.bindString(2, name);
        }
        Integer index = entity.index;
        if (index != null) {
            stmt.bindLong(3, index);
        }
    }

    @Override
    protected final void attachEntity(NamedIndex entity) {
        super.attachEntity(entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NamedIndex readEntity(Cursor cursor, int offset) {
        return new NamedIndex(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, NamedIndex entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.name = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.index = cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2);
    }

    @Override
    protected final Long updateKeyAfterInsert(NamedIndex entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(NamedIndex entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(NamedIndex entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
