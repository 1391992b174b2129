/*
 * Holds the recents list as a ViewState LiveData and handles removing an entry. A load runs once
 * at construction and again on every loadRecents call. Each load emits Loading, then either
 * Success with the repository's featured stations converted to Playable, or Error with the thrown
 * exception. The repositories and the use case are created lazily and share one
 * UserDataRepository.
 */
package com.tordato.countryradios.screens.home.recents

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garlano.android.lifecycle.asLiveData
import com.garlano.ituner.BaseApplication
import com.garlano.ituner.analytics2.Analytics
import com.garlano.ituner.repositories.PodcastRepository
import com.garlano.ituner.repositories.RepositoryFacade
import com.garlano.ituner.repositories.StationRepository
import com.garlano.ituner.repositories.UserDataRepository
import com.garlano.ituner.usecases.location.LocationUseCase
import com.garlano.ituner.usecases.usercontent.UserContentActions
import com.garlano.mytuner.dataprovider.db.objects.Playable
import com.tordato.countryradios.CountryRadiosApplication
import com.tordato.countryradios.base.viewmodel.ViewState

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RecentsViewModel : ViewModel() {
    private val analytics: Analytics by lazy { BaseApplication.get.analytics }
    private val dataSource: UserDataRepository by lazy { UserDataRepository() }
    private val repository: RepositoryFacade by lazy { RepositoryFacade(StationRepository(LocationUseCase.INSTANCE2), dataSource) }
    private val userContentUseCase: UserContentActions by lazy { UserContentActions(dataSource, PodcastRepository.instance, analytics) }
    
    val state: LiveData<ViewState<*>>
    private val mutableState = MutableLiveData<ViewState<*>>()

    /**
     * Runs after the property initializers above, so mutableState already exists when asLiveData
     * and loadRecents use it.
     */
    init {
        state = mutableState.asLiveData()
        loadRecents()
    }

    fun loadRecents(): Job {
        return viewModelScope.launch {
            mutableState.value = ViewState.Loading
            try {
                // Entries whose toPlayable returns null are dropped. For example, 5 stations with
                // 1 that cannot be converted give a Success of 4.
                val recentStations = repository.featuredStations.map { it.toPlayable() }.filterNotNull()
                mutableState.value = ViewState.Success(recentStations)
            } catch (t: Throwable) {
                mutableState.value = ViewState.Error(t)
            }
        }
    }

    /**
     * The analytics event fires only when toggle returns true. No reload is launched here.
     */
    fun removeRecent(item: Playable): Job {
        return viewModelScope.launch {
            if (userContentUseCase.toggle(item)) {
                CountryRadiosApplication.instance.facebookAnalytics.reportAddedToFavorites()
            }
        }
    }
}
