package com.garlano.mytunerlib.location;

import com.garlano.mytunerlib.support.callbacks.utils.coroutines.CharLiterals;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Supplies the method names for FallbackLocationClient's reflective calls. Each Lazy gets this
 * instance and runs its initializer once, on first read.
 */
public final class LocationComponents {
    public final CharLiterals sessionSource = CharLiterals.INSTANCE;
    public final Lazy name = LazyKt.lazy(new NameInitializer(this));
    public final Lazy provider = LazyKt.lazy(new ProviderInitializer(this));
    public final Lazy version = LazyKt.lazy(new VersionInitializer(this));
    public final Lazy label = LazyKt.lazy(new LabelInitializer(this));
    public final Lazy status = LazyKt.lazy(new StatusInitializer(this));
    public final Lazy summary = LazyKt.lazy(new SummaryInitializer(this));
    public final Lazy region = LazyKt.lazy(new RegionInitializer(this));
    public final Lazy accuracy = LazyKt.lazy(new AccuracyInitializer(this));
    /**
     * These method-name fields are read by FallbackLocationClient as the names to look up with
     * getDeclaredMethod.
     */
    public final Lazy lastLocationMethod = LazyKt.lazy(new LastLocationMethodInitializer(this));
    public final Lazy removeUpdatesMethod = LazyKt.lazy(new RemoveUpdatesMethodInitializer(this));
    public final Lazy requestUpdatesMethod = LazyKt.lazy(new RequestUpdatesMethodInitializer(this));
    public final Lazy flushMethod = LazyKt.lazy(new FlushMethodInitializer(this));
    public final Lazy timeout = LazyKt.lazy(new TimeoutInitializer(this));
    public final Lazy currentLocationMethod = LazyKt.lazy(new CurrentLocationMethodInitializer(this));

    public static final String getRegion(LocationComponents components) {
        return (String) components.region.getValue();
    }

    public static final String getVersion(LocationComponents components) {
        return (String) components.version.getValue();
    }

    public static final String getName(LocationComponents components) {
        return (String) components.name.getValue();
    }

    public static final String getLabel(LocationComponents components) {
        return (String) components.label.getValue();
    }

    public static final String getStatus(LocationComponents components) {
        return (String) components.status.getValue();
    }

    public static final String capitalizedStringKey(LocationComponents components) {
        String stringKey = components.sessionSource.getStringKey();
        // Upper-cases only the first character, so "abc" becomes "Abc". An empty key is returned
        // unchanged, avoiding charAt(0) on an empty string.
        return stringKey.length() > 0 ? Character.toUpperCase(stringKey.charAt(0)) + stringKey.substring(1) : stringKey;
    }

    public static final String getProvider(LocationComponents components) {
        return (String) components.provider.getValue();
    }

    public final String getAccuracyLabel() {
        return CharLiterals.ACCURACY_LABEL;
    }

    public final String getProviderLabel() {
        return CharLiterals.PROVIDER_LABEL;
    }

    public final String getFlushLabel() {
        return CharLiterals.FLUSH_LABEL;
    }

    public final String getNetworkLabel() {
        return CharLiterals.NETWORK_LABEL;
    }

    public final String getStatusLabel() {
        return CharLiterals.STATUS_LABEL;
    }

    public final String getIntervalLabel() {
        return CharLiterals.INTERVAL_LABEL;
    }

    public final String getTimeoutLabel() {
        return CharLiterals.TIMEOUT_LABEL;
    }

    public final String getRequestLabel() {
        return CharLiterals.REQUEST_LABEL;
    }

    public final String getResultLabel() {
        return CharLiterals.RESULT_LABEL;
    }

    public final String getGpsLabel() {
        return CharLiterals.GPS_LABEL;
    }

    public final String getCurrentLabel() {
        return CharLiterals.CURRENT_LABEL;
    }

    /**
     * Unlike the other labels, this comes from the lazy summary field, which is computed on first
     * call.
     */
    public final String getDefaultLabel() {
        return (String) summary.getValue();
    }

    public final String getKeyName() {
        return CharLiterals.KEY_NAME;
    }

    public final String getErrorLabel() {
        return CharLiterals.ERROR_LABEL;
    }

    public final String getFusedLabel() {
        return CharLiterals.FUSED_LABEL;
    }

    public final String getPermissionLabel() {
        return CharLiterals.PERMISSION_LABEL;
    }

    public final String getLastLabel() {
        return CharLiterals.LAST_LABEL;
    }

    public final String getPassiveLabel() {
        return CharLiterals.PASSIVE_LABEL;
    }

    public final String getRemoveLabel() {
        return CharLiterals.REMOVE_LABEL;
    }

    public final String getSettingsLabel() {
        return CharLiterals.SETTINGS_LABEL;
    }

    /**
     * Returns the key as stored, without the capitalisation applied by capitalizedStringKey.
     */
    public final String getStringKeyName() {
        return sessionSource.getStringKey();
    }
}
