package com.garlano.mytuner.dataprovider.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "search" (SearchEntity). Searches made. */
public class GDAOSearchDao extends AbstractDao<SearchEntity, Long> {

    public static final String TABLENAME = "search";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Query = new Property(1, String.class, "query", false, "query");
        public final static Property Date = new Property(2, String.class, "date", false, "date");
        public final static Property Synced = new Property(3, Boolean.class, "synced", false, "synced");
    }

    private final DaoSession daoSession;

    public GDAOSearchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"search\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "\"query\" TEXT, " +
                "\"date\" TEXT, " +
                "\"synced\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"search\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchEntity entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String query = entity.query;
        if (query != null) {
            stmt.bindString(2, query);
        }
        String date = entity.date;
        if (date != null) {
            stmt.bindString(3, date);
        }
        Boolean synced = entity.synced;
        if (synced != null) {
            stmt.bindLong(4, synced ? 1L : 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchEntity entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String query = entity.query;
        if (query != null) {
            stmt.bindString(2, query);
        }
        String date = entity.date;
        if (date != null) {
            stmt.bindString(3, date);
        }
        Boolean synced = entity.synced;
        if (synced != null) {
            stmt.bindLong(4, synced ? 1L : 0L);
        }
    }

    @Override
    protected final void attachEntity(SearchEntity entity) {
        super.attachEntity(entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SearchEntity readEntity(Cursor cursor, int offset) {
        SearchEntity entity = new SearchEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SearchEntity entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.query = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.date = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.synced = cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0;
    }

    @Override
    protected final Long updateKeyAfterInsert(SearchEntity entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(SearchEntity entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(SearchEntity entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
