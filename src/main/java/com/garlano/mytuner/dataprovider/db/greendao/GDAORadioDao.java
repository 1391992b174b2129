package com.garlano.mytuner.dataprovider.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "radio" (RadioEntity). Stations. */
public class GDAORadioDao extends AbstractDao<RadioEntity, Long> {

    public static final String TABLENAME = "radio";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Name = new Property(1, String.class, "name", false, "name");
        public final static Property Slug = new Property(2, String.class, "slug", false, "slug");
        public final static Property Regional_slug = new Property(3, String.class, "regionalSlug", false, "regional_slug");
        public final static Property Image_path = new Property(4, String.class, "imagePath", false, "image_path");
        public final static Property Status = new Property(5, String.class, "status", false, "status");
        public final static Property Country = new Property(6, Long.class, "countryId", false, "country");
        public final static Property Ord = new Property(7, Long.class, "ord", false, "ord");
        public final static Property Hidden = new Property(8, Boolean.class, "hidden", false, "hidden");
    }

    private final DaoSession daoSession;

    public GDAORadioDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"radio\" (" +
                "\"id\" INTEGER PRIMARY KEY, " +
                "\"name\" TEXT, " +
                "\"slug\" TEXT, " +
                "\"regional_slug\" TEXT, " +
                "\"image_path\" TEXT, " +
                "\"status\" TEXT, " +
                "\"country\" INTEGER, " +
                "\"ord\" INTEGER, " +
                "\"hidden\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"radio\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RadioEntity entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.name;
        if (name != null) {
            stmt.bindString(2, name);
        }
        String slug = entity.slug;
        if (slug != null) {
            stmt.bindString(3, slug);
        }
        String regionalSlug = entity.regionalSlug;
        if (regionalSlug != null) {
            stmt.bindString(4, regionalSlug);
        }
        String imagePath = entity.imagePath;
        if (imagePath != null) {
            stmt.bindString(5, imagePath);
        }
        String status = entity.status;
        if (status != null) {
            stmt.bindString(6, status);
        }
        Long countryId = entity.countryId;
        if (countryId != null) {
            stmt.bindLong(7, countryId);
        }
        Long ord = entity.ord;
        if (ord != null) {
            stmt.bindLong(8, ord);
        }
        Boolean hidden = entity.hidden;
        if (hidden != null) {
            stmt.bindLong(9, hidden ? 1L : 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RadioEntity entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.name;
        if (name != null) {
            stmt.bindString(2, name);
        }
        String slug = entity.slug;
        if (slug != null) {
            stmt.bindString(3, slug);
        }
        String regionalSlug = entity.regionalSlug;
        if (regionalSlug != null) {
            stmt.bindString(4, regionalSlug);
        }
        String imagePath = entity.imagePath;
        if (imagePath != null) {
            stmt.bindString(5, imagePath);
        }
        String status = entity.status;
        if (status != null) {
            stmt.bindString(6, status);
        }
        Long countryId = entity.countryId;
        if (countryId != null) {
            stmt.bindLong(7, countryId);
        }
        Long ord = entity.ord;
        if (ord != null) {
            stmt.bindLong(8, ord);
        }
        Boolean hidden = entity.hidden;
        if (hidden != null) {
            stmt.bindLong(9, hidden ? 1L : 0L);
        }
    }

    @Override
    protected final void attachEntity(RadioEntity entity) {
        super.attachEntity(entity);
        entity.attachSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RadioEntity readEntity(Cursor cursor, int offset) {
        RadioEntity entity = new RadioEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RadioEntity entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.name = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.slug = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.regionalSlug = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.imagePath = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.status = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.countryId = cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6);
        entity.ord = cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7);
        entity.hidden = cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0;
    }

    @Override
    protected final Long updateKeyAfterInsert(RadioEntity entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(RadioEntity entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(RadioEntity entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
