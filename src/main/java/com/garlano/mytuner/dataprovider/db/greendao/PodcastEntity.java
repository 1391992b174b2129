package com.garlano.mytuner.dataprovider.db.greendao;

import java.io.Serializable;

public class PodcastEntity implements Serializable {

    public Long id;
    public String name;
    public String artist;
    public String description;
    public String artworkUrl;

    public PodcastEntity() {
    }

    public PodcastEntity(Long id, String name, String artist, String description, String artworkUrl) {
        this.id = id;
        this.name = name;
        this.artist = artist;
        this.description = description;
        this.artworkUrl = artworkUrl;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getArtist() {
        return artist;
    }

    public String getDescription() {
        return description;
    }

    public String getArtworkUrl() {
        return artworkUrl;
    }
}
