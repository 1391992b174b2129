package com.garlano.mytuner.dataprovider.db.greendao;

import java.io.Serializable;

public class SongEventEntity implements Serializable {

    public Long id;
    public Long radioId;
    public Long songId;
    public String rawMetadata;
    Boolean actionTaken;
    Boolean increasedVolume;
    public String eventDate;
    public String reportDate;
    public String title;
    public String artist;

    public SongEventEntity() {
    }

    public Long getId() { return id; }
    public Long getRadioId() { return radioId; }
    public void setRadioId(Long radioId) { this.radioId = radioId; }
    public Long getSongId() { return songId; }
    public void setSongId(Long songId) { this.songId = songId; }
    public String getRawMetadata() { return rawMetadata; }
    public void setRawMetadata(String rawMetadata) { this.rawMetadata = rawMetadata; }
    public boolean getActionTaken() { return Boolean.TRUE.equals(actionTaken); }
    public void setActionTaken(boolean actionTaken) { this.actionTaken = actionTaken; }
    public boolean getIncreasedVolume() { return Boolean.TRUE.equals(increasedVolume); }
    public void setIncreasedVolume(boolean increasedVolume) { this.increasedVolume = increasedVolume; }
    public String getEventDate() { return eventDate; }
    public void setEventDate(String eventDate) { this.eventDate = eventDate; }
    public String getReportDate() { return reportDate; }
    public void setReportDate(String reportDate) { this.reportDate = reportDate; }
    public String getTitle() { return title; }
    public String getArtist() { return artist; }
}
