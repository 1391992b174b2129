package com.garlano.mytuner.dataprovider.db.greendao;

import java.io.Serializable;

/** A radio play, as LibraryItem writes it and StatsExporter reads it. Null flags read as false. */
public class TrackEntity implements Serializable {

    public Long id;
    public Long trackId;
    public Long radioId;
    public String streamUrl;
    public String artist;
    public String title;
    Boolean explicit;
    public String addedDate;
    public String startedDate;
    public String finishedDate;
    Boolean repeated;
    public String artworkUrl;
    public String genre;
    public Long duration;
    Boolean played;

    public TrackEntity() {
    }

    public Long getId() { return id; }
    public Long getTrackId() { return trackId; }
    public void setTrackId(Long trackId) { this.trackId = trackId; }
    public Long getRadioId() { return radioId; }
    public void setRadioId(Long radioId) { this.radioId = radioId; }
    public String getStreamUrl() { return streamUrl; }
    public void setStreamUrl(String streamUrl) { this.streamUrl = streamUrl; }
    public String getArtist() { return artist; }
    public void setArtist(String artist) { this.artist = artist; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public boolean getExplicit() { return Boolean.TRUE.equals(explicit); }
    public void setExplicit(boolean explicit) { this.explicit = explicit; }
    public String getAddedDate() { return addedDate; }
    public void setAddedDate(String addedDate) { this.addedDate = addedDate; }
    public String getStartedDate() { return startedDate; }
    public void setStartedDate(String startedDate) { this.startedDate = startedDate; }
    public String getFinishedDate() { return finishedDate; }
    public void setFinishedDate(String finishedDate) { this.finishedDate = finishedDate; }
    public boolean getRepeated() { return Boolean.TRUE.equals(repeated); }
    public void setRepeated(boolean repeated) { this.repeated = repeated; }
    public String getArtworkUrl() { return artworkUrl; }
    public void setArtworkUrl(String artworkUrl) { this.artworkUrl = artworkUrl; }
    public String getGenre() { return genre; }
    public Long getDuration() { return duration; }
    public boolean getPlayed() { return Boolean.TRUE.equals(played); }
}
