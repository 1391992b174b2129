/*
 * Converts the app's SearchType into ApiClient.MediaType2 for search logging. toApiType only
 * delegates to mapToApiType.
 */
package com.garlano.ituner.repositories.search;

import com.garlano.mytuner.dataprovider.api.ApiClient;

import kotlin.NoWhenBranchMatchedException;

public abstract class SearchTypeMapper {
    public static final ApiClient.MediaType2 toApiType(SearchType searchType) {
        return mapToApiType(searchType);
    }

    public static final ApiClient.MediaType2 mapToApiType(SearchType searchType) {
        switch (searchType) {
            case RADIO:
                return ApiClient.MediaType2.RADIO;
            case PODCAST:
                return ApiClient.MediaType2.PODCAST;
            default:
                // This is reached by any constant other than RADIO or PODCAST. A null searchType
                // throws NullPointerException at the switch instead.
                throw new NoWhenBranchMatchedException();
        }
    }
}
