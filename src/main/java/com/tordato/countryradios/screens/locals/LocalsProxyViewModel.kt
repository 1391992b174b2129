/*
 * Checks on a background dispatcher whether the station repository's database is empty and
 * publishes the answer as read-only LiveData. The check runs once at construction and can be run
 * again through fetchLocalStatus. The nested Factory lets callers supply the repository.
 */
package com.tordato.countryradios.screens.locals

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.garlano.android.lifecycle.asLiveData
import com.garlano.ituner.repositories.StationRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * ViewModel exposing the repository's database status, used to pick the next locals screen
 *
 * @param repository The data layer whose database status is checked
 */
internal class LocalsProxyViewModel(
    private val repository: StationRepository
) : ViewModel() {

    private val mutableResult = MutableLiveData<Boolean>()
    val result: LiveData<Boolean> = mutableResult.asLiveData()

    init {
        fetchLocalStatus()
    }

    fun fetchLocalStatus() {
        viewModelScope.launch(Dispatchers.Default) {
            val result = repository.isDatabaseEmpty()
            // postValue is required because this runs on a Default worker thread, and the value
            // reaches observers on the main thread.
            mutableResult.postValue(result)
        }
    }

    class Factory(
        private val repository: StationRepository,
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return LocalsProxyViewModel(repository) as T
        }
    }
}
