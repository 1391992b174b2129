/*
 * Backs a favorites and recents screen: it loads three lists of playables on IO coroutines and
 * exposes each one, along with player mappings and list presentation events, as read-only
 * LiveData. Each load method cancels its previous job, posts Loading, and then posts Success or
 * Error unless its coroutine was cancelled in the meantime. The repository and use cases are
 * created lazily, so the application-wide objects they read from BaseApplication.get are touched
 * only on first use. refreshAll starts all three loads at once, and their results may arrive in
 * any order.
 */
package com.tordato.countryradios.screens.favoritesrecents

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garlano.android.lifecycle.asLiveData
import com.garlano.ituner.BaseApplication
import com.garlano.ituner.media.service2.session.mapping.MediaId
import com.garlano.ituner.repositories.PodcastRepository
import com.garlano.ituner.repositories.StationRepository
import com.garlano.ituner.repositories.UserDataRepository
import com.garlano.ituner.usecases.location.LocationUseCase
import com.garlano.ituner.usecases.playables.FeaturedPlayables
import com.garlano.ituner.usecases.playables.TabPlayables
import com.garlano.ituner.usecases.usercontent.UserContentActions
import com.garlano.mytuner.dataprovider.db.objects.Playable
import com.tordato.countryradios.base.viewmodel.ViewState
import com.tordato.countryradios.screens.common.ListPresentationEvent
import com.tordato.countryradios.screens.common.UiPlayerState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FavoritesViewModel : ViewModel() {

    /**
     * Shared by the favorites and recents loads and by userContentUseCase, so the first access to
     * any of them creates this single instance.
     */
    private val repository by lazy { createRepository() }
    private val favoritesUseCase by lazy { createFavoritesUseCase() }
    private val recentsUseCase by lazy { createRecentsUseCase() }
    private val userContentUseCase by lazy { createUserContentUseCase() }

    private val favoritesState = MutableLiveData<ViewState<*>>()
    private val recentsState = MutableLiveData<ViewState<*>>()
    private val playablesState = MutableLiveData<ViewState<*>>()
    private val mappingState = MutableLiveData<UiPlayerState>()
    private val messageState = MutableLiveData<ListPresentationEvent>()

    val favorites = favoritesState.asLiveData()
    val recents = recentsState.asLiveData()
    val playables = playablesState.asLiveData()
    val mappings = mappingState.asLiveData()
    val messages = messageState.asLiveData()

    /**
     * Kept so that a repeat call can cancel the load still in flight; otherwise an older, slower
     * load could post its result after a newer one.
     */
    private var favoritesJob: Job? = null
    private var recentsJob: Job? = null
    private var playablesJob: Job? = null

    private fun createFavoritesUseCase() = FeaturedPlayables(
        BaseApplication.get.homeTabs,
        StationRepository(LocationUseCase.INSTANCE2)
    )

    private fun createRecentsUseCase() = TabPlayables(
        BaseApplication.get.homeTabs,
        StationRepository(LocationUseCase.INSTANCE2)
    )

    private fun createRepository() = UserDataRepository()

    private fun createUserContentUseCase() = UserContentActions(
        repository,
        PodcastRepository.instance,
        BaseApplication.get.analytics
    )

    fun postLoadingMessage() {
        messageState.postValue(ListPresentationEvent.ListPresentationTypeChanged)
    }

    fun loadPlayables() {
        playablesJob?.cancel()
        playablesState.postValue(ViewState.Loading)

        // postValue is used rather than setValue because this block runs on an IO thread, not the
        // main thread.
        playablesJob = viewModelScope.launch(Dispatchers.IO) {

            try {
                var catalog = favoritesUseCase.loadRadioList(limit = 25)
                ensureActive()

                // Fall back to the second source when the first list is empty
                if (catalog.isNullOrEmpty()) {
                    // A null result from the first source also triggers this fallback, and
                    // whatever this call returns is posted as Success even if it is itself null or
                    // empty.
                    catalog = recentsUseCase.loadRegionalTopAsync(limit = 25)
                    ensureActive()
                }

                playablesState.postValue(ViewState.Success(catalog))
            } catch (e: Exception) {
                // A cancelled job reaches this catch with a CancellationException, and
                // ensureActive rethrows it, so a cancelled load never shows up as an Error.
                ensureActive()
                playablesState.postValue(ViewState.Error(e))
            }
        }
    }

    /**
     * Wraps the playing flag and media id in a new UiPlayerState and posts it for observers of
     * mappings.
     */
    fun postMapping(isPlaying: Boolean, mediaId: MediaId) {
        val mapping = UiPlayerState(
            isPlaying = isPlaying,
            mediaId = mediaId
        )
        mappingState.postValue(mapping)
    }

    fun refreshAll() {
        loadFavorites()
        loadRecents()
        loadPlayables()
    }

    fun loadFavorites() {
        favoritesJob?.cancel()
        favoritesState.postValue(ViewState.Loading)

        favoritesJob = viewModelScope.launch(Dispatchers.IO) {

            try {
                // Entries whose toPlayable returns null are dropped, so favorites that cannot be
                // mapped are left out of the list without any error.
                val favorites = repository.getSortedFavorites()
                    .map { it.toPlayable() }
                    .filterNotNull()
                // catch (Exception) also catches cancellation, so this check and the one in the
                // catch block keep a cancelled load from posting anything at all.
                if (isActive) {
                    favoritesState.postValue(ViewState.Success(favorites))
                }
            } catch (e: Exception) {
                if (isActive) {
                    favoritesState.postValue(ViewState.Error(e))
                }
            }
        }
    }

    fun loadRecents() {
        recentsJob?.cancel()
        recentsState.postValue(ViewState.Loading)

        recentsJob = viewModelScope.launch(Dispatchers.IO) {

            try {
                val stations = repository.getSortedStations()
                    .map { it.toPlayable() }
                    .filterNotNull()

                if (isActive) {
                    recentsState.postValue(ViewState.Success(stations))
                }
            } catch (e: Exception) {
                if (isActive) {
                    recentsState.postValue(ViewState.Error(e))
                }
            }
        }
    }

    /**
     * The ensureActive checks before and after the lookup mean a caller cancelled during the check
     * gets a CancellationException instead of a stale answer.
     */
    suspend fun isFavorite(playable: Playable): Boolean =
        withContext(Dispatchers.IO) {
            ensureActive()
            userContentUseCase
                .contains(playable)
                .also { ensureActive() }
        }

    fun postDoneMessage() {
        messageState.postValue(ListPresentationEvent.UserSelectableChangedEvent)
    }
}
