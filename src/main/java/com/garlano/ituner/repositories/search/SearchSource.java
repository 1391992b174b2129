/*
 * Defines searching radios and podcasts by text and media type, and logging a search with its
 * result count. SearchRepository implements it.
 */
package com.garlano.ituner.repositories.search;

import java.util.List;

public interface SearchSource {
    public SearchResult search(String query, String mediaType);

    public List searchList(String query, String mediaType);

    public void logSearch(String searchTerm, int resultsCount, SearchType searchType, long updatedAt);
}
