/*
 * Keeps usage counters, flags and timestamps in SharedPreferences through PreferenceHelper, each
 * under a key named by a StringRes resource. Most methods read or write a single key, with 0 or
 * false as the default when nothing is stored. Session reset and session range go through edit2,
 * which hands one editor to a lambda so that all their keys are put on it together. Those editor
 * helpers need key strings, so they turn resource ids into keys with getPreferenceKey, while the
 * PreferenceHelper calls take the resource id directly.
 */
package com.garlano.ituner.usagetracker;

import android.app.Application;
import android.content.SharedPreferences;

import com.garlano.ituner.utils.AppUtils;
import com.garlano.itunerlib.StringRes;
import com.garlano.mytuner.dataprovider.db.objects.BaseMediaObject;
import com.garlano.mytuner.dataprovider.db.objects.Radio;
import com.garlano.mytuner.dataprovider.helpers.PreferenceHelper;

public final class SharedPrefsUsageTracker implements UsageTracker {
    /**
     * Serves as the context for every PreferenceHelper call and for resolving key resources.
     */
    public final Application application;

    public SharedPrefsUsageTracker(Application application) {
        this.application = application;
    }

    /**
     * Starts a new session: the session count goes up by one (3 becomes 4), the reset time is
     * stored, and played time, session end, attempt count and the pending flag are cleared.
     * Session start is not touched. The old count is read before this editor is committed.
     */
    public static final void applySessionReset(SharedPrefsUsageTracker tracker, long resetTime, SharedPreferences.Editor editor) {
        editor.putInt(tracker.getPreferenceKey(StringRes.sessionCountKey), tracker.getSessionCount() + 1);
        editor.putLong(tracker.getPreferenceKey(StringRes.resetTimeKey), resetTime);
        editor.putLong(tracker.getPreferenceKey(StringRes.playedTimeKey), 0L);
        editor.putLong(tracker.getPreferenceKey(StringRes.sessionEndKey), 0L);
        editor.putInt(tracker.getPreferenceKey(StringRes.attemptCountKey), 0);
        editor.putBoolean(tracker.getPreferenceKey(StringRes.pendingKey), false);
    }

    /**
     * Writes start and end on the same editor so that both are stored by one edit2 call.
     */
    public static final void applySessionRange(SharedPrefsUsageTracker tracker, long sessionStart, long sessionEnd, SharedPreferences.Editor editor) {
        editor.putLong(tracker.getPreferenceKey(StringRes.sessionStartKey), sessionStart);
        editor.putLong(tracker.getPreferenceKey(StringRes.sessionEndKey), sessionEnd);
    }

    @Override
    public int getAttemptCount() {
        return PreferenceHelper.getInt2(this.application, StringRes.attemptCountKey, 0);
    }

    @Override
    public void resetSession(long resetTime) {
        // The lambda captures resetTime; the keys are only written when edit2 runs it.
        PreferenceHelper.edit2(this.application, editor -> applySessionReset(SharedPrefsUsageTracker.this, resetTime, editor));
    }

    @Override
    public boolean isSurveyShown() {
        return PreferenceHelper.getBoolean2(this.application, StringRes.surveyShownKey, false);
    }

    @Override
    public void markFirstLaunchShown() {
        PreferenceHelper.putBoolean(this.application, StringRes.firstLaunchShownKey, true);
    }

    @Override
    public void incrementLaunchCounter() {
        // The launch counter is seeded from the attempt count the first time: with counter 0 and 5
        // attempts it becomes 6. With counter 7 it becomes 8, and with both at 0 it becomes 1.
        long launchCount = this.getLaunchCounter();
        if (launchCount == 0L) {
            launchCount = this.getAttemptCount();
        }

        PreferenceHelper.putLong(this.application, StringRes.launchCounterKey, launchCount + 1L);
    }

    @Override
    public long getSessionStart() {
        return PreferenceHelper.getLong2(this.application, StringRes.sessionStartKey, 0L);
    }

    @Override
    public void saveSessionRange(long sessionStart, long sessionEnd) {
        PreferenceHelper.edit2(this.application, editor -> applySessionRange(SharedPrefsUsageTracker.this, sessionStart, sessionEnd, editor));
    }

