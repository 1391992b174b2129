package com.garlano.mytuner.dataprovider.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "genre" (GenreEntity). Genres. */
public class GDAOGenreDao extends AbstractDao<GenreEntity, Long> {

    public static final String TABLENAME = "genre";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Name = new Property(1, String.class, "name", false, "name");
    }

    private final DaoSession daoSession;

    public GDAOGenreDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"genre\" (" +
                "\"id\" INTEGER PRIMARY KEY, " +
                "\"name\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"genre\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GenreEntity entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.name;
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GenreEntity entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.name;
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    protected final void attachEntity(GenreEntity entity) {
        super.attachEntity(entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GenreEntity readEntity(Cursor cursor, int offset) {
        GenreEntity entity = new GenreEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GenreEntity entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.name = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    @Override
    protected final Long updateKeyAfterInsert(GenreEntity entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(GenreEntity entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(GenreEntity entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
