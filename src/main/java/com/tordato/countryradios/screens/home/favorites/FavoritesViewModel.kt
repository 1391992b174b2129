/*
 * Exposes a playable list as a LiveData view state and lets the UI toggle whether an item is a
 * favorite. Loading starts once at construction and can be rerun. Each run posts Loading, then
 * Success or Error. The repository read runs on the IO dispatcher, while every state write happens
 * back in the launching coroutine on viewModelScope. The lazily built repositories share one
 * UserDataRepository instance.
 */
package com.tordato.countryradios.screens.home.favorites

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garlano.android.lifecycle.asLiveData
import com.garlano.ituner.BaseApplication
import com.garlano.ituner.repositories.PodcastRepository
import com.garlano.ituner.repositories.RepositoryFacade
import com.garlano.ituner.repositories.StationRepository
import com.garlano.ituner.repositories.UserDataRepository
import com.garlano.ituner.usecases.location.LocationUseCase
import com.garlano.ituner.usecases.usercontent.UserContentActions
import com.garlano.mytuner.dataprovider.db.objects.Playable
import com.tordato.countryradios.CountryRadiosApplication
import com.tordato.countryradios.base.viewmodel.ViewState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FavoritesViewModel : ViewModel() {

    private val analytics by lazy { BaseApplication.get.analytics }

    private val userDataStore by lazy { UserDataRepository() }
    private val radioRepository by lazy { RepositoryFacade(StationRepository(LocationUseCase.INSTANCE2), userDataStore) }
    private val userContentUseCase by lazy { UserContentActions(userDataStore, PodcastRepository.instance, analytics) }

    private val mutableState = MutableLiveData<ViewState<List<Playable>>>()
    /**
     * Observers read this; only this class writes, through mutableState.
     */
    val state = mutableState.asLiveData()

    init {
        loadFavorites()
    }

    fun loadFavorites() = viewModelScope.launch {
        mutableState.value = ViewState.Loading
        try {
            val favorites = withContext(Dispatchers.IO) {
                // Each entry from getGenres() is mapped with getItem(), and null results are
                // dropped. When nothing remains, the result is Success with an empty list, not
                // Error.
                radioRepository.getGenres().map { it.getItem() }.filterNotNull()
            }
            mutableState.value = ViewState.Success(favorites)
        } catch (e: Throwable) {
            mutableState.value = ViewState.Error(e)
        }
    }

    fun onFavoriteChanged(item: Playable) = viewModelScope.launch {
        // The analytics event is reported only when toggle returns true; a false result sends
        // nothing.
        if (userContentUseCase.toggle(item)) {
            CountryRadiosApplication.instance.facebookAnalytics.reportAddedToFavorites()
        }
    }
}
