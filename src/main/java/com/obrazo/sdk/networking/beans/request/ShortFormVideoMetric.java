package com.obrazo.sdk.networking.beans.request;

import com.obrazo.sdk.networking.beans.response.ShortFormVideoSource;

import java.util.List;

/**
 * One short-form video measurement as it is sent to the server.
 */
public class ShortFormVideoMetric {
    public String measurementSequenceId;
    public int metricId;
    public String fileUrl;
    public String serverIp;
    public String videoSource;
    public long timestamp;
    public int stateDuringMeasurement;
    public String appState;
    public String triggerSource;
    public boolean isForeground;
    public boolean powerSaveMode;
    public boolean interactive;
    public String deviceState;
    public String networkState;
    public String batteryState;
    public String extraState;
    public String accessTechStart;
    public String accessTechEnd;
    public int accessTechNumChanges;
    public boolean isVideoFailsToStart;
    public boolean inStreamFailure;
    public long videoQualityTime144p;
    public long videoQualityTime240p;
    public long videoQualityTime360p;
    public long videoQualityTime480p;
    public long videoQualityTime720p;
    public long videoQualityTime1080p;
    public long videoQualityTime1440p;
    public long videoQualityTime2160p;
    public long videoQualityTimeHighRes;
    public long videoQualityTimeDefault;
    public long videoQualityTimeUnknown;
    public int videoRebufferingCount;
    public long videoRebufferingTime;
    public int videoStalledCount;
    public long videoStalledTime;
    public long videoInitialBufferingTime;
    public long videoTimeToStart;
    public int videoLength;
    public long bytesSent;
    public long bytesReceived;
    public Double latitude;
    public Double longitude;
    public List cellInfos;

    public void fileUrl(String fileUrl) { this.fileUrl = fileUrl; }
    public void videoSource(ShortFormVideoSource source) { this.videoSource = source == null ? null : source.toString(); }
    public void stateDuringMeasurement(int state) { this.stateDuringMeasurement = state; }
    public void accessTechStart(String accessTech) { this.accessTechStart = accessTech; }
    public void accessTechEnd(String accessTech) { this.accessTechEnd = accessTech; }
    public void accessTechNumChanges(int changes) { this.accessTechNumChanges = changes; }
    public void isVideoFailsToStart(boolean failed) { this.isVideoFailsToStart = failed; }
    public void inStreamFailure(boolean failed) { this.inStreamFailure = failed; }
    public void videoQualityTime144p(long time) { this.videoQualityTime144p = time; }
    public void videoQualityTime240p(long time) { this.videoQualityTime240p = time; }
    public void videoQualityTime360p(long time) { this.videoQualityTime360p = time; }
    public void videoQualityTime480p(long time) { this.videoQualityTime480p = time; }
    public void videoQualityTime720p(long time) { this.videoQualityTime720p = time; }
    public void videoQualityTime1080p(long time) { this.videoQualityTime1080p = time; }
    public void videoQualityTime1440p(long time) { this.videoQualityTime1440p = time; }
    public void videoQualityTime2160p(long time) { this.videoQualityTime2160p = time; }
    public void videoQualityTimeHighRes(long time) { this.videoQualityTimeHighRes = time; }
    public void videoQualityTimeDefault(long time) { this.videoQualityTimeDefault = time; }
    public void videoQualityTimeUnknown(long time) { this.videoQualityTimeUnknown = time; }
    public void videoRebufferingCount(int count) { this.videoRebufferingCount = count; }
    public int videoRebufferingCount() { return videoRebufferingCount; }
    public void videoRebufferingTime(long time) { this.videoRebufferingTime = time; }
    public long videoRebufferingTime() { return videoRebufferingTime; }
    public void videoStalledCount(int count) { this.videoStalledCount = count; }
    public void videoStalledTime(long time) { this.videoStalledTime = time; }
    public long videoStalledTime() { return videoStalledTime; }
    public void videoInitialBufferingTime(long time) { this.videoInitialBufferingTime = time; }
    public void videoTimeToStart(long time) { this.videoTimeToStart = time; }
    public long videoTimeToStart() { return videoTimeToStart; }
    public void bytesSent(long bytes) { this.bytesSent = bytes; }
    public void bytesReceived(long bytes) { this.bytesReceived = bytes; }
}
