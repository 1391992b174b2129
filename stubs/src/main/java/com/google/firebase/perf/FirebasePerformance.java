// Stand-in for Firebase Performance: traces are timed locally and sent nowhere; it keeps the collection
// switch.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public class FirebasePerformance {
    private static final FirebasePerformance INSTANCE = new FirebasePerformance();
    private volatile boolean collectionEnabled = true;

    public static FirebasePerformance getInstance() { return INSTANCE; }

    public Trace newTrace(String name) { return Trace.create(name); }

    public static Trace startTrace(String name) {
        Trace trace = Trace.create(name);
        trace.start();
        return trace;
    }

    public void setPerformanceCollectionEnabled(boolean enabled) { collectionEnabled = enabled; }

    public boolean isPerformanceCollectionEnabled() { return collectionEnabled; }
}
