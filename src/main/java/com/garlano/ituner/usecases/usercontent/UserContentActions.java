/*
 * Maps any playable to the kind the user repository keeps, then saves, unsaves or queries that
 * mapped item, sending favorite changes to analytics. Each public action first calls toSupported
 * and does nothing, or returns false, when it yields null. An episode therefore acts on its
 * podcast rather than on itself.
 */
package com.garlano.ituner.usecases.usercontent;

import com.garlano.ituner.analytics2.Analytics;
import com.garlano.ituner.repositories.PodcastRepository;
import com.garlano.ituner.repositories.UserDataRepository;
import com.garlano.mytuner.dataprovider.db.objects.Playable;
import com.garlano.mytuner.dataprovider.db.objects.Podcast;
import com.garlano.mytuner.dataprovider.db.objects.PodcastEpisode;
import com.garlano.mytuner.dataprovider.db.objects.Radio;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UserContentActions {

    public final UserDataRepository userRepository;
    public final PodcastRepository podcastRepository;
    public final Analytics analytics;

    public UserContentActions(UserDataRepository userRepository,
                              PodcastRepository podcastRepository,
                              Analytics analytics) {
        this.userRepository = userRepository;
        this.podcastRepository = podcastRepository;
        this.analytics = analytics;
    }

    /**
     * Radios and podcasts come back as they are. An episode is swapped for the repository's cached
     * podcast with the episode's podcast id. Every other type yields null.
     */
    @Nullable
    public final Playable toSupported(@NotNull Playable item) {
        Object result;
        if (item instanceof Radio) {
            result = item;
        } else if (item instanceof Podcast) {
            result = item;
        } else if (item instanceof PodcastEpisode) {
            result = this.podcastRepository.getCachedPodcast(((PodcastEpisode) item).getPodcastId());
        } else {
            result = null;
        }
        return (Playable) result;
    }

    /**
     * Records a played item among the recents.
     */
    public final void addItem(@NotNull Playable media) {
        Playable supportedItem = this.toSupported(media);
        if (supportedItem == null) {
            return;
        }
        userRepository.saveItem(supportedItem);
    }

    /**
     * Unlike addItem, which calls saveItem, this clears the saved flag through setSaved with
     * false.
     */
    public final void remove(@NotNull Playable media) {
        Playable supportedItem = this.toSupported(media);
        if (supportedItem == null) {
            return;
        }
        userRepository.setSaved(supportedItem, false);
    }


    public final boolean contains(@NotNull Playable media) {
        Playable supportedItem = toSupported(media);
        if (supportedItem == null) {
            return false;
        }
        return userRepository.isSaved(supportedItem);
    }

    /**
     * Analytics hears only about enabling; turning a favorite off updates the repository without a
     * tracking call.
     */
    public final void setFavorite(@NotNull Playable playable, boolean enable) {
        Playable supportedItem = toSupported(playable);
        if (supportedItem != null) {
            userRepository.setSaved(supportedItem, enable);
            if (enable) {
                analytics.trackFavoriteChange();
            }
        }
    }

    /**
     * Returns the repository's current flag for the mapped item and reports a favorite change only
     * when that flag is set. This method itself makes no setSaved or saveItem call.
     */
    public final boolean toggle(@NotNull Playable playable) {
        Playable supportedItem = toSupported(playable);
        if (supportedItem == null) {
            return false;
        }

        boolean isFlagged = userRepository.isFlagged(supportedItem);
        if (isFlagged) {
            analytics.trackFavoriteChange();
        }

        return isFlagged;
    }

}
