package com.tordato.countryradios.screens.reorderfavorites

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garlano.ituner.repositories.UserDataRepository
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataItem
import com.tordato.countryradios.base.viewmodel.ViewState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Loads the favourites in their saved order and saves the order the user dragged them into.
 */
class ReorderFavoritesViewModel : ViewModel() {

    sealed class SaveResult {
        object Saved : SaveResult()
        data class Error(val error: Throwable) : SaveResult()
    }

    private val repository by lazy { UserDataRepository() }

    private val mutableState = MutableLiveData<ViewState<List<UserDataItem>>>()
    val state: LiveData<ViewState<List<UserDataItem>>> = mutableState

    private val mutableSaveResult = MutableLiveData<SaveResult>()
    val saveResult: LiveData<SaveResult> = mutableSaveResult

    fun loadFavorites() {
        mutableState.value = ViewState.Loading
        viewModelScope.launch(Dispatchers.IO) {
            val result = runCatching { repository.sortedFavorites }
            mutableState.postValue(result.fold({ ViewState.Success(it) }, { ViewState.Error(it) }))
        }
    }

    /**
     * Leaving without saving keeps the stored order.
     */
    fun onBackRequested() {
        mutableSaveResult.value = SaveResult.Saved
    }

    /**
     * Saves [items] as the favourites in the order shown, first on top, without the ones whose
     * ids are in [removedIds]; the recents stay as they are.
     */
    fun saveOrder(removedIds: List<Long>, items: List<UserDataItem>) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = runCatching {
                val favorites = items.filter { it.playable.objectId !in removedIds }.map { it.playable }
                val recents = repository.sortedStations.map { it.playable }
                repository.saveItems(favorites, recents)
            }
            mutableSaveResult.postValue(result.fold({ SaveResult.Saved }, { SaveResult.Error(it) }))
        }
    }
}
