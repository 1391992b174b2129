/*
 * Reads radio stations, genres, regions, countries and podcasts, mostly straight from the local
 * database. Most queries first turn the country code resolved by PreferenceLocationHelper into a
 * Country row, then filter by its id. Location-based queries use coordinates from the injected
 * LocationUseCase. Podcast calls are delegated to PodcastRepository, with null results turned into
 * empty lists.
 */
package com.garlano.ituner.repositories;

import com.garlano.ituner.BaseApplication;
import com.garlano.ituner.preference.PreferenceLocationHelper;
import com.garlano.ituner.repositories.model.CountryWithStationsCount;
import com.garlano.ituner.repositories.model.GenreWithStationsCount;
import com.garlano.ituner.repositories.model.RegionWithStationsCount;
import com.garlano.ituner.usecases.location.LocationUseCase;
import com.garlano.mytuner.dataprovider.db.greendao.DaoSession;
import com.garlano.mytuner.dataprovider.db.objects.Country;
import com.garlano.mytuner.dataprovider.db.objects.Coordinates;
import com.garlano.mytuner.dataprovider.db.objects.Genre;
import com.garlano.mytuner.dataprovider.db.objects.Radio;
import com.garlano.mytuner.dataprovider.db.objects.RadioListItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class StationRepository {
    public final LocationUseCase locationUseCase;

    public StationRepository(LocationUseCase locationUseCase) {
        this.locationUseCase = locationUseCase;
    }

    /**
     * Without a current location the result is an empty list, not null. A negative limit means up
     * to 1000 stations; 0 and positive limits pass through.
     */
    public List getNearbyStations(int limit) {
        Coordinates center = this.locationUseCase.getCurrentLocation();
        if (center == null) {
            return CollectionsKt.emptyList();
        }

        int actualLimit = limit < 0 ? 1000 : limit;

        DaoSession db = BaseApplication.getGet().getDatabase();
        List nearby = Radio.Companion.findNearby(db, center, actualLimit);
        return nearby;
    }

    /**
     * Falls back in steps. With no country row, stations from any country are returned. A country
     * flagged as shown in the list is queried together with the current location. Any other
     * country is queried by id alone. A negative limit becomes 1000.
     */
    public List<Radio> getStations(int limit) {
        DaoSession db = BaseApplication.getGet().getDatabase();

        Country country = Country.Companion.findByCode(db, this.getCountryCode());
        int actualLimit = limit < 0 ? 1000 : limit;

        if (country == null) {
            List anyStations = Radio.Companion.findAny(db, actualLimit);
            return anyStations;
        }
        if (country.isShownInList()) {
            Coordinates currentLocation = this.locationUseCase.getCurrentLocation();

            List nearbyInCountry = Radio.Companion.findNearbyInCountry(db,
                    country.getId(),
                    currentLocation,
                    actualLimit);

            return nearbyInCountry;
        } else {
            List radios = Radio.Companion.findByCountry(db, country.getId(), actualLimit);
            return radios;
        }

    }

    /**
     * Detection is not forced, so this returns the stored value when one exists and only detects
     * and saves on first use.
     */
    public String getCountryCode() {
        return PreferenceLocationHelper.instance.resolveCountryCode(false);
    }

    /**
     * Pairs each RadioListItem row with its station count, costing one count query per row.
     */
    public List getCountries() {
        DaoSession db = BaseApplication.getGet().getDatabase();

        List allCountries = RadioListItem.Companion.getAll(db);
        ArrayList mapped = new ArrayList(CollectionsKt.collectionSizeOrDefault(allCountries, 10));

        for (Object item2 : allCountries) {
            RadioListItem item = (RadioListItem) item2;
            long count = Radio.Companion.countForEntry(db, item.getId());
            mapped.add(new RegionWithStationsCount(
                    item.getId(),
                    item.getName(),
                    count
            ));
        }

        return mapped;
    }

    /**
     * Throws when the resolved code has no Country row, whereas getTopStations returns an empty
     * list in that case.
     */
    public List getGenres() {
        DaoSession db = BaseApplication.getGet().getDatabase();

        Country country = Country.Companion.findByCode(db, this.getCountryCode());
        if (country == null) {
            throw new RuntimeException("Null country when getting list of genres!");
        }

        List genres = Genre.Companion.findByCountry(db, country.getId());
        ArrayList mapped = new ArrayList(CollectionsKt.collectionSizeOrDefault(genres, 10));

        for (Object item2 : genres) {
            Genre item = (Genre) item2;
            // The count is scoped to both the country and the genre, so the same genre can show
            // different counts in different countries.
            long count = Radio.Companion.countForGenre(db, country.getId(), item.getId());
            mapped.add(new GenreWithStationsCount(
                    item.getId(),
                    item.getName(),
                    count
            ));
        }

        return mapped;
    }

    public List getTopStations() {
        DaoSession db = BaseApplication.getGet().getDatabase();

        Country country = Country.Companion.findByCode(db, this.getCountryCode());
        if (country == null) {
            return CollectionsKt.emptyList();
        }

        // Top stations are capped at a fixed 1000, with no caller-supplied limit.
        List result = Radio.Companion.findTopByCountry(db, country.getId(), 1000);
        return result;
    }

    public List getStationsByGenre(long genreId, int limit) {
        // A negative limit is passed on as -1; any other value, including 0, becomes 1000.
        int actualLimit = limit < 0 ? -1 : 1000;

        DaoSession db = BaseApplication.getGet().getDatabase();

        List radios = Radio.Companion.findByGenre(db, genreId, actualLimit);
        return radios;
    }

    public List getStationsInRange(Long fromId, Long toId) {
        DaoSession db = BaseApplication.getGet().getDatabase();

        Country country = Country.Companion.findByCode(db, this.getCountryCode());
        if (country == null) {
            throw new RuntimeException("Null country when getting list of genres!");
        }

        // Both bounds are passed on unchanged as boxed Longs, together with the current country's
        // id.
        List radios = Radio.Companion.findInRange(db, country.getId(), fromId, toId);
        return radios;
    }

    public HashMap<Long, Radio> getStationCounts(List<Long> stationIds) {
        DaoSession db = BaseApplication.getGet().getDatabase();

        HashMap counts = Radio.Companion.countByIds(db, stationIds);
        return counts;
    }

    public List getStationsByIds(List stationIds) {
        DaoSession db = BaseApplication.getGet().getDatabase();

        List radios = Radio.Companion.findByIds(db, stationIds);
        return radios;
    }

    public List getGenreList() {
        DaoSession db = BaseApplication.getGet().getDatabase();

        Country country = Country.Companion.findByCode(db, this.getCountryCode());
        if (country == null) {
            throw new RuntimeException("Null country when getting list of genres!");
        }

        // The list holds Country rows related to the current country's id. Each is mapped to its
        // id, its code and the count of its stations.
        List genres = Country.Companion.getCountriesWithVisibleRadios(db, country.getId());
        ArrayList mapped = new ArrayList(CollectionsKt.collectionSizeOrDefault(genres, 10));


        for (Object item2 : genres) {
            Country item = (Country) item2;
            long count = Radio.Companion.countForCountry(db, item.getId());

            mapped.add(new CountryWithStationsCount(
                    item.getId(),
                    item.getCode(),
                    count
            ));
        }

        return mapped;
    }

    public List getPodcasts() {
        DaoSession db = BaseApplication.getGet().getDatabase();

        Country country = Country.Companion.findByCode(db, this.getCountryCode());
        // Podcasts are found by searching the API with the country's name. As a side effect, this
        // replaces PodcastRepository's podcast cache.
        List podcasts = PodcastRepository.instance.searchPodcasts(country.getName());

        if (podcasts == null) {
            podcasts = CollectionsKt.emptyList();
        }

        return podcasts;
    }

    public List getPodcastEpisodes(long podcastId) {

        // Refresh is always forced, so each call fetches from the API and renews the episode cache
        // that MediaItemMapper's episode lookups depend on.
        List episodes = PodcastRepository.instance.getEpisodes(podcastId, true);

        if (episodes == null) {
            episodes = CollectionsKt.emptyList();
        }

        return episodes;
    }

    public boolean isDatabaseEmpty() {
        DaoSession db = BaseApplication.getGet().getDatabase();
        return RadioListItem.Companion.isEmpty(db);
    }

    /**
     * Matches by station name within the default country, which throws when the resolved code has
     * no Country row.
     */
    public Radio getStation(String stationName) {
        return Radio.Companion.findByNameAndCountry(
                BaseApplication.getGet().getDatabase(),
                stationName,
                PreferenceLocationHelper.instance.getDefaultCountry()
        );
    }
}
