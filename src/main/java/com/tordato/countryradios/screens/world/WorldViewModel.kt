/*
 * Loads the top stations into LiveData as a Loading, Success or Error view state, and toggles a
 * station's user content. An analytics event is reported only when the toggle returns true.
 * Loading starts when the view model is constructed, and the nested factory supplies the
 * repository and use case.
 */
package com.tordato.countryradios.screens.world

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.garlano.android.lifecycle.asLiveData
import com.garlano.ituner.repositories.StationRepository
import com.garlano.ituner.usecases.usercontent.UserContentActions
import com.garlano.mytuner.dataprovider.db.objects.Playable
import com.tordato.countryradios.CountryRadiosApplication
import com.tordato.countryradios.base.viewmodel.ViewState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WorldViewModel(
    private val repository: StationRepository,
    private val userContentUseCase: UserContentActions
) : ViewModel() {


    /**
     * Written only from background coroutines through postValue, and exposed read-only as
     * liveState.
     */
    private val state = MutableLiveData<ViewState<*>>()

    init {
        // Runs during construction, so loading is under way before any observer attaches; LiveData
        // hands its latest value to late observers.
        loadWorldStations()
    }

    val liveState = state.asLiveData()

    fun onUserContentChanged(station: Playable) {
        if (userContentUseCase.toggle(station)) {
            CountryRadiosApplication.instance.facebookAnalytics.reportAddedToFavorites()
        }
    }

    /**
     * Posts Loading, then either Success with the list, Error with a message when the result is
     * null, or Error with the thrown exception caught by runCatching.
     */
    fun loadWorldStations() = viewModelScope.launch(Dispatchers.Default) {

        state.postValue(ViewState.Loading)

        runCatching {

            val stations = repository.getTopStations()
            if (stations != null) {
                val allPlayables = stations
                state.postValue(ViewState.Success(allPlayables))
            } else {
                state.postValue(ViewState.Error("World stations returned null"))
            }

        }.onFailure {
            state.postValue(ViewState.Error(it))
        }

    }

    class WorldViewModelFactory(
        private val repository: StationRepository,
        private val userContentUseCase: UserContentActions
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>) = WorldViewModel(
            repository,
            userContentUseCase
        ) as T
    }

}
