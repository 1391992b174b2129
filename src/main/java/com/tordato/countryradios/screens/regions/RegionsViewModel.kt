package com.tordato.countryradios.screens.regions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.garlano.ituner.repositories.StationRepository
import com.garlano.ituner.repositories.model.Region
import com.tordato.countryradios.base.viewmodel.ViewState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Loads the country's regions, each with its number of stations, once per regions graph.
 */
class RegionsViewModel(private val repository: StationRepository) : ViewModel() {

    private val mutableViewState = MutableLiveData<ViewState<List<Region>>>()
    val viewState: LiveData<ViewState<List<Region>>> = mutableViewState

    init {
        load()
    }

    fun load() {
        mutableViewState.value = ViewState.Loading
        viewModelScope.launch(Dispatchers.IO) {
            val result = runCatching { repository.getCountries().filterIsInstance<Region>() }
            mutableViewState.postValue(result.fold({ ViewState.Success(it) }, { ViewState.Error(it) }))
        }
    }

    class Factory(private val repository: StationRepository) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = RegionsViewModel(repository) as T
    }
}
