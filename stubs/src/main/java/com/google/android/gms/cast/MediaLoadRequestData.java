// Stand-in for the Cast SDK's MediaLoadRequestData.
package com.google.android.gms.cast;

public class MediaLoadRequestData {
    private final MediaInfo mediaInfo;
    private final boolean autoplay;
    private final long currentTime;

    private MediaLoadRequestData(MediaInfo mediaInfo, boolean autoplay, long currentTime) {
        this.mediaInfo = mediaInfo;
        this.autoplay = autoplay;
        this.currentTime = currentTime;
    }

    public MediaInfo getMediaInfo() { return mediaInfo; }
    public Boolean getAutoplay() { return autoplay; }
    public long getCurrentTime() { return currentTime; }

    public static class Builder {
        private MediaInfo mediaInfo;
        private boolean autoplay = true;
        private long currentTime;

        public Builder setMediaInfo(MediaInfo info) { mediaInfo = info; return this; }
        public Builder setAutoplay(Boolean value) { autoplay = value == null || value; return this; }
        public Builder setCurrentTime(long time) { currentTime = time; return this; }
        public MediaLoadRequestData build() { return new MediaLoadRequestData(mediaInfo, autoplay, currentTime); }
    }
}
