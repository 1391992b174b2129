// Stands in for androidx.media3:media3-exoplayer-hls (HlsMediaSource.Factory), which no registry
// here serves. Without the HLS module the media item is loaded as a progressive source: an HLS
// playlist then fails in the player and reaches the caller's error path like any unplayable stream.
package androidx.media3.exoplayer.hls;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;

public final class HlsMediaSource {

    private HlsMediaSource() {
    }

    public static final class Factory implements MediaSource.Factory {
        private final ProgressiveMediaSource.Factory delegate;

        public Factory(DataSource.Factory dataSourceFactory) {
            delegate = new ProgressiveMediaSource.Factory(dataSourceFactory);
        }

        @Override
        public Factory setDrmSessionManagerProvider(DrmSessionManagerProvider provider) {
            delegate.setDrmSessionManagerProvider(provider);
            return this;
        }

        @Override
        public Factory setLoadErrorHandlingPolicy(LoadErrorHandlingPolicy policy) {
            delegate.setLoadErrorHandlingPolicy(policy);
            return this;
        }

        @Override
        public int[] getSupportedTypes() {
            return new int[]{androidx.media3.common.C.CONTENT_TYPE_HLS};
        }

        @Override
        public MediaSource createMediaSource(MediaItem mediaItem) {
            return delegate.createMediaSource(mediaItem);
        }
    }
}
