/*
 * Shows the full list of either station or podcast search results from a search view model that is
 * shared across the search navigation graph. On view creation it reads the content type from the
 * arguments, builds the toolbar and adapter, and applies the stored list-or-grid layout. After a
 * short delay it observes the view model's state, player, message and action streams. Clicks go to
 * the view model, which sends actions back to either open a podcast or start playback through a
 * media browser connection. The connection and a local broadcast receiver are opened in onStart
 * and closed in onStop.
 */
package com.tordato.countryradios.fragments

import com.tordato.countryradios.R

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withCreated
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.garlano.android.fragment.FragmentLifecycleUtils
import com.garlano.ituner.analytics2.Analytics
import com.garlano.ituner.media.service2.MediaService2
import com.garlano.ituner.media.service2.connection.MediaBrowserConnection
import com.garlano.ituner.media.service2.session.mapping.MediaId
import com.garlano.ituner.repositories.PodcastRepository
import com.garlano.ituner.repositories.StationRepository
import com.garlano.ituner.repositories.UserDataRepository
import com.garlano.ituner.repositories.search.SearchRepository
import com.garlano.ituner.usecases.location.LocationUseCase
import com.garlano.ituner.usecases.usercontent.UserContentActions
import com.garlano.ituner.BaseApplication
import com.garlano.mytuner.dataprovider.db.objects.BaseMediaObject
import com.garlano.mytuner.dataprovider.db.objects.Playable
import com.garlano.mytuner.dataprovider.db.objects.Podcast
import com.garlano.mytuner.dataprovider.helpers.LocalBroadcaster
import com.garlano.mytuner.dataprovider.helpers.PreferenceHelper
import com.tordato.countryradios.ImageIds
import com.tordato.countryradios.PluralStringIds
import com.tordato.countryradios.StringIds
import com.tordato.countryradios.ViewIds
import com.tordato.countryradios.common.usecases.ClearCacheUseCase
import com.tordato.countryradios.base.viewmodel.ViewState
import com.tordato.countryradios.databinding.CrFragmentSearchResultsFullBinding
import com.tordato.countryradios.screens.common.ListPresentationEvent
import com.tordato.countryradios.screens.common.UiPlayerState
import com.tordato.countryradios.screens.common.adapters.ListAdapterFactory
import com.tordato.countryradios.screens.common.listingtype.ListingTypeToggle
import com.tordato.countryradios.screens.common.usecases.listingtype.ListingTypeReader
import com.tordato.countryradios.screens.common.usecases.listingtype.ListingTypeWriter
import com.tordato.countryradios.screens.search.SearchAdapter
import com.tordato.countryradios.screens.search.SearchAction
import com.tordato.countryradios.screens.search.SearchViewModel
import com.tordato.countryradios.screens.search.SearchViewModelFactory
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SearchResultsFullFragment : Fragment() {
    /**
     * Assigned in onCreateView and read from onViewCreated onward.
     */
    private var binding by FragmentLifecycleUtils.createHolder<CrFragmentSearchResultsFullBinding>(this)
    /**
     * The factory is built lazily on first access and reads analytics, so nothing may touch
     * viewModel before onViewCreated assigns analytics.
     */
    private val viewModel: SearchViewModel by navGraphViewModels(R.id.searchGraph) {
        createViewModelFactory()
    }
    /**
     * Nullable because the destroy callback in setupAdapter releases the adapter and clears it, so
     * every use goes through a safe call.
     */
    private var searchAdapter: SearchAdapter? = null
    /**
     * Assigned in setupToolbar, which must run before updateGridMode or applyGridMode.
     */
    private lateinit var listingTypeController: ListingTypeToggle

    // 1: stations, 2: podcasts
    private var listingType = -1
    private lateinit var analytics: Analytics
    // Holders
    private lateinit var mediaConnection: MediaBrowserConnection
    /**
     * The last player state is cached so it can be reapplied after the adapter's items are
     * replaced.
     */
    private var mediaAvailable = false
    private var mediaMapping: MediaId? = null
    /**
     * Registered in onStart and unregistered in onStop, so broadcasts only reach a started
     * fragment.
     */
    private val userActionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {

            when (intent?.action) {
                "com.garlano.mytuner.events.USER_SELECTED_UPDATE" -> {
                    // Refreshes only when the stored flag is false; a missing value counts as true
                    // and skips the refresh.
                    if (!PreferenceHelper.getBoolean2(context, R.string.prefKeyUserSelected, true)) {
                        searchAdapter?.refreshAll()
                    }
                }

                "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED" -> {
                    applyGridMode(isGridMode())
                }
            }
        }
    }

    /**
     * Wires the view model's dependencies; the UserContentActions instance captures the analytics
     * field.
     */
    private fun createViewModelFactory(): SearchViewModelFactory {
        val application = BaseApplication.get
        val searchRepository = SearchRepository
        val stationRepository = StationRepository(LocationUseCase.INSTANCE2)
        val userContentActions = UserContentActions(
            UserDataRepository(),
            PodcastRepository.instance,
            analytics,
        )
        return SearchViewModelFactory(
            searchRepository,
            stationRepository,
            userContentActions,
            application.gamesRepository,
        )
    }

    /**
     * Observers are bound to viewLifecycleOwner, so they detach when the view is destroyed.
     */
    private fun observeViewModel() {
        val context = requireContext()
        viewModel.stateLiveData.observe(viewLifecycleOwner) {
            handleSearchState(context, it)
        }
        viewModel.resultsLiveData.observe(viewLifecycleOwner) {
            updateMediaState(it)
        }

        // Events & Actions
        viewModel.messagesLiveData.observe(viewLifecycleOwner) { event ->
            handleScreenEvent(event)
        }
        viewModel.actionsLiveData.observe(viewLifecycleOwner) { uiAction ->
            handleUiAction(uiAction)
        }
    }

    private fun updateMediaState(it: UiPlayerState) {
        this.mediaAvailable = it.isPlaying
        this.mediaMapping = it.currentPlayable
        searchAdapter?.updateSelection(mediaAvailable, this.mediaMapping)
    }

    private fun handleScreenEvent(event: ListPresentationEvent) {
        when (event) {
            ListPresentationEvent.UserSelectableChangedEvent -> {
                searchAdapter?.refreshAll()
            }

            ListPresentationEvent.ListPresentationTypeChanged -> {
                applyGridMode(isGridMode())
            }
        }
    }

    /**
     * Only Success and Error are handled; any other state leaves the list as it is. For example,
     * with listingType 2 a Success shows data.podcasts.
     */
    private fun handleSearchState(
        context: Context,
        state: ViewState<SearchViewModel.SearchResultResolved>,
    ) {
        if (state is ViewState.Success) {
            val data = state.data

            val items = when (listingType) {
                1 -> data.stations
                2 -> data.podcasts
                else -> throw IllegalArgumentException("Unrecognized search results")
            }

            searchAdapter?.replaceItems(context, items)
            // Selection is reapplied because the newly bound items do not yet carry the playing
            // highlight.
            searchAdapter?.updateSelection(mediaAvailable, mediaMapping)
        } else if (state is ViewState.Error) {
            // An error clears the list instead of keeping stale results.
            searchAdapter?.replaceItems(context, emptyList())
            searchAdapter?.updateSelection(mediaAvailable, mediaMapping)
        }
    }

    fun isGridMode(): Boolean {
        // Reads the persisted layout choice; LIST maps to false and GRID to true.
        return when (ListingTypeReader.inst.getListingType(requireActivity().application)) {
            com.tordato.countryradios.screens.common.usecases.listingtype.ListingType.LIST -> false
            com.tordato.countryradios.screens.common.usecases.listingtype.ListingType.GRID -> true
        }
    }

    /**
     * Unlike updateGridMode, this also reloads the adapter so already-shown items are redrawn in
     * the new layout.
     */
    fun applyGridMode(isGridModeEnabled: Boolean) {
        listingTypeController.refresh(isGridModeEnabled)
        searchAdapter?.setGridMode(isGridModeEnabled)
        searchAdapter?.reload(requireContext())
    }

    /**
     * Only Clicked actions are handled and all other actions are ignored. Branches are checked in
     * order, so a Podcast navigates rather than plays.
     */
    private fun handleUiAction(uiActions: SearchAction) {
        when (uiActions) {
            is SearchAction.Clicked -> {
                val item = uiActions.playable
                when (item) {
                    is Podcast -> {
                        openPodcast(item)
                    }

                    is BaseMediaObject -> {
                        // If the media browser is not connected yet, the click is dropped
                        // silently.
                        val controller = mediaConnection.controller ?: return
                        val bundle = Bundle(1).apply {
                            // Tags the playback request with its source so the media service can
                            // attribute it to search.
                            putString("tordato.STATISTICS", "SEARCH")
                        }
                        controller.transportControls?.playFromMediaId(item.mediaID, bundle)
                        // Called with true, so after playback starts it resets ads, reports a
                        // zapping event and flushes pending usage data.
                        ClearCacheUseCase.clearCache(true)
                    }
                }
            }

            else -> {}
        }
    }

    fun persistGridMode(isGridMode: Boolean) {
        // Persists the layout through the application-level writer, which also receives analytics.
        ListingTypeWriter(requireActivity().application, analytics).setGridLayout(isGridMode)
    }

    private fun openPodcast(item: Podcast) {
        val action = SearchResultsFullFragmentDirections.toPodcastDetailFragment(item)
        findNavController().navigate(action)
    }

    /**
     * Changes the toggle and the adapter without reloading; used at view creation, before any
     * results are bound.
     */
    private fun updateGridMode(isGridMode: Boolean) {
        listingTypeController.refresh(isGridMode)
        searchAdapter?.setGridMode(isGridMode)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = CrFragmentSearchResultsFullBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // onStart runs after onViewCreated, so mediaConnection is already assigned here.
        mediaConnection.connect()
        LocalBroadcaster.register(
            requireContext(),
            userActionReceiver,
            "com.garlano.mytuner.events.USER_SELECTED_UPDATE",
            "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED",
        )
    }

    override fun onStop() {
        super.onStop()
        // Teardown happens in reverse order of onStart.
        LocalBroadcaster.unregister(requireContext(), userActionReceiver)
        mediaConnection.disconnect()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must be set before the view model is first accessed, because the factory reads it.
        this.analytics = BaseApplication.get.analytics

        this.arguments?.let {
            // The navigation argument contentType decides whether stations (1) or podcasts (2) are
            // shown.
            this.listingType = SearchResultsFullFragmentArgs.fromBundle(it).contentType
        }

        mediaConnection = MediaBrowserConnection(requireContext(), MediaService2::class.java)

        // Observe Viewmodel
        lifecycleScope.launch {
            // Observation starts 100 ms later, once the lifecycle is at least CREATED. A restored
            // instance (non-null savedInstanceState) pops itself off the back stack instead of
            // observing.
            delay(100L)
            withCreated {
                if (savedInstanceState != null) {
                    findNavController().popBackStack()
                } else {
                    observeViewModel()
                }
            }
        }

        setupToolbar()
        setupAdapter()

        // Replaces the adapter's default of false with the stored layout and syncs the toolbar
        // toggle to it.
        updateGridMode(isGridMode())
    }

    private fun setupAdapter() {
        val adapter = ListAdapterFactory.INSTANCE.createSearchAdapter(requireContext(), binding.recyclerView)
        // Releases the adapter when the fragment is destroyed, not when only its view is
        // destroyed.
        FragmentLifecycleUtils.onFragmentDestroy(this) {
            searchAdapter?.release()
            searchAdapter = null
        }
        adapter.setGridMode(false)
        adapter.setListener(object : SearchAdapter.ActionListener {
            override fun onItemClick(adapterPosition: Int, viewType: Int, item: Playable) {
                // The click goes through the view model, which answers through actionsLiveData and
                // reaches handleUiAction.
                viewModel.onItemClicked(viewType, item)
            }

            override fun onFavoriteToggle(item: Playable) {
                viewModel.toggleFavorite(item)
            }
        })
        this.searchAdapter = adapter
    }

    private fun setupToolbar() {
        val toolbar = binding.toolbar

        toolbar.inflateMenu(R.menu.toolbarMenu)
        toolbar.title = titleForListingType()
        toolbar.visibility = View.VISIBLE

        toolbar.setNavigationIcon(R.drawable.backIcon)
        toolbar.setNavigationOnClickListener { navigateUp(toolbar) }
        // Tapping anywhere on the toolbar navigates up, just like the back icon.
        toolbar.setOnClickListener { navigateUp(toolbar) }
        // The toggle is built from the two menu items of the menu inflated above, so inflateMenu
        // must run first.
        listingTypeController = ListingTypeToggle(
            toolbar.menu.findItem(R.id.menuListMode),
            toolbar.menu.findItem(R.id.menuGridMode),
        ).also { listingTypeToggle ->
            listingTypeToggle.setListener { onGridModeToggled(it) }
        }
    }

    private fun navigateUp(toolbar: Toolbar?) {
        toolbar?.findNavController()?.navigateUp()
    }

    /**
     * Updates the adapter and saves the choice but does not reload, unlike applyGridMode.
     */
    private fun onGridModeToggled(gridMode: Boolean) {
        searchAdapter?.setGridMode(gridMode)
        persistGridMode(gridMode)
    }

    private fun titleForListingType(): String {
        // Uses the same 1/2 coding as handleSearchState; any other value gives an empty title.
        return when (listingType) {
            1 -> getString(R.string.stationsTitle)
            2 -> getString(R.string.podcastsTitle)
            else -> ""
        }
    }
}
