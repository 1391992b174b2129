/*
 * Gives callers one entry point that forwards each request to a StationRepository or a
 * UserDataRepository and returns the results untouched. The routing does not follow the names:
 * getGenres and getFeaturedStations go to the UserDataRepository's sorted favorites and sorted
 * stations, and getTopStations asks for nearby stations.
 */
package com.garlano.ituner.repositories;

import com.garlano.mytuner.dataprovider.db.objects.Radio;

import java.util.HashMap;
import java.util.List;

public final class RepositoryFacade {
    public final StationRepository stationRepository;
    public final UserDataRepository podcastRepository;

    public RepositoryFacade(StationRepository stationRepository,
                            UserDataRepository podcastRepository) {
        this.stationRepository = stationRepository;
        this.podcastRepository = podcastRepository;
    }

    public List getTopStations() {
        // Returns up to 60 stations nearest the current location, or an empty list when no
        // location is known.
        return this.stationRepository.getNearbyStations(60);
    }

    public List getGenres() {
        return this.podcastRepository.getSortedFavorites();
    }

    public List getPodcasts() {
        // The podcast search uses the resolved country's name, and it replaces PodcastRepository's
        // podcast cache.
        return this.stationRepository.getPodcasts();
    }

    public List getFeaturedStations() {
        return this.podcastRepository.getSortedStations();
    }

    public List getCountries() {
        return this.stationRepository.getCountries();
    }

    public List getPodcastEpisodes(long podcastId) {
        // Always forces a fresh episode fetch and returns an empty list instead of null when the
        // fetch fails.
        return this.stationRepository.getPodcastEpisodes(podcastId);
    }


    public List getStationsByGenre(long genreId, int limit) {
        return this.stationRepository.getStationsByGenre(genreId, limit);
    }

    public HashMap getStationCounts(List stationIds) {
        return this.stationRepository.getStationCounts(stationIds);
    }

    public List getStationsLimited(int limit) {
        // A negative limit becomes 1000 in StationRepository.getStations; zero is passed through
        // as it is.
        return this.stationRepository.getStations(limit);
    }

    public Radio getStation(String stationName) {
        return this.stationRepository.getStation(stationName);
    }

    public boolean isDatabaseEmpty() {
        return this.stationRepository.isDatabaseEmpty();
    }

}
