package com.obrazo.sdk.networking.beans.response;

/**
 * A short-form video page that the settings name for measurement.
 */
public class ShortFormVideoSource {
    public String name;
    public String url;

    public ShortFormVideoSource(String name, String url) {
        this.name = name;
        this.url = url;
    }

    @Override
    public String toString() {
        return name;
    }
}
