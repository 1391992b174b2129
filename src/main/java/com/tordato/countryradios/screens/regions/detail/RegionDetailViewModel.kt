/*
 * Loads the stations for a region on a background thread and publishes Loading, then Success or
 * Error, through a read-only LiveData that the screen observes. Each loadRegion call cancels the
 * previous job, so only the newest request can publish a result. The nested Factory supplies the
 * repository and use case when the platform creates the view model.
 */
package com.tordato.countryradios.screens.regions.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.garlano.android.lifecycle.asLiveData
import com.garlano.ituner.repositories.StationRepository
import com.garlano.ituner.usecases.usercontent.UserContentActions
import com.tordato.countryradios.base.viewmodel.ViewState
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class RegionDetailViewModel(
    private val repository: StationRepository,
    private val userContentUseCase: UserContentActions
) : ViewModel() {

    private val mutableState = MutableLiveData<ViewState<*>>()
    val state: LiveData<ViewState<*>> = mutableState.asLiveData()

    private var loadJob: Job? = null

    fun loadRegion(regionId: Long) {
        loadJob?.cancel()
        // postValue is used because the job posts from an IO thread; if several values are posted
        // before the main thread runs, observers see only the last one.
        mutableState.postValue(ViewState.Loading)

        loadJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                val stations = repository.getStationsByGenre(regionId, -1)
                // Checking isActive keeps a cancelled, superseded load from overwriting the newer
                // request's state; catching Throwable also catches cancellation, which this check
                // then drops.
                if (isActive) {
                    mutableState.postValue(ViewState.Success(stations))
                }
            } catch (e: Throwable) {
                if (isActive) {
                    mutableState.postValue(ViewState.Error(e))
                }
            }
        }
    }

    override fun onCleared() {
        loadJob?.cancel()
        loadJob = null
    }

    class Factory(
        private val repository: StationRepository,
        private val userContentUseCase: UserContentActions
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return RegionDetailViewModel(repository, userContentUseCase) as T
        }
    }
}
