// Stand-in for the Cast SDK's MediaInfo.
package com.google.android.gms.cast;

public class MediaInfo {
    public static final int STREAM_TYPE_BUFFERED = 1;
    public static final int STREAM_TYPE_LIVE = 2;

    private final String contentId;
    private final int streamType;
    private final String contentType;
    private final MediaMetadata metadata;

    private MediaInfo(String contentId, int streamType, String contentType, MediaMetadata metadata) {
        this.contentId = contentId;
        this.streamType = streamType;
        this.contentType = contentType;
        this.metadata = metadata;
    }

    public String getContentId() { return contentId; }
    public int getStreamType() { return streamType; }
    public String getContentType() { return contentType; }
    public MediaMetadata getMetadata() { return metadata; }

    public static class Builder {
        private final String contentId;
        private int streamType = STREAM_TYPE_BUFFERED;
        private String contentType;
        private MediaMetadata metadata;

        public Builder(String contentId) { this.contentId = contentId; }
        public Builder setStreamType(int type) { streamType = type; return this; }
        public Builder setContentType(String type) { contentType = type; return this; }
        public Builder setMetadata(MediaMetadata value) { metadata = value; return this; }
        public MediaInfo build() { return new MediaInfo(contentId, streamType, contentType, metadata); }
    }
}
