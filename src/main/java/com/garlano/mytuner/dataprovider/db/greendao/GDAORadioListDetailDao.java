package com.garlano.mytuner.dataprovider.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "radio_list_detail" (IdTriple). A radio (firstRef) in a radio list (secondRef); the id orders the list. */
public class GDAORadioListDetailDao extends AbstractDao<IdTriple, Long> {

    public static final String TABLENAME = "radio_list_detail";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Radio = new Property(1, Long.class, "firstRef", false, "radio");
        public final static Property Radio_list = new Property(2, Long.class, "secondRef", false, "radio_list");
    }

    private final DaoSession daoSession;

    public GDAORadioListDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"radio_list_detail\" (" +
                "\"id\" INTEGER PRIMARY KEY, " +
                "\"radio\" INTEGER, " +
                "\"radio_list\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"radio_list_detail\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IdTriple entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long firstRef = entity.firstRef;
        if (firstRef != null) {
            stmt.bindLong(2, firstRef);
        }
        Long secondRef = entity.secondRef;
        if (secondRef != null) {
            stmt.bindLong(3, secondRef);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IdTriple entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long firstRef = entity.firstRef;
        if (firstRef != null) {
            stmt.bindLong(2, firstRef);
        }
        Long secondRef = entity.secondRef;
        if (secondRef != null) {
            stmt.bindLong(3, secondRef);
        }
    }

    @Override
    protected final void attachEntity(IdTriple entity) {
        super.attachEntity(entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public IdTriple readEntity(Cursor cursor, int offset) {
        return new IdTriple(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, IdTriple entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.firstRef = cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
        entity.secondRef = cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
    }

    @Override
    protected final Long updateKeyAfterInsert(IdTriple entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(IdTriple entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(IdTriple entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
