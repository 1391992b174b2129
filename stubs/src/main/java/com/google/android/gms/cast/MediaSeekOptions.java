// Stand-in for the Cast SDK's MediaSeekOptions.
package com.google.android.gms.cast;

public class MediaSeekOptions {
    private final long position;

    private MediaSeekOptions(long position) { this.position = position; }

    public long getPosition() { return position; }

    public static class Builder {
        private long position;
        public Builder setPosition(long value) { position = value; return this; }
        public MediaSeekOptions build() { return new MediaSeekOptions(position); }
    }
}
