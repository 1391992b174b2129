package com.tordato.countryradios.screens.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.garlano.ituner.repositories.hometabs.HomeTab
import com.garlano.ituner.repositories.hometabs.HomeTabsRepository
import com.tordato.countryradios.base.viewmodel.ViewState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Loads the home screen's tabs: the server's list when it answers, else the cached or the
 * default one that the repository falls back to.
 */
class TabsViewModel(
    private val isLocationAware: Boolean,
    private val repository: HomeTabsRepository,
) : ViewModel() {

    data class TabsData(val tabs: List<HomeTab>)

    private val mutableTabsState = MutableLiveData<ViewState<TabsData>>()
    val tabsState: LiveData<ViewState<TabsData>> = mutableTabsState

    init {
        loadTabs(force = false)
    }

    fun loadTabs(force: Boolean) {
        mutableTabsState.value = ViewState.Loading
        viewModelScope.launch(Dispatchers.IO) {
            // A location-aware home asks for the stations of the user's state.
            val type = if (isLocationAware) HomeTabsRepository.TopStationsType.BY_GEOLOCATION_STATE else null
            val state = runCatching { repository.refreshTabs(type, force) }
            mutableTabsState.postValue(
                state.fold({ ViewState.Success(TabsData(it.tabs)) }, { ViewState.Error(it) })
            )
        }
    }

    class Factory(
        private val isLocationAware: Boolean,
        private val repository: HomeTabsRepository,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            TabsViewModel(isLocationAware, repository) as T
    }
}
