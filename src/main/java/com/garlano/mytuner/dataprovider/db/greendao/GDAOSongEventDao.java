package com.garlano.mytuner.dataprovider.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "song_event" (SongEventEntity). Songs heard on a radio. */
public class GDAOSongEventDao extends AbstractDao<SongEventEntity, Long> {

    public static final String TABLENAME = "song_event";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Radio_id = new Property(1, Long.class, "radioId", false, "radio_id");
        public final static Property Song_id = new Property(2, Long.class, "songId", false, "song_id");
        public final static Property Raw_metadata = new Property(3, String.class, "rawMetadata", false, "raw_metadata");
        public final static Property Action_taken = new Property(4, Boolean.class, "actionTaken", false, "action_taken");
        public final static Property Increased_volume = new Property(5, Boolean.class, "increasedVolume", false, "increased_volume");
        public final static Property Event_date = new Property(6, String.class, "eventDate", false, "event_date");
        public final static Property Report_date = new Property(7, String.class, "reportDate", false, "report_date");
        public final static Property Title = new Property(8, String.class, "title", false, "title");
        public final static Property Artist = new Property(9, String.class, "artist", false, "artist");
    }

    private final DaoSession daoSession;

    public GDAOSongEventDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"song_event\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "\"radio_id\" INTEGER, " +
                "\"song_id\" INTEGER, " +
                "\"raw_metadata\" TEXT, " +
                "\"action_taken\" INTEGER, " +
                "\"increased_volume\" INTEGER, " +
                "\"event_date\" TEXT, " +
                "\"report_date\" TEXT, " +
                "\"title\" TEXT, " +
                "\"artist\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"song_event\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SongEventEntity entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long radioId = entity.radioId;
        if (radioId != null) {
            stmt.bindLong(2, radioId);
        }
        Long songId = entity.songId;
        if (songId != null) {
            stmt.bindLong(3, songId);
        }
        String rawMetadata = entity.rawMetadata;
        if (rawMetadata != null) {
            stmt.bindString(4, rawMetadata);
        }
        Boolean actionTaken = entity.actionTaken;
        if (actionTaken != null) {
            stmt.bindLong(5, actionTaken ? 1L : 0L);
        }
        Boolean increasedVolume = entity.increasedVolume;
        if (increasedVolume != null) {
            stmt.bindLong(6, increasedVolume ? 1L : 0L);
        }
        String eventDate = entity.eventDate;
        if (eventDate != null) {
            stmt.bindString(7, eventDate);
        }
        String reportDate = entity.reportDate;
        if (reportDate != null) {
            stmt.bindString(8, reportDate);
        }
        String title = entity.title;
        if (title != null) {
            stmt.bindString(9, title);
        }
        String artist = entity.artist;
        if (artist != null) {
            stmt.bindString(10, artist);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SongEventEntity entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long radioId = entity.radioId;
        if (radioId != null) {
            stmt.bindLong(2, radioId);
        }
        Long songId = entity.songId;
        if (songId != null) {
            stmt.bindLong(3, songId);
        }
        String rawMetadata = entity.rawMetadata;
        if (rawMetadata != null) {
            stmt.bindString(4, rawMetadata);
        }
        Boolean actionTaken = entity.actionTaken;
        if (actionTaken != null) {
            stmt.bindLong(5, actionTaken ? 1L : 0L);
        }
        Boolean increasedVolume = entity.increasedVolume;
        if (increasedVolume != null) {
            stmt.bindLong(6, increasedVolume ? 1L : 0L);
        }
        String eventDate = entity.eventDate;
        if (eventDate != null) {
            stmt.bindString(7, eventDate);
        }
        String reportDate = entity.reportDate;
        if (reportDate != null) {
            stmt.bindString(8, reportDate);
        }
        String title = entity.title;
        if (title != null) {
            stmt.bindString(9, title);
        }
        String artist = entity.artist;
        if (artist != null) {
            stmt.bindString(10, artist);
        }
    }

    @Override
    protected final void attachEntity(SongEventEntity entity) {
        super.attachEntity(entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SongEventEntity readEntity(Cursor cursor, int offset) {
        SongEventEntity entity = new SongEventEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SongEventEntity entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.radioId = cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
        entity.songId = cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
        entity.rawMetadata = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.actionTaken = cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0;
        entity.increasedVolume = cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0;
        entity.eventDate = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.reportDate = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.title = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.artist = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
    }

    @Override
    protected final Long updateKeyAfterInsert(SongEventEntity entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(SongEventEntity entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(SongEventEntity entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
