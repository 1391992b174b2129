// Stand-in for the Cast framework's CastSession, with its remote media client.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastSession {
    private final RemoteMediaClient client = new RemoteMediaClient();
    private volatile boolean connected;

    public boolean isConnected() { return connected; }
    void setConnected(boolean value) { connected = value; }
    public RemoteMediaClient getRemoteMediaClient() { return connected ? client : null; }
}
