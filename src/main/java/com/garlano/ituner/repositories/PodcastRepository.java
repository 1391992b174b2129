/*
 * Keeps podcasts and their episode lists in memory, in front of the local database and the remote
 * API. cachedPodcasts holds a list that is swapped for a new one under the instance lock rather
 * than changed in place. getPodcast appends to it and searchPodcasts replaces it with search
 * results. episodeCache maps a podcast id to its episode list; getEpisodes fills it and getEpisode
 * only reads it.
 */
package com.garlano.ituner.repositories;

import com.garlano.ituner.BaseApplication;
import com.garlano.mytuner.dataprovider.api.APIResponse;
import com.garlano.mytuner.dataprovider.api.ApiClient;
import com.garlano.mytuner.dataprovider.db.greendao.DaoSession;
import com.garlano.mytuner.dataprovider.db.objects.Podcast;
import com.garlano.mytuner.dataprovider.db.objects.PodcastEpisode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class PodcastRepository {
    public static final PodcastRepository instance = new PodcastRepository();
    /**
     * Readers copy the reference under the lock and iterate without it. This works because writers
     * always assign a fresh list.
     */
    public static List cachedPodcasts = CollectionsKt.emptyList();

    /**
     * Keyed by boxed podcast id; the values are the episode lists built in getEpisodes.
     */
    public static final HashMap episodeCache = new HashMap<Long, List>(4);

    /**
     * Looks in the in-memory list first, then the database, then the API. A null API response
     * returns null and leaves the cache as it was.
     */
    public final Podcast getPodcast(long podcastId) {
        List snapshot;
        synchronized (this) {
            snapshot = cachedPodcasts;
        }

        Iterator iterator = snapshot.iterator();
        for (; ; ) {
            if (!iterator.hasNext()) {
                break;
            }
            Podcast cached = (Podcast) iterator.next();
            if (cached.getId() == podcastId) {
                return cached;
            }
        }

        DaoSession database = BaseApplication.getGet().getDatabase();
        Podcast podcast = Podcast.Queries.findById(database, podcastId);

        if (podcast == null) {
            // Query API
            APIResponse.APIPodcastInfo apiPodcastInfo = ApiClient.getPodcastInfo(podcastId);
            if (apiPodcastInfo == null) {
                return null;
            } else {
                // Unlike fetchPodcastInfo, the artwork URL is passed through as given, which may
                // be null.
                podcast = new Podcast(
                        apiPodcastInfo.getId(),
                        apiPodcastInfo.getName(),
                        apiPodcastInfo.getDescription(),
                        apiPodcastInfo.getArtistName(),
                        apiPodcastInfo.getArtworkUrl()
                );
            }
        }

        // Copy the snapshot taken above and publish it as a new immutable list
        List copy = CollectionsKt.toMutableList((Collection) snapshot);
        // A podcast found in the database or from the API is appended, so the next lookup of the
        // same id returns from the first loop.
        copy.add(podcast);

        synchronized (this) {
            cachedPodcasts = CollectionsKt.toList((Iterable) copy);
        }

        return podcast;
    }

    public final Podcast getCachedPodcast(long podcastId) {
        return this.getPodcast(podcastId);
    }

    /**
     * Always queries the API, neither reading nor updating either cache. A null artwork URL
     * becomes an empty string.
     */
    public final Podcast fetchPodcastInfo(long podcastId) {
        APIResponse.APIPodcastInfo apiPodcastInfo = ApiClient.getPodcastInfo(podcastId);
        if (apiPodcastInfo == null) {
            return null;
        } else {

            String artwork = apiPodcastInfo.getArtworkUrl();

            return new Podcast(
                    apiPodcastInfo.getId(),
                    apiPodcastInfo.getName(),
                    apiPodcastInfo.getDescription(),
                    apiPodcastInfo.getArtistName(),
                    artwork == null ? "" : artwork
            );
        }

    }

    /**
     * Each result becomes a Podcast with no description and an empty artwork URL. A successful
     * search replaces the whole podcast list cache.
     */
    public final List searchPodcasts(String query) {
        List data = ApiClient.searchPodcasts(query);
        ArrayList mapped = null;

        if (data != null) {
            mapped = new ArrayList(data.size());

            for (Object o : data) {
                APIResponse.APIPodcast apiPodcast = (APIResponse.APIPodcast) o;
                mapped.add(
                        new Podcast(
                                apiPodcast.getId(),
                                apiPodcast.getName(),
                                null,
                                apiPodcast.getArtistName(),
                                "" // artwork url discarded
                        )
                );
            }
        }

        List eraser;

        synchronized (this) {
            eraser = cachedPodcasts;

            if (mapped != null) {
                eraser = CollectionsKt.toList(mapped);
                cachedPodcasts = eraser;
            }

            // After the block, eraser is the current list: the new results when the API answered,
            // or the previous cache when it returned null.
            eraser = cachedPodcasts;
        }

        // If no info cached and response null, return null
        if (eraser.isEmpty() && data == null) {
            // Null comes back only when the API failed and nothing was cached. A successful but
            // empty search returns an empty list.
            eraser = null;
        }

        return eraser;
    }

    /**
     * With forceRefresh false and a cached entry, the cached list is returned without a network
     * call. Otherwise episodes are fetched and the entry is replaced. The whole fetch runs under
     * the lock, and the nested getPodcast lock is reentrant.
     */
    public final List getEpisodes(long podcastId, boolean forceRefresh) {
        List episodes = null;

        synchronized (this) {

            if (forceRefresh || !episodeCache.containsKey(podcastId)) {

                Podcast podcast = getPodcast(podcastId);

                // Every episode carries its podcast's artwork URL, or an empty string when the
                // podcast or its artwork is unknown.
                String artwork = null;
                if (podcast != null && podcast.getArtworkUrl() != null)
                    artwork = podcast.getArtworkUrl();

                if (artwork == null) {
                    artwork = "";
                }

                List data = ApiClient.getPodcastEpisodes(podcastId);
                if (data == null) {
                    // A failed fetch returns null and leaves any earlier cached list for this id
                    // in place.
                    return null;
                }

                episodes = new ArrayList(data.size());

                Iterator iterator = data.iterator();

                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    APIResponse.APIPodcastEpisode episode = (APIResponse.APIPodcastEpisode) next;
                    episodes.add(new PodcastEpisode(episode, podcastId, artwork));
                }

                // Cache
                episodeCache.put(podcastId, episodes);

            } else {
                episodes = (List) episodeCache.get(podcastId);
            }
        }

        return episodes;
    }

    /**
     * Looks only in episodeCache. Returns null when the podcast's episodes were never loaded or
     * when no episode has the given object id.
     */
    public final PodcastEpisode getEpisode(long episodeId, long podcastId) {
        List episodes;

        synchronized (this) {
            episodes = (List) episodeCache.get(podcastId);
            if (episodes == null) {
                return null;
            }
        }

        for (Object o : episodes) {
            PodcastEpisode episode = (PodcastEpisode) o;
            if (episode.getObjectId() == episodeId) {
                return episode;
            }
        }
        return null;
    }
}
