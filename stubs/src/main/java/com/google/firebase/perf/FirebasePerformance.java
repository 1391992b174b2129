// Stand-in for Firebase Performance: nothing is measured or sent; it keeps the collection switch.
package com.google.firebase.perf;

public class FirebasePerformance {
    private static final FirebasePerformance INSTANCE = new FirebasePerformance();
    private volatile boolean collectionEnabled = true;

    public static FirebasePerformance getInstance() { return INSTANCE; }

    public void setPerformanceCollectionEnabled(boolean enabled) { collectionEnabled = enabled; }

    public boolean isPerformanceCollectionEnabled() { return collectionEnabled; }
}
