// Stand-in for the Cast framework's CastContext. No cast device is ever found here: the session
// manager holds no session unless one is started on it.
package com.google.android.gms.cast.framework;

import android.content.Context;

public final class CastContext {
    private static CastContext instance;
    private final SessionManager sessionManager = new SessionManager();

    private CastContext() {}

    public static synchronized CastContext getSharedInstance(Context context) {
        if (instance == null) instance = new CastContext();
        return instance;
    }

    public SessionManager getSessionManager() { return sessionManager; }
}
