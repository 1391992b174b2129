/*
 * Loads the genre list from a StationRepository off the main thread and exposes it as a Loading,
 * Success or Error ViewState through LiveData. The first load runs from the init block, and
 * loadGenrePlayables can be called again to reload; the nested factory creates the ViewModel for a
 * given repository.
 */
package com.tordato.countryradios.screens.world.bygenre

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

class GenrePlayablesViewModel(private val repository: StationRepository) : ViewModel() {

    /**
     * Declared before init so it is already initialised when the launched coroutine posts Loading
     * to it.
     */
    private val mutableState: MutableLiveData<ViewState<List<SimpleItemWithCount>>> = MutableLiveData()

    init {
        loadGenrePlayables()
    }

    val state: LiveData<ViewState<List<SimpleItemWithCount>>> = mutableState.asLiveData()

    fun loadGenrePlayables() = viewModelScope.launch(Dispatchers.Default) {
        mutableState.postValue(ViewState.Loading)
        runCatching {
            val items = repository.genres.map(ByGenreMapper::toItem)
            if (isActive) mutableState.postValue(ViewState.Success(items))
        }.onFailure {
            // A failure in either the repository read or the mapping ends here as an Error state,
            // unless the scope is already cancelled.
            if (isActive) mutableState.postValue(ViewState.Error(it))
        }
    }

    class GenrePlayablesViewModelFactory(private val repository: StationRepository) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T = GenrePlayablesViewModel(repository) as T
    }
}
