package com.obrazo.sdk.networking.beans.response;

/**
 * Measurement settings sent by the server.
 */
public class Settings {
    /**
     * Stalled plus rebuffering time (ms) above which a load score is halved; null when unset.
     */
    public Long videoBufferingThreshold;
    public double connectionTestVideoScore;

    public double connectionTestVideoScore() {
        return connectionTestVideoScore;
    }
}
