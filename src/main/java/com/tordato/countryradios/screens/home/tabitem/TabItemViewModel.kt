/*
 * Loads the items of one home tab and publishes them through LiveData as Loading, then Success or
 * Error. The view model calls refresh when it is created, and calls it again when checkForUpdates
 * finds a server timestamp in the settings store newer than the one saved at the last refresh. Tab
 * items are resolved on the IO dispatcher. PodcastTabItem ids are looked up in one batch, and
 * PodcastHomeItem entries become Podcast objects, so tab order is kept. The nested Factory builds
 * the view model from its four dependencies.
 */
package com.tordato.countryradios.screens.home.tabitem

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.garlano.android.lifecycle.asLiveData
import com.garlano.ituner.BaseApplication
import com.garlano.ituner.repositories.RepositoryFacade
import com.garlano.ituner.repositories.hometabs.HomeTabItem
import com.garlano.ituner.repositories.hometabs.HomeTabsRepository
import com.garlano.ituner.usecases.usercontent.UserContentActions
import com.garlano.mytuner.dataprovider.db.objects.Playable
import com.garlano.mytuner.dataprovider.db.objects.Podcast
import com.garlano.mytuner.dataprovider.db.objects.Radio
import com.garlano.mytuner.dataprovider.db.objects.SettingsStore
import com.tordato.countryradios.CountryRadiosApplication
import com.tordato.countryradios.base.viewmodel.ViewState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class TabItemViewModel(
    private val tabId: String,
    private val homeTabsRepository: HomeTabsRepository,
    private val stationRepository: RepositoryFacade,
    private val userContentUseCase: UserContentActions
) : ViewModel() {
  /** Tracks the server timestamp at the time the current data was fetched. */
  private var serverTimestamp: Long = 0L

  /**
   * Holds Loading, Success or Error, and is written only from coroutines on viewModelScope or from
   * resetState.
   */
  private val _state = MutableLiveData<ViewState<*>>()

  /**
   * Runs before state is assigned, but refresh only writes _state, which must stay declared above
   * this block.
   */
  init {
    refresh()
  }

  val state: LiveData<ViewState<*>> = _state.asLiveData()

  /**
   * Yields 0 when the setting is absent, which checkForUpdates treats as "never read".
   */
  private suspend fun readServerTimestamp(): Long = withContext(Dispatchers.IO) {
    SettingsStore.getLongSetting(
        BaseApplication.get.database, "setting_key.server_timestamp", 0L
    )
  }

  private suspend fun loadTabItems(): List<Any> = coroutineScope {
    // At most 1000 entries are used, and a missing tab gives an empty list instead of an error.
    val tabItems = homeTabsRepository.findTabById(tabId)?.items?.take(1000) ?: run {
      Timber.d("Tab not found: ${tabId}")
      return@coroutineScope emptyList()
    }
    if (tabItems.isEmpty()) return@coroutineScope emptyList()
    // Ids are collected first so the repository is queried once for the whole tab.
    val idList = tabItems.filterIsInstance<HomeTabItem.PodcastTabItem>().map { it.id }
    ensureActive()
    val stationsById = stationRepository.getStationCounts(idList)
    val list = mutableListOf<Any>()
    for (tabItem in tabItems) {
      when (tabItem) {
        is HomeTabItem.PodcastTabItem -> {
          // An id with no entry in the returned map is skipped, so the result can be shorter than
          // the tab.
          stationsById[tabItem.id]?.let { list.add(it) }
        }

        is HomeTabItem.PodcastHomeItem -> {
          list.add(
              Podcast(
                  tabItem.podcast.title,
                  tabItem.podcast.imageUrl,
                  null,
                  tabItem.podcast.feedUrl,
                  tabItem.podcast.description)
          )
        }
      }
      // The check runs when the size reaches 0, 50, 100 and so on. A skipped item leaves the size
      // unchanged, so the check repeats while the size stays at a multiple of 50.
      if (list.size % 50 == 0) ensureActive()
    }
    ensureActive()
    list
  }

  private suspend fun fetchItems(): List<Any> = coroutineScope {
    val items = loadTabItems()
    ensureActive()
    // Falls back to up to 1000 stations when the tab produced nothing.
    if (items.isEmpty()) getStations() else items
  }

  private fun getStations(): List<Radio> = stationRepository.getStationsLimited(1000).toList()

  private suspend fun fetchTabData(tabKey: String): List<Any> = withContext(Dispatchers.IO) {
    // Only these two keys get the station fallback; any other tab may resolve to an empty Success.
    if (tabKey == "COUNTRY_TOP" || tabKey == "REGIONAL_APP_COUNTRY_TOP") {
      fetchItems()
    } else {
      loadTabItems()
    }
  }

  /**
   * Any throwable from the timestamp read or the load is turned into an Error state.
   */
  fun refresh(): Job = viewModelScope.launch {
    _state.value = ViewState.Loading
    try {
      serverTimestamp = readServerTimestamp()
      val items = fetchTabData(tabId)
      _state.value = ViewState.Success(items)
    } catch (t: Throwable) {
      _state.value = ViewState.Error(t)
    }
  }

  fun resetState() {
    _state.value = ViewState.Loading
  }

  /**
   * Skips the check before the first timestamp is read, and while a load is in progress. The
   * refresh it starts is a separate job that this Job does not wait for.
   */
  fun checkForUpdates(): Job = viewModelScope.launch(Dispatchers.IO) {
    if (serverTimestamp == 0L) return@launch
    if (_state.value is ViewState.Loading) return@launch
    val currentTimestamp = serverTimestamp
    val newTimestamp = readServerTimestamp()
    if (newTimestamp > currentTimestamp) refresh()
  }

  fun onStationFavoriteToggled(station: Playable): Job = viewModelScope.launch {
    // toggle reports whether the item ended up in favorites, so only additions are reported.
    val isInFavorites = userContentUseCase.toggle(station)
    if (isInFavorites) {
      CountryRadiosApplication.instance.facebookAnalytics.reportAddedToFavorites()
    }
  }

  class Factory(
      private val tabId: String,
      private val hometabsRepository: HomeTabsRepository,
      private val radioRepository: RepositoryFacade,
      private val userContentUseCase: UserContentActions
  ) : ViewModelProvider.Factory {
    /**
     * Returns a TabItemViewModel whatever modelClass is requested, so the cast is unchecked.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
      return TabItemViewModel(
          tabId, hometabsRepository, radioRepository, userContentUseCase
      ) as T
    }
  }
}
