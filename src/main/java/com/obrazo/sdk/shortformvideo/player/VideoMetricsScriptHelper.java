package com.obrazo.sdk.shortformvideo.player;

/**
 * Builds the script injected into a loaded video page.
 */
public class VideoMetricsScriptHelper {
    /**
     * Wraps the metrics script in a function that runs once, so its names stay out of the page's
     * globals. A missing script gives an empty statement.
     */
    public static String wrap(String metricsScript) {
        if (metricsScript == null || metricsScript.isEmpty()) return ";";
        return "(function(){\n" + metricsScript + "\n})();";
    }
}
