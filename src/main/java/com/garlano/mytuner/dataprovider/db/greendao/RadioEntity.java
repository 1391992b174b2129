package com.garlano.mytuner.dataprovider.db.greendao;

import android.database.Cursor;

import com.garlano.mytuner.dataprovider.db.objects.Coordinates;

import java.io.Serializable;
import java.util.List;

/**
 * A station. Its streams are read on first use and kept until resetStreams.
 */
public class RadioEntity implements Serializable {

    public Long id;
    public String name;
    public String slug;
    public String regionalSlug;
    public String imagePath;
    public String status;
    public Long countryId;
    public Long ord;
    public Boolean hidden;

    public transient DaoSession session;
    public transient GDAORadioDao radioDao;
    private transient List<StreamEntity> streams;

    public RadioEntity() {
    }

    public RadioEntity(Long id, String name, String slug, String regionalSlug, String imagePath, String status,
                       Long countryId, Long ord, Boolean hidden) {
        this.id = id;
        this.name = name;
        this.slug = slug;
        this.regionalSlug = regionalSlug;
        this.imagePath = imagePath;
        this.status = status;
        this.countryId = countryId;
        this.ord = ord;
        this.hidden = hidden;
    }

    public void attachSession(DaoSession daoSession) {
        this.session = daoSession;
        radioDao = session != null ? session.getRadioDao() : null;
    }

    /** The streams of this radio, by stream id; needs the entity to come from a session. */
    public synchronized List<StreamEntity> getStreams() {
        if (streams == null) {
            if (session == null) throw new IllegalStateException("Entity is detached from DAO context");
            streams = session.getGDAOStreamDao().queryBuilder()
                    .where(GDAOStreamDao.Properties.Radio.eq(id))
                    .orderAsc(GDAOStreamDao.Properties.Id)
                    .list();
        }
        return streams;
    }

    public synchronized void resetStreams() {
        streams = null;
    }

    /**
     * The city (and frequency there) where the radio broadcasts: the one nearest the given point,
     * or the first one when there is no point. Empty when the radio has no city.
     */
    public String localizedSubTitle(Coordinates coordinates) {
        if (session == null) return "";
        String select = "SELECT c.name || CASE WHEN rc.frequency!='' THEN ' - ' || rc.frequency ELSE '' END\n" +
                "FROM radios_cities rc\n" +
                "INNER JOIN city c ON rc.city=c.id\n" +
                "WHERE rc.radio=?1\n";
        Cursor cursor;
        if (coordinates == null) {
            cursor = session.getDatabase().rawQuery(select + "ORDER BY c.id ASC LIMIT 1",
                    new String[]{String.valueOf(id)});
        } else {
            cursor = session.getDatabase().rawQuery(select +
                            "ORDER BY (ABS(?2-c.latitude) * ABS(?2-c.latitude)) + (ABS(?3-c.longitude) * ABS(?3-c.longitude)) ASC LIMIT 1",
                    new String[]{String.valueOf(id), String.valueOf(coordinates.getLatitude()),
                            String.valueOf(coordinates.getLongitude())});
        }
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : "";
        } finally {
            cursor.close();
        }
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    public String getRegionalSlug() {
        return regionalSlug;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getStatus() {
        return status;
    }

    public Long getCountryId() {
        return countryId;
    }

    public Long getOrd() {
        return ord;
    }

    public void setOrd(Long ord) {
        this.ord = ord;
    }

    public Boolean getHidden() {
        return hidden;
    }
}
