/*
 * Drives a search screen that shows radio stations and podcasts. search() reuses the last
 * successful result for the same query if it is at most 30 minutes old. Otherwise it cancels any
 * running search, posts Loading, and on the IO dispatcher asks the search source using the saved
 * city. It then resolves stations through the station repository, maps the API podcasts, and posts
 * Success or Error. The search uuid from that response is kept in pendingQuery, so only the first
 * matching item click after a search is logged. Playback state, one-shot messages and click or
 * position actions reach the view as separate LiveData streams.
 */
package com.tordato.countryradios.screens.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garlano.android.lifecycle.asLiveData
import com.garlano.gamesapi.repository.GamesRepository
import com.garlano.ituner.media.service2.session.mapping.MediaId
import com.garlano.ituner.preference.PreferenceLocationHelper
import com.garlano.ituner.repositories.StationRepository
import com.garlano.ituner.repositories.search.SearchSource
import com.garlano.ituner.repositories.search.SearchType
import com.garlano.ituner.usecases.usercontent.UserContentActions
import com.garlano.mytuner.dataprovider.api.APIResponse.APIPodcast
import com.garlano.mytuner.dataprovider.db.objects.Playable
import com.garlano.mytuner.dataprovider.db.objects.Podcast
import com.garlano.mytuner.dataprovider.db.objects.Radio
import com.tordato.countryradios.CountryRadiosApplication
import com.tordato.countryradios.base.viewmodel.ViewState
import com.tordato.countryradios.screens.common.ListPresentationEvent
import com.tordato.countryradios.screens.common.UiPlayerState
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.hadilq.liveevent.LiveEvent
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

