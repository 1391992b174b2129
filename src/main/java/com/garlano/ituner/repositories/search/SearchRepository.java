/*
 * Sends search queries to ApiClient and returns either a SearchResult of the echoed query with
 * radios and podcasts, or a plain list from a call that also receives the database session. Both
 * paths stop early on a blank query and otherwise send the same context: the client id from
 * GeolocationCache, the stored country code and the first locale of the current configuration.
 * logSearch reports a query with its result count and a type converted by SearchTypeMapper.
 */
package com.garlano.ituner.repositories.search;

import androidx.core.os.ConfigurationCompat;

import com.garlano.ituner.BaseApplication;
import com.garlano.ituner.application.GeolocationCache;
import com.garlano.ituner.preference.PreferenceLocationHelper;
import com.garlano.mytuner.dataprovider.api.ApiClient;
import com.garlano.mytuner.dataprovider.db.greendao.DaoSession;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.text.Regex;

public final class SearchRepository implements SearchSource {
    /**
     * Single shared instance; the class holds no state of its own, so every call reads client id,
     * country and locale fresh.
     */
    public static final SearchRepository INSTANCE = new SearchRepository();

    @Override
    public SearchResult search(String query, String mediaType) {
        // When isBlank holds for the query no request is made and an empty SearchResult comes back,
        // with a null query and empty lists.
        if (StringsKt.isBlank(query)) return new SearchResult();
        return searchRemote(query, mediaType);
    }

    @Override
    public List searchList(String query, String mediaType) {
        // A blank query returns the empty list without reaching the database or the network.
        if (StringsKt.isBlank(query)) return CollectionsKt.emptyList();
        return searchCached(query, mediaType);
    }

    @Override
    public void logSearch(String query, int count, SearchType type, long timestamp) {
        String clientId = GeolocationCache.INSTANCE.getClientId();
        // The client id is read at call time, so a log made before GeolocationCache has an id
        // sends whatever getClientId returns then.
        ApiClient.INSTANCE.logSearch(clientId, query, count, SearchTypeMapper.toApiType(type), timestamp);
    }

    public final SearchResult searchRemote(String query, String mediaType) {
        // The \s+ pattern and a single space go to Regex.replace before the query is sent.
        String normalized = new Regex("\\s+").replace(query, " ");
        String country = PreferenceLocationHelper.instance.getCountryCode();
        String clientId = GeolocationCache.INSTANCE.getClientId();
        String locale = currentLocale();
        ApiClient.SearchResponse response = ApiClient.INSTANCE.search(normalized, clientId, country, locale, mediaType);
        // A null response gives a null result rather than an empty SearchResult, so callers of
        // search must handle null for non-blank queries.
        return response == null ? null : new SearchResult(response.getQuery(), response.getRadios(), response.getPodcasts());
    }

    public final List searchCached(String query, String mediaType) {
        // Same collapsing as searchRemote, so "rock \t  fm" is sent as "rock fm".
        String normalized = new Regex("\\s+")
                .replace(query, " ");
        DaoSession database = BaseApplication.getGet().getDatabase();
        String country = PreferenceLocationHelper.instance.getCountryCode();
        String clientId = GeolocationCache.INSTANCE.getClientId();
        String locale = currentLocale();
        return ApiClient.INSTANCE.searchList(database, normalized, clientId, country, locale, mediaType);
    }

    public final String currentLocale() {
        // Takes only the first entry of the configuration's locale list, in Locale.toString form
        // such as "en_US".
        return ConfigurationCompat.getLocales(BaseApplication.getGet().getResources().getConfiguration()).get(0)
                .toString();
    }
}