    @Override
    public boolean isPending() {
        return PreferenceHelper.getBoolean2(this.application, StringRes.pendingKey, false);
    }

    @Override
    public boolean isFirstLaunchShown() {
        return PreferenceHelper.getBoolean2(this.application, StringRes.firstLaunchShownKey, false);
    }

    @Override
    public long getPlayedTime() {
        return PreferenceHelper.getLong2(this.application, StringRes.playedTimeKey, 0L);
    }

    @Override
    public void setCurrentEntity(BaseMediaObject currentObject) {
        // Only a Radio updates the stored id; any other type, or null, leaves the previous value
        // in place.
        if (currentObject instanceof Radio) {
            PreferenceHelper.putLong(this.application, StringRes.lastPlayedPreferenceKey, ((Radio) currentObject).getObjectId());
        }

    }

    @Override
    public long getSessionEnd() {
        return PreferenceHelper.getLong2(this.application, StringRes.sessionEndKey, 0L);
    }

    @Override
    public void incrementAttemptCount() {
        // Reads the stored count and writes it back plus one in two separate calls, so 2 becomes
        // 3.
        PreferenceHelper.putInt(this.application, StringRes.attemptCountKey, this.getAttemptCount() + 1);
    }

    @Override
    public void setPlayedTime(long playedTime) {
        PreferenceHelper.putLong(this.application, StringRes.playedTimeKey, playedTime);
    }

    @Override
    public void markRatingPrompted() {
        PreferenceHelper.putBoolean(this.application, StringRes.ratingPromptedKey, true);
    }

    @Override
    public long getResetTime() {
        return PreferenceHelper.getLong2(this.application, StringRes.resetTimeKey, 0L);
    }

    @Override
    public boolean isRatingPrompted() {
        return PreferenceHelper.getBoolean2(this.application, StringRes.ratingPromptedKey, false);
    }

    @Override
    public int getPromptCount() {
        return PreferenceHelper.getInt2(this.application, StringRes.promptCountKey, 0);
    }

    @Override
    public int getSessionCount() {
        return PreferenceHelper.getInt2(this.application, StringRes.sessionCountKey, 0);
    }

    @Override
    public void markPending() {
        PreferenceHelper.putBoolean(this.application, StringRes.pendingKey, true);
    }

    @Override
    public void saveLastPlayed(long currentTime, String objectId) {
        PreferenceHelper.putLong(this.application, StringRes.lastPlayedTimeKey, currentTime);
        PreferenceHelper.putString(this.application, StringRes.lastPlayedIdKey, objectId);
    }

    @Override
    public void setPromptCount(int promptCount) {
        PreferenceHelper.putInt(this.application, StringRes.promptCountKey, promptCount);
    }

    /**
     * The install is registered once, with its date in epoch seconds; 0 means none is stored.
     */
    @Override
    public boolean hasRegisteredInstall() {
        return PreferenceHelper.getLong2(this.application, StringRes.installDateKey, 0L) != 0L;
    }

    @Override
    public void registerInstall(long installDateSeconds, String versionName) {
        // hasRegisteredInstall checks only this date key, so a date of 0 still reads as
        // unregistered even though the version is stored.
        PreferenceHelper.putLong(this.application, StringRes.installDateKey, installDateSeconds);
        PreferenceHelper.putString(this.application, StringRes.installVersionKey, versionName);
    }

    /**
     * A play makes the object the current entity (radios only) and the last played one.
     */
    @Override
    public void recordPlay(BaseMediaObject playedObject) {
        setCurrentEntity(playedObject);
        // The object must be non-null here because its id is read. The time is in epoch seconds,
        // and the id is stored as its String.valueOf text.
        saveLastPlayed(AppUtils.currentUnixTimeSeconds(), String.valueOf(playedObject.getObjectId()));
    }

    /**
     * Not part of UsageTracker. It is stored as a long, while the attempt count that seeds it is
     * an int.
     */
    public long getLaunchCounter() {
        return PreferenceHelper.getLong2(this.application, StringRes.launchCounterKey, 0L);
    }

    /**
     * Turns a StringRes id into the preference key string that the SharedPreferences.Editor calls
     * in the helpers above require.
     */
    public final String getPreferenceKey(int resId) {
        String value = this.application.getString(resId);
        return value;
    }
}
