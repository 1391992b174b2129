// Stands in for androidx.media3:media3-exoplayer-rtsp (RtspMediaSource.Factory), which no registry
// here serves. There is no RTSP client here: the media item is handed to a progressive source over
// the default data sources, which cannot open rtsp:// and so ends in the player's error path.
package androidx.media3.exoplayer.rtsp;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;

public final class RtspMediaSource {

    private RtspMediaSource() {
    }

    public static final class Factory implements MediaSource.Factory {
        private final ProgressiveMediaSource.Factory delegate =
                new ProgressiveMediaSource.Factory(new DefaultHttpDataSource.Factory());

        public Factory() {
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
            return new int[]{androidx.media3.common.C.CONTENT_TYPE_RTSP};
        }

        @Override
        public MediaSource createMediaSource(MediaItem mediaItem) {
            return delegate.createMediaSource(mediaItem);
        }
    }
}
