package com.garlano.mytuner.dataprovider.db.greendao;

import java.io.Serializable;

/**
 * A city: its country id is stationId and its state id is updatedTime, the names its callers
 * read them by.
 */
public class CityEntity implements Serializable {

    public Long id;
    public String name;
    public Double latitude;
    public Double longitude;
    public Long updatedTime;
    public Long stationId;

    public transient DaoSession session;

    public CityEntity() {
    }

    public void attachSession(DaoSession daoSession) {
        this.session = daoSession;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    /** The id of the city's state. */
    public Long getUpdatedTime() {
        return updatedTime;
    }

    /** The id of the city's country. */
    public Long getStationId() {
        return stationId;
    }

    /** The city's country, or null when it is unknown or the entity is detached. */
    public CountryEntity getCountry() {
        if (session == null || stationId == null) return null;
        return session.getGDAOCountryDao().load(stationId);
    }
}
