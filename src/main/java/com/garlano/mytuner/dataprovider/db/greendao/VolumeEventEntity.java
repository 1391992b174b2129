package com.garlano.mytuner.dataprovider.db.greendao;

import java.io.Serializable;

public class VolumeEventEntity implements Serializable {

    public Long id;
    public String startDate;
    public Float startVolume;
    public Float endVolume;

    public VolumeEventEntity() {
    }

    public Long getId() { return id; }
    public String getStartDate() { return startDate; }
    public void setStartDate(String startDate) { this.startDate = startDate; }
    public Float getStartVolume() { return startVolume; }
    public void setStartVolume(Float startVolume) { this.startVolume = startVolume; }
    public Float getEndVolume() { return endVolume; }
    public void setEndVolume(Float endVolume) { this.endVolume = endVolume; }
}
