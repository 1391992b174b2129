package com.garlano.mytunerlib.model.prefs.settings.extra;

import com.garlano.mytunerlib.core.Tracker;
import com.garlano.mytunerlib.core.model2.base.Strategy;
import com.garlano.mytunerlib.model.prefs.ReportEvent;

/**
 * One Wi-Fi or BLE scan result, a row of table store (ScanDeviceMapper builds it). reminder is the
 * time the row was stored (add_event_reminder, which retention trims by); hardwareModel marks a row
 * as sent.
 */
public final class DeviceScanEvent extends Tracker {
    /** The Strategy every scan row shares: DaoProvider resolves ReportEvent to the store DAO. */
    public static final Strategy INSTANCE = new ReportEvent();

    public final long reminder;
    public final String bundle;
    public final String delete;
    public final Integer details;
    public final String dividers;
    public final Long item;
    public final long searched;
    public final long external;
    public final boolean headline;
    public final String started;
    public final boolean hardwareModel;

    public DeviceScanEvent(long id, long reminder, String bundle, String delete, Integer details, String dividers,
                           Long item, long searched, long external, boolean headline, String started,
                           boolean hardwareModel) {
        super(id);
        this.reminder = reminder;
        this.bundle = bundle;
        this.delete = delete;
        this.details = details;
        this.dividers = dividers;
        this.item = item;
        this.searched = searched;
        this.external = external;
        this.headline = headline;
        this.started = started;
        this.hardwareModel = hardwareModel;
    }

    @Override
    public Strategy getStrategy() {
        return INSTANCE;
    }

    @Override
    public long getTimeout() {
        return reminder;
    }
}
