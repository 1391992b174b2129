/*
 * Runs a search screen that sends typed queries to a view model, hosts two child result lists, and
 * reacts to clicked results by opening podcast detail or starting playback through a media browser
 * connection. While the fragment is started it connects to the media service, listens for two
 * local broadcasts and subscribes to billing updates, and it tears all three down in reverse order
 * on stop. Media callbacks hold the fragment weakly and push the current playing flag and media id
 * into the view model. View-model observers are attached once per view through ensureObserving,
 * which is reached both from onViewCreated and from the activity's first start.
 */
package com.tordato.countryradios.screens.search

import com.tordato.countryradios.R

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.garlano.android.fragment.FragmentLifecycleUtils
import com.garlano.android.UiUtils
import com.garlano.android.WeakReferences
import com.garlano.coreprovider.billing.BillingManager
import com.garlano.coreprovider.billing.model.PriceInfo
import com.garlano.gamesapi.repository.GamesRepository
import com.garlano.ituner.BaseApplication
import com.garlano.ituner.analytics2.Analytics
import com.garlano.ituner.media.service2.MediaService2
import com.garlano.ituner.media.service2.connection.MediaBrowserConnection
import com.garlano.ituner.media.service2.session.PlaybackStateChecker
import com.garlano.ituner.media.service2.session.mapping.MediaId
import com.garlano.ituner.media.service2.session.toMediaId
import com.garlano.ituner.repositories.PodcastRepository
import com.garlano.ituner.repositories.StationRepository
import com.garlano.ituner.repositories.UserDataRepository
import com.garlano.ituner.repositories.search.SearchRepository
import com.garlano.ituner.ui.view.listeners.textChanges
import com.garlano.ituner.usecases.location.LocationUseCase
import com.garlano.ituner.usecases.usercontent.UserContentActions
import com.garlano.mytuner.dataprovider.db.objects.BaseMediaObject
import com.garlano.mytuner.dataprovider.db.objects.Podcast
import com.garlano.mytuner.dataprovider.helpers.LocalBroadcaster
import com.tordato.countryradios.MainNavigationDirections
import com.tordato.countryradios.ViewIds
import com.tordato.countryradios.base.viewmodel.ViewState
import com.tordato.countryradios.common.usecases.ClearCacheUseCase
import com.tordato.countryradios.databinding.CrFragmentSearchBinding
import com.tordato.countryradios.screens.common.usecases.listingtype.ListingType
import com.tordato.countryradios.screens.common.usecases.listingtype.ListingTypeReader
import com.tordato.countryradios.screens.common.usecases.listingtype.ListingTypeToggle
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class SearchFragment : Fragment() {
    private val analytics: Analytics by lazy { BaseApplication.get.analytics }
    private val billing: BillingManager by lazy { BaseApplication.get.billing }
    private val gamesRepository: GamesRepository by lazy { BaseApplication.get.gamesRepository }
    /**
     * The view model is scoped to the searchGraph navigation graph, so destinations in that graph
     * share one instance; the factory is only used when no instance exists yet.
     */
    private val viewModel: SearchViewModel by navGraphViewModels(R.id.searchGraph) {
        SearchViewModelFactory(
            searchRepository = SearchRepository,
            stationRepository = StationRepository(LocationUseCase.INSTANCE2),
            userContentActions = UserContentActions(UserDataRepository(), PodcastRepository.instance, analytics),
            gamesRepository = BaseApplication.get.gamesRepository
        )
    }
    /**
     * Assigned in onCreateView; every other binding read in this class happens from callbacks that
     * run after the view exists.
     */
    var binding: CrFragmentSearchBinding by FragmentLifecycleUtils.createHolder(this)

    /**
     * Written only by the media callbacks and always sent to the view model together with
     * mediaSessionMapping through syncPlaybackState.
     */
    private var playing = false
    /**
     * Created in onViewCreated, which the fragment lifecycle runs before onStart calls connect.
     */
    private lateinit var mediaConnection: MediaBrowserConnection
    /**
     * Guards against registering the LiveData observers twice for the same view.
     */
    private var observersAttached = false
    private var mediaSessionMapping: MediaId? = null

    // Re-runs the current query on the main thread when the billing state changes
    private val billingListener = object : BillingManager.Listener {
        override fun onPurchasesUpdated(priceInfo: PriceInfo?, purchased: Boolean) {
            Handler(Looper.getMainLooper()).post {
                submitSearch()
            }
        }
    }
    /**
     * Handles the two local broadcast actions registered in onStart; any other action is ignored.
     */
    private val eventReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "com.garlano.mytuner.events.USER_SELECTED_UPDATE" -> viewModel.onUserSelectedUpdate()
                "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED" -> viewModel.onListPresentationTypeChanged()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity's lifecycle is used, not the fragment's; a lifecycle observer added after
        // the activity has already started still receives onStart right away.
        val lifecycle = requireActivity().lifecycle
        // Waits for the activity to start once, then stops listening
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                // Removing itself first means ensureObserving is triggered from here only once per
                // attach.
                lifecycle.removeObserver(this)
                // During onAttach the view usually does not exist yet, so ensureObserving returns
                // early and the call in onViewCreated does the attaching.
                this@SearchFragment.ensureObserving()
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CrFragmentSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Connection, broadcast receiver and billing listener are only live between onStart and
        // onStop; onStop undoes them in reverse order.
        mediaConnection.connect()
        LocalBroadcaster.register(
            requireContext(), eventReceiver,
            "com.garlano.mytuner.events.USER_SELECTED_UPDATE",
            "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED"
        )
        billing.addListener(billingListener)
    }

    override fun onStop() {
        super.onStop()
        billing.removeListener(billingListener)
        LocalBroadcaster.unregister(requireContext(), eventReceiver)
        mediaConnection.disconnect()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A new connection is built for each view; the callbacks reference the fragment only
        // weakly and do nothing once it has been collected.
        mediaConnection = MediaBrowserConnection(this.requireContext(), MediaService2::class.java).apply {
            setConnectionCallback(SessionCallback(WeakReferences.create(this@SearchFragment)))
        }
        mediaConnection.addPlaybackListener(MetadataCallback(WeakReferences.create(this)))
        setupSearchInput()
        setupListingControls()
        setupChildFragments()
        // Runs after the UI is set up so the first rendered state has its views ready.
        ensureObserving()
    }

    fun setupChildFragments() {
        // Two separate transactions: the stations container gets an instance created with 1 and
        // the podcasts container one created with 2; replace swaps out any instance from an
        // earlier view.
        childFragmentManager.beginTransaction()
            .replace(R.id.stationsResultsContainer, SearchFragment2.newInstance(1))
            .commit()

        childFragmentManager.beginTransaction()
            .replace(R.id.podcastsResultsContainer, SearchFragment2.newInstance(2))
            .commit()
    }

    fun setupSearchInput() {
        binding.searchBar.editText.apply {
            // Only the last text after a 400 ms pause is searched, so typing "roc" then "rock"
            // quickly sends one search for "rock"; blank text is dropped, so clearing the field
            // sends nothing.
            textChanges(this)
                .debounce(400L)
                .filter { !it.isNullOrBlank() }
                .onEach {
                    viewModel.search(it.toString(), false)
                }
                .launchIn(lifecycleScope)
            // Both the IME search action and a hardware Enter (IME_NULL with an Enter key event)
            // only hide the keyboard and consume the event; the query itself comes from the text
            // flow above, and other actions fall through by returning false.
            setOnEditorActionListener { _, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    UiUtils.hideKeyboard(this)
                    true
                } else if (actionId == EditorInfo.IME_NULL && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                    UiUtils.hideKeyboard(this)
                    true
                } else {
                    false
                }
            }
            // Launched in the view's scope, so the focus handling ends with the view.
            viewLifecycleOwner.lifecycleScope.launch {
                UiUtils.showKeyboardOnFocus(this@apply)
            }
        }
    }

    fun setupListingControls() {
        binding.searchBar.btnSettings.setOnClickListener { onSettingsClicked() }
        binding.searchBar.backButton.setOnClickListener { onBackClicked() }
        val usecase = ListingTypeToggle(
            requireActivity().application,
            analytics
        )
        binding.searchBar.listingType.setOnListTypeSelected {
            usecase.onListTypeSelected(it)
        }
        // Maps the stored listing type to the toggle's boolean, GRID to true and LIST to false;
        // the when is exhaustive, so a new ListingType value would fail to compile here.
        when (ListingTypeReader.inst.getListingType(requireActivity().application)) {
            ListingType.LIST -> false
            ListingType.GRID -> true
        }.let {
            binding.searchBar.listingType.setListType(it, false)
        }
    }

    private fun onSettingsClicked() {
        // The games repository is told about the settings visit before navigation starts.
        gamesRepository.onSettingsOpened()
        findNavController().navigate(MainNavigationDirections.actionToSettings())
    }

    private fun onBackClicked() {
        findNavController().navigateUp()
    }

    private fun observeViewModel() {
        // Both observations are bound to viewLifecycleOwner and stop with the view, which is why
        // observersAttached must be reset before the next view.
        viewModel.getRequestState().observe(viewLifecycleOwner) { renderRequestState(it) }
        viewModel.actionsLiveData.observe(viewLifecycleOwner) { handleUiAction(it) }
    }

    /**
     * Loading shows the progress bar; Success and Error both record a search event and hide it.
     */
    private fun renderRequestState(requestState: ViewState<*>) {
        when (requestState) {
            is ViewState.Loading -> {
                binding.progressBar.visibility = View.VISIBLE
            }

            is ViewState.Success -> {
                analytics.trackSearch()
                binding.progressBar.visibility = View.GONE
            }

            is ViewState.Error -> {
                analytics.trackSearch()
                binding.progressBar.visibility = View.GONE
            }
        }
    }

    private fun handleUiAction(uiActions: SearchAction) {
        when (uiActions) {
            is SearchAction.PositionSelected -> openContentType(uiActions.position)
            is SearchAction.Clicked -> {
                UiUtils.hideKeyboard(binding.root)
                // Podcast is matched before BaseMediaObject, so a Podcast never reaches the
                // playback branch; items of any other type are ignored.
                when (val item = uiActions.playable) {
                    is Podcast -> openPodcast(item)
                    is BaseMediaObject -> {
                        // With no controller (not connected yet) the click only hides the
                        // keyboard; otherwise playback is requested with a "SEARCH" statistics
                        // extra and the cache is cleared afterwards.
                        mediaConnection.controller?.let { controller ->
                            val extras = Bundle(1).apply {
                                putString("tordato.STATISTICS", "SEARCH")
                            }
                            controller.transportControls?.playFromMediaId(item.mediaID, extras)
                            ClearCacheUseCase.clearCache(true)
                        }
                    }
                }
            }
        }
    }

    private fun openPodcast(podcast: Podcast) {
        findNavController().navigate(
            SearchFragmentDirections.toPodcastDetail(podcast)
        )
    }

    fun openContentType(contentType: Int) {
        findNavController().navigate(
            SearchFragmentDirections.actionToSearchResultsFull(contentType)
        )
    }

    private fun syncPlaybackState() {
        // Both values are sent on every change, so the view model always receives the latest pair
        // even when only one of them changed.
        viewModel.updatePlaybackState(playing, mediaSessionMapping)
    }

    private fun ensureObserving() {
        // Returns unless the activity is at least CREATED and the view exists; whichever of the
        // two callers first meets this condition attaches the observers.
        if (!requireActivity().lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED) || view == null) return
        if (!observersAttached) {
            observeViewModel()
            observersAttached = true
            // The flag goes back to false through the destroy callback registered here, letting a
            // later view attach its own observers.
            FragmentLifecycleUtils.onFragmentDestroy(this@SearchFragment) {
                observersAttached = false
            }
        }
    }

    private fun submitSearch() {
        // Reads the field's current text; null or blank text skips the search, and unlike the
        // typing path this call passes true.
        binding.searchBar.editText.text?.toString()?.let {
            if (it.isBlank()) return@let
            viewModel.search(it, true)
        }
    }

    private class MetadataCallback(
        private val fragmentRef: WeakReference<SearchFragment>,
    ) : MediaBrowserConnection.PlaybackListener {
        override fun onMetadataChanged(compat: MediaMetadataCompat) {
            // Each callback bails out when the fragment has already been collected.
            val fragment = fragmentRef.get() ?: return
            fragment.mediaSessionMapping = toMediaId(compat)
            fragment.syncPlaybackState()
        }

        override fun onPlaybackStateChanged(compat: PlaybackStateCompat) {
            val fragment = fragmentRef.get() ?: return
            // Counts loading as playing, as judged by PlaybackStateChecker.
            fragment.playing = PlaybackStateChecker.isPlayingOrLoading(compat)
            fragment.syncPlaybackState()
        }
    }

    private class SessionCallback(
        private val fragmentRef: WeakReference<SearchFragment>,
    ) : MediaBrowserConnection.ConnectionCallback {

        override fun onConnected(compat: MediaControllerCompat) {
            val fragment = fragmentRef.get() ?: return
            // On connect the state is seeded from the controller's current playback state and
            // metadata rather than waiting for the next change event.
            fragment.playing = PlaybackStateChecker.isPlayingOrLoading(compat.playbackState)
            fragment.mediaSessionMapping = toMediaId(compat.metadata)
            fragment.syncPlaybackState()
        }

        override fun onDisconnected() {
            val fragment = fragmentRef.get() ?: return
            // After a disconnect the view model is told that nothing is playing and no media is
            // mapped.
            fragment.playing = false
            fragment.mediaSessionMapping = null
            fragment.syncPlaybackState()
        }
    }

    companion object
}
