/*
 * Turns a MediaId from the media session into a stored object and answers whether it is a
 * favorite. Radio ids are looked up in the database. Podcast episode ids go through
 * PodcastRepository, whose getEpisode only finds episodes that getEpisodes has already loaded into
 * its cache.
 */
package com.garlano.ituner.repositories;

import com.garlano.ituner.BaseApplication;
import com.garlano.ituner.media.service2.session.mapping.MediaId;
import com.garlano.mytuner.dataprovider.db.greendao.DaoSession;
import com.garlano.mytuner.dataprovider.db.objects.BaseMediaObject;
import com.garlano.mytuner.dataprovider.db.objects.Podcast;
import com.garlano.mytuner.dataprovider.db.objects.Radio;
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataRepository;

import kotlin.NoWhenBranchMatchedException;

public final class MediaItemMapper {

    /**
     * Returns null for any other MediaId subtype, and also when the radio row or the cached
     * episode is not found.
     */
    public final BaseMediaObject toPodcastOrStation(MediaId mediaId) {
        if (mediaId instanceof MediaId.RadioId) {
            DaoSession database = BaseApplication.getGet().getDatabase();
            return Radio.Companion.findById(database, ((MediaId.RadioId) mediaId).getRadioId());
        } else if (mediaId instanceof MediaId.PodcastEpisodeId) {
            MediaId.PodcastEpisodeId pId = ((MediaId.PodcastEpisodeId) mediaId);
            return PodcastRepository.instance.getEpisode(
                    pId.getEpisodeId(),
                    pId.getPodcastId()
            );
        }
        return null;
    }

    public final boolean isFavorite(MediaId mediaId) {
        if (mediaId instanceof MediaId.PodcastEpisodeId) {
            MediaId.PodcastEpisodeId pId = ((MediaId.PodcastEpisodeId) mediaId);

            // An episode's favorite state is checked on its parent podcast, so every episode of a
            // favorited podcast reports true.
            Podcast p = PodcastRepository.instance.getCachedPodcast(pId.getPodcastId());
            DaoSession database = BaseApplication.getGet().getDatabase();
            boolean exists = UserDataRepository.INSTANCE.isFavorite(database, p);
            return exists;

        } else if (mediaId instanceof MediaId.RadioId) {
            BaseMediaObject mo = toPodcastOrStation(mediaId);
            DaoSession database = BaseApplication.getGet().getDatabase();
            boolean exists = UserDataRepository.INSTANCE.isFavorite(database, mo);
            return exists;
        }
        // A MediaId that is neither a radio id nor a podcast episode id ends in an exception, not
        // false.
        throw new NoWhenBranchMatchedException();
    }
}
