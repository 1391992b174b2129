package com.garlano.mytuner.dataprovider.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "radios_genres" (IdPair). Links a radio (firstId) to a genre (secondId). */
public class GDAORadioGenreDao extends AbstractDao<IdPair, Void> {

    public static final String TABLENAME = "radios_genres";

    public static class Properties {
        public final static Property Radio = new Property(0, Long.class, "firstId", false, "radio");
        public final static Property Genre = new Property(1, Long.class, "secondId", false, "genre");
    }

    private final DaoSession daoSession;

    public GDAORadioGenreDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"radios_genres\" (" +
                "\"radio\" INTEGER, " +
                "\"genre\" INTEGER);");
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_radios_genres_radio_genre ON \"radios_genres\" (" +
                "\"radio\", \"genre\");");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"radios_genres\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IdPair entity) {
        stmt.clearBindings();
        Long firstId = entity.firstId;
        if (firstId != null) {
            stmt.bindLong(1, firstId);
        }
        Long secondId = entity.secondId;
        if (secondId != null) {
            stmt.bindLong(2, secondId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IdPair entity) {
        stmt.clearBindings();
        Long firstId = entity.firstId;
        if (firstId != null) {
            stmt.bindLong(1, firstId);
        }
        Long secondId = entity.secondId;
        if (secondId != null) {
            stmt.bindLong(2, secondId);
        }
    }

    @Override
    protected final void attachEntity(IdPair entity) {
        super.attachEntity(entity);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public IdPair readEntity(Cursor cursor, int offset) {
        return new IdPair(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, IdPair entity, int offset) {
        entity.firstId = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.secondId = cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }

    @Override
    protected final Void updateKeyAfterInsert(IdPair entity, long rowId) {
        // No single primary key: rows are told apart by their unique index.
        return null;
    }

    @Override
    public Void getKey(IdPair entity) {
        return null;
    }

    @Override
    public boolean hasKey(IdPair entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
