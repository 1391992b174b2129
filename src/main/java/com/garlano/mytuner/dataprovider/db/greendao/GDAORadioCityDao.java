package com.garlano.mytuner.dataprovider.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "radios_cities" (ItemLink). Links a radio (ownerId) to a city (targetId) with its frequency there (label). */
public class GDAORadioCityDao extends AbstractDao<ItemLink, Void> {

    public static final String TABLENAME = "radios_cities";

    public static class Properties {
        public final static Property Radio = new Property(0, Long.class, "ownerId", false, "radio");
        public final static Property City = new Property(1, Long.class, "targetId", false, "city");
        public final static Property Frequency = new Property(2, String.class, "label", false, "frequency");
    }

    private final DaoSession daoSession;

    public GDAORadioCityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"radios_cities\" (" +
                "\"radio\" INTEGER, " +
                "\"city\" INTEGER, " +
                "\"frequency\" TEXT);");
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_radios_cities_radio_city ON \"radios_cities\" (" +
                "\"radio\", \"city\");");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"radios_cities\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ItemLink entity) {
        stmt.clearBindings();
        Long ownerId = entity.ownerId;
        if (ownerId != null) {
            stmt.bindLong(1, ownerId);
        }
        Long targetId = entity.targetId;
        if (targetId != null) {
            stmt.bindLong(2, targetId);
        }
        String label = entity.label;
        if (label != null) {
            stmt.bindString(3, label);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ItemLink entity) {
        stmt.clearBindings();
        Long ownerId = entity.ownerId;
        if (ownerId != null) {
            stmt.bindLong(1, ownerId);
        }
        Long targetId = entity.targetId;
        if (targetId != null) {
            stmt.bindLong(2, targetId);
        }
        String label = entity.label;
        if (label != null) {
            stmt.bindString(3, label);
        }
    }

    @Override
    protected final void attachEntity(ItemLink entity) {
        super.attachEntity(entity);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public ItemLink readEntity(Cursor cursor, int offset) {
        return new ItemLink(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, ItemLink entity, int offset) {
        entity.ownerId = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.targetId = cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
        entity.label = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }

    @Override
    protected final Void updateKeyAfterInsert(ItemLink entity, long rowId) {
        // No single primary key: rows are told apart by their unique index.
        return null;
    }

    @Override
    public Void getKey(ItemLink entity) {
        return null;
    }

    @Override
    public boolean hasKey(ItemLink entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
