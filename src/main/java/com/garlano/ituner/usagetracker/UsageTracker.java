/*
 * Declares the usage state a tracker keeps: attempt, launch, session and prompt counters, survey,
 * rating, first-launch and pending flags, session start, end and reset times, played time, install
 * registration and the last played object. Two static methods pass a tracker to
 * UsageTracker2.INSTANCE, which decides when to start a new session and records a sync.
 * SharedPrefsUsageTracker implements this interface with SharedPreferences storage.
 */
package com.garlano.ituner.usagetracker;

import com.garlano.mytuner.dataprovider.db.objects.BaseMediaObject;

public interface UsageTracker {
    public int getAttemptCount();

    /**
     * Begins a new session at resetTime and clears the per-session values.
     */
    public void resetSession(long resetTime);

    public boolean isSurveyShown();

    public void markFirstLaunchShown();

    public void incrementLaunchCounter();

    public long getSessionStart();

    public void saveSessionRange(long sessionStart, long sessionEnd);

    public boolean isPending();

    public boolean isFirstLaunchShown();

    public long getPlayedTime();

    public void setCurrentEntity(BaseMediaObject currentObject);

    public long getSessionEnd();

    public void incrementAttemptCount();

    public void setPlayedTime(long playedTime);

    public void markRatingPrompted();

    public long getResetTime();

    public boolean isRatingPrompted();

    public int getPromptCount();

    public int getSessionCount();

    public void markPending();

    public void saveLastPlayed(long currentTime, String objectId);

    public void setPromptCount(int promptCount);

    public boolean hasRegisteredInstall();

    public void registerInstall(long installDateSeconds, String versionName);

    /**
     * Records a play of the given object as the current and last played one.
     */
    public void recordPlay(BaseMediaObject playedObject);

    /**
     * Starts a new usage session when more than two hours passed since the last played time; see
     * UsageTracker2.
     */
    public static boolean checkAndSync(UsageTracker usageTracker) {
        return UsageTracker2.INSTANCE.checkAndSync(usageTracker);
    }

    /**
     * Delegates to UsageTracker2.INSTANCE with the same tracker, the counterpart of checkAndSync.
     */
    public static void markSynced(UsageTracker usageTracker) {
        UsageTracker2.INSTANCE.markSynced(usageTracker);
    }
}
