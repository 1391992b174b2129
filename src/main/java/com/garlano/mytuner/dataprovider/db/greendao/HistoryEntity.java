package com.garlano.mytuner.dataprovider.db.greendao;

import java.io.Serializable;

/** A podcast play: podcast (stationId), episode (songId), dates (title, subtitle), seconds played (timestamp). */
public class HistoryEntity implements Serializable {

    public Long id;
    public Long stationId;
    public Long songId;
    public Long timestamp;
    public String subtitle;
    public String title;
    public Boolean sent;

    public HistoryEntity() {
    }

    public Long getId() { return id; }
    public Long getStationId() { return stationId; }
    public void setStationId(Long stationId) { this.stationId = stationId; }
    public Long getSongId() { return songId; }
    public void setSongId(Long songId) { this.songId = songId; }
    public Long getTimestamp() { return timestamp; }
    public void setTimestamp(Long timestamp) { this.timestamp = timestamp; }
    public String getSubtitle() { return subtitle; }
    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public Boolean getSent() { return sent; }
    public void setSent(Boolean sent) { this.sent = sent; }
}
