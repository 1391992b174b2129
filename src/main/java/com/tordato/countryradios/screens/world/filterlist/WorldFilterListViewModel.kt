package com.tordato.countryradios.screens.world.filterlist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.garlano.android.lifecycle.asLiveData
import com.garlano.ituner.repositories.StationRepository
import com.garlano.ituner.usecases.usercontent.UserContentActions
import com.tordato.countryradios.base.viewmodel.ViewState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class WorldFilterListViewModel(
    private val repository: StationRepository,
    private val userContentUseCase: UserContentActions
) : ViewModel() {

    private val mutableResults = MutableLiveData<ViewState<List<*>>>()
    val results = mutableResults.asLiveData()

    /**
     * Posts Loading, then Success with the repository list or Error with whatever it throws.
     * Either filter may be null. Each call launches a separate coroutine without cancelling
     * earlier ones.
     */
    fun loadFilteredItems(genreIdFilter: Long?, countryIdFilter: Long?) =
        viewModelScope.launch(Dispatchers.IO) {
            // postValue rather than setValue because this runs on Dispatchers.IO, off the main
            // thread.
            mutableResults.postValue(ViewState.Loading)
            try {
                val data = repository.getStationsInRange(genreIdFilter, countryIdFilter)
                if (isActive) {
                    mutableResults.postValue(ViewState.Success(data))
                }
            } catch (e: Throwable) {
                if (isActive) {
                    mutableResults.postValue(ViewState.Error(e))
                }
            }
        }

    class Factory(
        private val repository: StationRepository,
        private val useCase: UserContentActions
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Always builds WorldFilterListViewModel whatever modelClass is, so the cast is
            // unchecked.
            return WorldFilterListViewModel(repository, useCase) as T
        }
    }

}