class SearchViewModel(
    private val searchRepository: SearchSource,
    private val stationRepository: StationRepository,
    private val userContent: UserContentActions,
    private val gamesRepository: GamesRepository
) : ViewModel() {

    /**
     * query is the text the user typed, while searchUuid is the server's query value from the
     * response; timestamp is taken when the result is resolved and drives the 30-minute reuse
     * check in search().
     */
    data class SearchResultResolved(
        val query: String,
        val timestamp: Long,
        val searchUuid: String?,
        val stations: List<Radio>,
        val podcasts: List<Podcast>
    )

    private val searchState = MutableLiveData<ViewState<SearchResultResolved>>()
    val stateLiveData: LiveData<ViewState<SearchResultResolved>> = searchState.asLiveData()

    /**
     * Holds the uuid of the latest successful search until a click consumes it; it is written on
     * the search coroutine and read and cleared on the click-tracking coroutine.
     */
    private val pendingQuery = AtomicReference<String?>(null)

    private val searchResultEvent = MutableLiveData<UiPlayerState>()
    val resultsLiveData: LiveData<UiPlayerState> = searchResultEvent.asLiveData()

    private val messageEvent = LiveEvent<ListPresentationEvent>()
    val messagesLiveData: LiveData<ListPresentationEvent> = messageEvent.asLiveData()

    private val actionEvent = LiveEvent<SearchAction>()
    val actionsLiveData: LiveData<SearchAction> = actionEvent.asLiveData()

    /**
     * Cancelled before each new search and in onCleared, so only one search job writes to
     * searchState at a time.
     */
    var searchJob: Job? = null

    fun showEmptyState() {
        messageEvent.postValue(ListPresentationEvent.UserSelectableChangedEvent)
    }

    fun showSearchHint() {
        messageEvent.postValue(ListPresentationEvent.ListPresentationTypeChanged)
    }

    override fun onCleared() {
        searchJob?.cancel()
        searchJob = null
    }

    /**
     * Builds each Podcast from id, name, artist and imageUrl, passing null as the third
     * constructor argument.
     */
    private fun toPodcasts(list: List<APIPodcast>): List<Podcast> = list.map {
        Podcast(it.id, it.name, null, it.artist, it.imageUrl)
    }

    /**
     * The stations shown are whatever getStationsByIds returns for the given list, not the raw API
     * list.
     */
    private fun filterStations(list: List<Radio>): List<Radio> =
        stationRepository.getStationsByIds(list)

    fun postPlaybackResult(playing: Boolean, mediaId: MediaId) {
        val uiState = UiPlayerState(playing, mediaId)
        searchResultEvent.postValue(uiState)
    }

    /**
     * Only Podcast and Radio clicks are logged; any other Playable returns before touching state.
     */
    private fun trackClick(position: Int, playable: Playable) {
        val type = when (playable) {
            is Podcast -> SearchType.PODCAST
            is Radio -> SearchType.RADIO
            else -> return
        }
        val id = playable.objectId
        val state = searchState.value
        val data = (state as? ViewState.Success)?.data

        // Nothing is logged unless the current state is Success and carries a non-blank uuid.
        val searchUuid = data?.searchUuid?.takeIf { it.isNotBlank() } ?: return
        // getAndSet(null) clears the pending uuid, so a second click on the same results logs
        // nothing; the one-based rank means position 0 is logged as 1.
        if (pendingQuery.getAndSet(null) == searchUuid) {
            searchRepository.logSearch(searchUuid, position + 1, type, id)
        }
    }

    fun search(query: String, refresh: Boolean) {
        // In case we already have results preloaded for the query, and
        // these are from the last 30 minutes
        // we show those results instantly without asking for new ones to server.
        val currentState = searchState.value
        // toMinutes truncates, so a same-query result 30 min 59 s old is still reused, while one
        // 31 minutes old triggers a new request.
        if (currentState is ViewState.Success) {
            val cachedResult = currentState.data
            val cachedElapsedTime = TimeUnit.MILLISECONDS.toMinutes(
                System.currentTimeMillis() - cachedResult.timestamp
            )
            if (cachedResult.query == query && cachedElapsedTime <= 30) {
                Timber.d("Skip search request (results are already in memory)")
                return
            }
        }

        // Cancelling first stops an older, slower search from posting over the new one.
        searchJob?.cancel()

        searchState.postValue(ViewState.Loading)
        searchJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                // The leaderboard call is made only for non-refresh searches.
                if (!refresh) {
                    gamesRepository.showLeaderboard(query)
                }
                val location = PreferenceLocationHelper.instance.savedCity
                val result = searchRepository.search(query, location)
                if (result == null) {
                    if (isActive) {
                        searchState.postValue(
                            ViewState.Error(
                                RuntimeException(
                                "Search results for \"$query\" came back null"
                            ))
                        )
                    }
                    return@launch
                }

                // Station filtering and podcast mapping run concurrently inside the search job,
                // and both are awaited before anything is posted.
                val stations = async { filterStations(result.radios) }
                val podcasts = async { toPodcasts(result.podcasts) }
                val stationsList = stations.await()
                val podcastsList = podcasts.await()
                if (isActive) {
                    val searchResult = SearchResultResolved(
                        query, System.currentTimeMillis(), result.query,
                        stationsList, podcastsList
                    )

                    // Set before posting Success, so a click made once the results appear already
                    // finds the matching uuid.
                    pendingQuery.set(result.query)
                    searchState.postValue(ViewState.Success(searchResult))
                }
            } catch (e: Exception) {
                // Cancellation surfaces here as an exception; the isActive check keeps a cancelled
                // search from posting an Error.
                if (isActive) {
                    searchState.postValue(ViewState.Error(e))
                }
            }
        }
    }

    fun toggleFavorite(playable: Playable) {
        // Analytics is reported only when toggle returns true.
        if (userContent.toggle(playable)) {
            CountryRadiosApplication.instance.facebookAnalytics.reportAddedToFavorites()
        }
    }

    fun onItemClicked(position: Int, playable: Playable) {
        // Tracking runs on GlobalScope, so it is not cancelled with the ViewModel, and any
        // Throwable it raises is sent to Crashlytics. The Clicked action is posted without waiting
        // for it.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                trackClick(position, playable)
            } catch (e: Throwable) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
        actionEvent.postValue(SearchAction.Clicked(playable))
    }

    fun postActionAt(position: Int) {
        actionEvent.postValue(SearchAction.PositionSelected(position))
    }

}
