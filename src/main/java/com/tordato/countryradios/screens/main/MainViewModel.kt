/*
 * Holds the main screen's one-shot events and resolves deep links to radios and podcasts. UI
 * actions post navigation events. The deep-link handlers look up content on a background
 * dispatcher, check whether the user has saved it, and post the result to their own event streams.
 * The user-data repository is created lazily on first use, and the screen can reset both deep-link
 * streams to null.
 */
package com.tordato.countryradios.screens.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garlano.android.lifecycle.asLiveData
import com.garlano.ituner.BaseApplication
import com.garlano.ituner.repositories.PodcastRepository
import com.garlano.ituner.repositories.UserDataRepository
import com.garlano.ituner.usecases.usercontent.UserContentActions
import com.garlano.mytuner.dataprovider.db.objects.MediaObject
import com.garlano.mytuner.dataprovider.db.objects.Radio
import com.tordato.countryradios.parsers.model.Destination
import com.tordato.countryradios.screens.common.tooltips.parsing.TooltipData
import com.hadilq.liveevent.LiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A simple source of truth for the information we show in the main screen
 */
class MainViewModel : ViewModel() {
    /**
     * Deferred so the repository is built only when a deep link or favorite action first reads it,
     * which happens inside background coroutines.
     */
    private val repositoryLazy = lazy { createRepository() }

    /**
     * LiveEvent streams deliver a posted value once rather than replaying it to observers that
     * subscribe later.
     */
    private var _navigationEvents = LiveEvent<MainEvent>()
    private var _radioEvents = LiveEvent<Pair<String, RadioDeeplinkInfo>?>()
    private var _podcastEvents = LiveEvent<PodcastDeeplinkInfo?>()

    private val repository: UserDataRepository get() = repositoryLazy.value

    // Used to request navigation
    val navigationEvents: LiveData<MainEvent> = _navigationEvents.asLiveData()
    val radioLiveData: LiveData<Pair<String, RadioDeeplinkInfo>?> = _radioEvents.asLiveData()
    val podcastLiveData: LiveData<PodcastDeeplinkInfo?> = _podcastEvents.asLiveData()


    private fun createRepository(): UserDataRepository = UserDataRepository()

    /**
     * One-shot events for the main screen
     */
    sealed interface MainEvent {
        data class DeeplinkSelectHomeTab(val tabKey: String?) : MainEvent
        data class TooltipHighlightHomeTab(val message: String, val type: TooltipData.HighlightHomeTab, val preferenceName: String) : MainEvent
        data class ClickedItem(val item: MediaObject, val statisticsOpenSource: String?) : MainEvent
        data object ClickedSearchBar : MainEvent
    }

    fun selectHomeTab(tabKey: String?) {
        // postValue lets these be called from any thread; several posts made before the main
        // thread runs may collapse into the latest one.
        _navigationEvents.postValue(MainEvent.DeeplinkSelectHomeTab(tabKey))
    }
    fun showTooltipHighlight(message: String, type: TooltipData.HighlightHomeTab, preferenceName: String) {
        _navigationEvents.postValue(MainEvent.TooltipHighlightHomeTab(message, type, preferenceName))
    }
    fun onItemClicked(item: MediaObject, statisticsOpenSource: String?) {
        _navigationEvents.postValue(MainEvent.ClickedItem(item, statisticsOpenSource))
    }
    fun onSearchBarClicked() {
        _navigationEvents.postValue(MainEvent.ClickedSearchBar)
    }

    fun handleRadioDeeplink(destination: Destination.PlayRadio, statisticsOpenSource: String) {
        val radioId = destination.eitherRadioID
        val websiteSlug = destination.eitherWebsiteSlug

        // With neither identifier present, nothing is launched and no event is posted.
        if (radioId != null || websiteSlug != null) {
            viewModelScope.launch(Dispatchers.Default) {
                val database = BaseApplication.get.database
                // The numeric id wins when both are present; for example, id 42 with a slug also
                // set searches only by id 42.
                val radio: Radio? = when {
                    radioId != null -> Radio.findById(database, radioId)
                    websiteSlug != null -> Radio.findBySlug(database, websiteSlug)
                    else -> null
                }
                // An id or slug that matches no radio ends the coroutine without posting anything.
                if (radio != null) {
                    val isFavorite = repository.isSaved(radio)
                    val radioDeeplinkInfo = RadioDeeplinkInfo(
                        radio.id,
                        radio.title,
                        isFavorite,
                        radio
                    )
                    // The pair carries the statistics source first, then the resolved info.
                    _radioEvents.postValue(statisticsOpenSource to radioDeeplinkInfo)
                }
            }
        }
    }

    /**
     * Passes the info's radio with true to setFavorite; info without a radio does nothing.
     */
    fun toggleRadioFavorite(radioInfo: RadioDeeplinkInfo) = viewModelScope.launch(Dispatchers.Default) {
        val userContentActions = UserContentActions(repository, PodcastRepository.instance, BaseApplication.get.analytics)
        val radio = radioInfo.radio
        if (radio != null) {
            userContentActions.setFavorite(radio, true)
        }
    }

    fun togglePodcastFavorite(info: PodcastDeeplinkInfo) = viewModelScope.launch(Dispatchers.Default) {
        val userContentActions = UserContentActions(repository, PodcastRepository.instance, BaseApplication.get.analytics)
        info.podcast?.let { podcast ->
            userContentActions.setFavorite(podcast, true)
        }
    }

    fun clearDeeplinkEvents() {
        // setValue is synchronous and, unlike the posting calls elsewhere, must run on the main
        // thread.
        _radioEvents.setValue(null)
        _podcastEvents.setValue(null)
    }

    fun loadPodcastDeeplink(id: Long) = viewModelScope.launch(Dispatchers.Default) {
        // The cache is tried first, and the fetch runs only when the cache yields null.
        val podcast = PodcastRepository.instance.getCachedPodcast(id)
                ?: PodcastRepository.instance.fetchPodcastInfo(id)

        // An unresolved podcast still produces info, with isFavorite false and a null podcast,
        // which is posted like any other result.
        val isFavorite = if (podcast != null) repository.isSaved(podcast) else false

        val info = PodcastDeeplinkInfo(id, isFavorite, podcast)

        _podcastEvents.postValue(info)
    }
}
