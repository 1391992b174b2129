package com.obrazo.sdk.youtube.utils;

import com.obrazo.sdk.database.VideoLoadScore;
import com.obrazo.sdk.networking.beans.request.ShortFormVideoMetric;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the measured metrics and load scores until they are sent; each save then runs its callback.
 */
public class VideoMetricSaver {
    private static final List<ShortFormVideoMetric> SAVED_METRICS = new ArrayList<>();
    private static final List<VideoLoadScore> SAVED_SCORES = new ArrayList<>();

    public void saveMetric(ShortFormVideoMetric metric, Runnable onSaved) {
        synchronized (SAVED_METRICS) {
            SAVED_METRICS.add(metric);
        }
        if (onSaved != null) onSaved.run();
    }

    public void saveLoadScore(VideoLoadScore loadScore) {
        synchronized (SAVED_SCORES) {
            SAVED_SCORES.add(loadScore);
        }
    }

    /**
     * Hands over the saved metrics and forgets them.
     */
    public static List<ShortFormVideoMetric> takeSavedMetrics() {
        synchronized (SAVED_METRICS) {
            List<ShortFormVideoMetric> out = new ArrayList<>(SAVED_METRICS);
            SAVED_METRICS.clear();
            return out;
        }
    }

    public static List<VideoLoadScore> takeSavedLoadScores() {
        synchronized (SAVED_SCORES) {
            List<VideoLoadScore> out = new ArrayList<>(SAVED_SCORES);
            SAVED_SCORES.clear();
            return out;
        }
    }
}
