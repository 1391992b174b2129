// Stand-in for Firebase Performance Monitoring's URL connection instrumentation
// (com.google.firebase:firebase-perf): the connection is handed back as it is, unmeasured.
package com.google.firebase.perf.network;

import java.net.URLConnection;

public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return (URLConnection) connection;
    }
}
