// Stand-in for the Cast framework's RemoteMediaClient: keeps the loaded media and the play state,
// and reports them to its callbacks as a receiver would.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaSeekOptions;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RemoteMediaClient {
    public abstract static class Callback {
        public void onStatusUpdated() {}
        public void onMetadataUpdated() {}
    }

    public interface ProgressListener {
        void onProgressUpdated(long progressMs, long durationMs);
    }

    private final List<Callback> callbacks = new CopyOnWriteArrayList<>();
    private final List<ProgressListener> progressListeners = new CopyOnWriteArrayList<>();
    private MediaLoadRequestData loaded;
    private boolean playing;
    private long position;

    public void load(MediaLoadRequestData request) {
        loaded = request;
        position = request.getCurrentTime();
        playing = Boolean.TRUE.equals(request.getAutoplay());
        notifyStatus();
    }

    public MediaLoadRequestData getLoadedRequest() { return loaded; }
    public boolean hasMediaSession() { return loaded != null; }
    public boolean isPlaying() { return playing; }
    public void play() { if (loaded != null) { playing = true; notifyStatus(); } }
    public void pause() { playing = false; notifyStatus(); }
    public void stop() { playing = false; loaded = null; notifyStatus(); }

    public void seek(MediaSeekOptions options) {
        position = options.getPosition();
        for (ProgressListener l : progressListeners) l.onProgressUpdated(position, getStreamDuration());
    }

    public long getApproximateStreamPosition() { return position; }
    public long getStreamDuration() { return 0; }
    public void registerCallback(Callback callback) { callbacks.add(callback); }
    public void unregisterCallback(Callback callback) { callbacks.remove(callback); }
    public boolean addProgressListener(ProgressListener listener, long periodMs) { return progressListeners.add(listener); }
    public void removeProgressListener(ProgressListener listener) { progressListeners.remove(listener); }

    private void notifyStatus() {
        for (Callback c : callbacks) c.onStatusUpdated();
    }
}
