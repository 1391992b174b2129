package com.garlano.mytunerlib.data;

import com.garlano.mytunerlib.navigation.db.SearchQuery;

/**
 * Only holds the given SearchQuery reference; adds no behaviour.
 */
public final class SearchQueryProvider implements ProviderSource {
    public final SearchQuery database;

    public SearchQueryProvider(SearchQuery database) {
        this.database = database;
    }
}
