/*
 * Holds the outcome of one search: the query that came back with the response, plus the radio and
 * podcast lists. The no-argument constructor builds the empty result that search returns for a
 * blank query.
 */
package com.garlano.ituner.repositories.search;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SearchResult {
    public final List podcasts;
    public final String query;
    public final List radios;

    public SearchResult(String query, List radios, List podcasts) {
        this.query = query;
        this.radios = radios;
        this.podcasts = podcasts;
    }

    public SearchResult() {
        this(null, CollectionsKt.emptyList(), CollectionsKt.emptyList());
    }

    public final List getPodcasts() {
        return this.podcasts;
    }

    public final String getQuery() {
        return this.query;
    }

    public final List getRadios() {
        return this.radios;
    }
}
