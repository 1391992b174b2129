/*
 * Builds SearchViewModel instances from the search source, station repository, user-content
 * actions and games repository passed at construction. create ignores the requested class and
 * always returns a new SearchViewModel, so it produces that model whatever class is asked for.
 */
package com.tordato.countryradios.screens.search;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.garlano.gamesapi.repository.GamesRepository;
import com.garlano.ituner.repositories.StationRepository;
import com.garlano.ituner.repositories.search.SearchSource;
import com.garlano.ituner.usecases.usercontent.UserContentActions;

public final class SearchViewModelFactory implements ViewModelProvider.Factory {

    public final SearchSource searchRepository;
    public final StationRepository radioRepository;
    public final UserContentActions userContentUseCase;
    public final GamesRepository gamesRepository;

    public SearchViewModelFactory(SearchSource searchRepository, StationRepository radioRepository, UserContentActions userContentUseCase, GamesRepository gamesRepository) {
        this.searchRepository = searchRepository;
        this.radioRepository = radioRepository;
        this.userContentUseCase = userContentUseCase;
        this.gamesRepository = gamesRepository;
    }

    @Override
    public ViewModel create(Class modelClass) {
        // Each call builds a fresh model that shares the same dependency instances as earlier
        // ones.
        return new SearchViewModel(searchRepository, radioRepository, userContentUseCase, gamesRepository);
    }
}
