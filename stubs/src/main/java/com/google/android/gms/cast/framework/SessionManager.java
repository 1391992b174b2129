// Stand-in for the Cast framework's SessionManager: tells its listeners when a session starts or ends.
package com.google.android.gms.cast.framework;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SessionManager {
    private final List<SessionManagerListener<CastSession>> listeners = new CopyOnWriteArrayList<>();
    private volatile CastSession current;

    public CastSession getCurrentCastSession() { return current; }

    public void addSessionManagerListener(SessionManagerListener<CastSession> listener, Class<CastSession> type) {
        listeners.add(listener);
    }

    public void removeSessionManagerListener(SessionManagerListener<CastSession> listener, Class<CastSession> type) {
        listeners.remove(listener);
    }

    /** A receiver accepted a session (a device was chosen). */
    public void startSession(CastSession session) {
        for (SessionManagerListener<CastSession> l : listeners) l.onSessionStarting(session);
        current = session;
        session.setConnected(true);
        for (SessionManagerListener<CastSession> l : listeners) l.onSessionStarted(session, "session");
    }

    public void endCurrentSession(boolean stopCasting) {
        CastSession session = current;
        if (session == null) return;
        for (SessionManagerListener<CastSession> l : listeners) l.onSessionEnding(session);
        session.setConnected(false);
        current = null;
        for (SessionManagerListener<CastSession> l : listeners) l.onSessionEnded(session, 0);
    }
}
