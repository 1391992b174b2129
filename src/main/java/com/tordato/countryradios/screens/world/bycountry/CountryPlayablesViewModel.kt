/*
 * Loads the country list from a StationRepository on a background dispatcher and publishes it as a
 * Loading, Success or Error ViewState through LiveData. Loading starts at construction and can be
 * repeated by calling loadCountries; the nested factory builds the ViewModel around a given
 * repository.
 */
package com.tordato.countryradios.screens.world.bycountry

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.garlano.android.lifecycle.asLiveData
import com.garlano.ituner.repositories.StationRepository
import com.tordato.countryradios.base.viewmodel.ViewState
import com.tordato.countryradios.screens.common.adapters.simple.SimpleItemWithCount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class CountryPlayablesViewModel(private val repository: StationRepository) : ViewModel() {

    /**
     * Must stay above the init block, because the coroutine launched there may post to it at once
     * from another thread.
     */
    private val mutableState: MutableLiveData<ViewState<List<SimpleItemWithCount>>> = MutableLiveData()

    init {
        loadCountries()
    }

    val state: LiveData<ViewState<List<SimpleItemWithCount>>> = mutableState.asLiveData()

    fun loadCountries() = viewModelScope.launch(Dispatchers.Default) {
        mutableState.postValue(ViewState.Loading)
        runCatching {
            val items = repository.countries.map(ByCountryMapper::toItem)
            // postValue is needed because this runs on a background thread; isActive skips the
            // post once viewModelScope has been cancelled.
            if (isActive) mutableState.postValue(ViewState.Success(items))
        }.onFailure {
            if (isActive) mutableState.postValue(ViewState.Error(it))
        }
    }

    class CountryPlayablesViewModelFactory(private val repository: StationRepository) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T = CountryPlayablesViewModel(repository) as T
    }
}
