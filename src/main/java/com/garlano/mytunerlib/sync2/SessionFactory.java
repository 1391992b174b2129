package com.garlano.mytunerlib.sync2;

import com.garlano.mytunerlib.model.prefs.TimedEvent;
import com.garlano.mytunerlib.storage.callback.StorageCallback;

public abstract class SessionFactory {
    // Reuses the stored event for this id, creating and storing a new one if missing
    public static Throttler createSession(long granularity, long epochBlockInterval, boolean mayCheat, boolean waitToCheck, StorageCallback scope, kotlin.jvm.functions.Function1 setCanPost) {
        // The constructor takes waitToCheck before mayCheat, the reverse of this method's order.
        Throttler session = new Throttler(granularity, epochBlockInterval, waitToCheck, mayCheat, scope, setCanPost);
        TimedEvent cachedState = (TimedEvent) session.cacheStore.dao.findById(granularity);
        if (cachedState == null) {
            long currentTime = System.currentTimeMillis();
            // A new event starts with both timestamps set to the current time.
            cachedState = new TimedEvent(granularity, currentTime, currentTime, waitToCheck);
            session.cacheStore.dao.insert(cachedState);
        }
        session.cachedState = cachedState;
        return session;
    }
}
