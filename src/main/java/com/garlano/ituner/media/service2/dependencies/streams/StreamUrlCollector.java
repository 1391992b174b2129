/*
 * Drains a TrackQueue into a list of URL strings; the stream selector uses this to fill each
 * station's parse queue.
 */
package com.garlano.ituner.media.service2.dependencies.streams;

import com.garlano.mytuner.dataprovider.db.objects.EpisodeUrl;
import com.garlano.mytuner.dataprovider.db.objects.TrackQueue;

import java.util.ArrayList;
import java.util.List;

public abstract class StreamUrlCollector {

    public static final List<String> getStreamUrls(TrackQueue episode) {
        return collectStreamUrls(episode);
    }

    public static final List<String> collectStreamUrls(TrackQueue episode) {
        List result = new ArrayList();

        // Loops until hasPending is false, taking entries with pollNext and keeping their order;
        // null entries and null URLs are dropped.
        while (episode.hasPending()) {
            EpisodeUrl episodeUrl = episode.pollNext();
            String url = null;
            if (episodeUrl != null) {
                url = episodeUrl.getUrl();
            }

            if (url != null) {
                result.add(url);
            }
        }

        return result;
    }
}
