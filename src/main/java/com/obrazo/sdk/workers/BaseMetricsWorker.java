package com.obrazo.sdk.workers;

import android.content.Context;
import android.location.Location;

import com.obrazo.sdk.networking.beans.request.ShortFormVideoMetric;
import com.obrazo.sdk.utils.TrackingHelper;

import java.util.List;

/**
 * Base of the metric workers: the states a measurement runs in, and the common filling of a metric
 * before it is saved.
 */
public abstract class BaseMetricsWorker {
    public String appState;
    public String triggerSource;
    public boolean isForeground;
    public String deviceState;
    public String networkState;
    public String batteryState;
    public String extraState;
    // Set once the worker has handed its metric to the saver
    public boolean metricSaved;

    public void collectMetrics(Context context) {
        metricSaved = false;
    }

    /**
     * Stamps the metric with the time and last known location, then runs the save step.
     */
    public void prepareMetric(Context context, ShortFormVideoMetric metric, Runnable save) {
        metric.timestamp = System.currentTimeMillis();
        Location location = TrackingHelper.getInstance().getLastLocation();
        if (location != null) {
            metric.latitude = location.getLatitude();
            metric.longitude = location.getLongitude();
        }
        save.run();
    }

    public void prepareMetricWithCells(Context context, ShortFormVideoMetric metric, List cellInfos, Runnable save) {
        metric.cellInfos = cellInfos;
        prepareMetric(context, metric, save);
    }

    public abstract void releaseAndStop(boolean stop);
}
