/*
 * Holds the state of a screen that lists radios near the user, and exposes it read-only as
 * stateLiveData. refreshNearbyRadios reads the network and GPS locations. If both are missing, it
 * posts a permission or failure state. Otherwise it posts Loading, then either Success with the
 * top stations or FailedUnknown. deleteRadio toggles a radio through UserContentActions. Both
 * repositories and the use case are built lazily and share one UserDataRepository.
 */
package com.tordato.countryradios.screens.home.nearme

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.garlano.android.lifecycle.asLiveData
import com.garlano.ituner.BaseApplication
import com.garlano.ituner.analytics2.Analytics
import com.garlano.ituner.location.LocationHelper
import com.garlano.ituner.repositories.PodcastRepository
import com.garlano.ituner.repositories.RepositoryFacade
import com.garlano.ituner.repositories.StationRepository
import com.garlano.ituner.repositories.UserDataRepository
import com.garlano.ituner.usecases.location.LocationUseCase
import com.garlano.ituner.usecases.usercontent.UserContentActions
import com.garlano.mytuner.dataprovider.db.objects.Radio
import com.tordato.countryradios.CountryRadiosApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NearMeViewModel : ViewModel() {

    private val analytics: Analytics by lazy { BaseApplication.get.analytics }
    private val repository: UserDataRepository by lazy { UserDataRepository() }
    @Suppress("LeakingThis")
    private val locationRepository: RepositoryFacade by lazy {
        val stationRepository = StationRepository(LocationUseCase.INSTANCE2)
        RepositoryFacade(stationRepository, repository)
    }
    @Suppress("LeakingThis")
    private val userContentUseCase: UserContentActions by lazy {
        UserContentActions(repository, PodcastRepository.instance, analytics)
    }

    /**
     * Every state change goes through postValue, so it is safe to call from the IO dispatcher.
     */
    private val loadingState: MutableLiveData<LocationState> = MutableLiveData()

    val stateLiveData = loadingState.asLiveData()

    init {
        // Observers see Loading before any refresh has run.
        loadingState.postValue(LocationState.Loading)
    }

    fun refreshNearbyRadios(isRefresh: Boolean) = viewModelScope.launch(Dispatchers.IO) {
        val networkLocation = LocationHelper.getNetworkLocation()
        val gpsLocation = LocationHelper.getGpsLocation()

        if (networkLocation == null && gpsLocation == null) {
            // A first load with no location asks for permission, while a refresh with no location
            // reports a failure.
            if (!isRefresh) {
                loadingState.postValue(LocationState.RequestPermissionFirstTime)
            } else {
                loadingState.postValue(LocationState.FailedLocation)
            }
            return@launch
        }

        try {
            loadingState.postValue(LocationState.Loading)
            val stations = withContext(Dispatchers.IO) { locationRepository.getTopStations() }
            loadingState.postValue(LocationState.Success(isRefresh, stations))
        } catch (error: Throwable) {
            loadingState.postValue(LocationState.FailedUnknown(isRefresh, error))
        }
    }

    fun deleteRadio(radio: Radio) = viewModelScope.launch {
        // The favorites analytics event fires only when toggle returns true.
        if (userContentUseCase.toggle(radio)) {
            CountryRadiosApplication.instance.facebookAnalytics.reportAddedToFavorites()
        }
    }

    class Factory : ViewModelProvider.Factory {
        /**
         * vmc is ignored, so this factory always builds a NearMeViewModel, and the unchecked cast
         * only fails later if a different class was requested.
         */
        override fun <T : ViewModel> create(vmc: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return NearMeViewModel() as T
        }
    }
}
