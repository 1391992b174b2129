/*
 * Shows one home tab's list of playable items and keeps it in step with the tab's view model, app
 * broadcasts, billing changes and the media session. The tab type passed to newInstance is read
 * back in onCreate and fed into the view model factory; onViewCreated builds the adapter, applies
 * the list or grid mode, starts observing state and creates the media connection. onStart connects
 * to media, registers the broadcast receiver and billing listener and asks for updates, and onStop
 * undoes all but the update check. The media callbacks write isPlaying and mediaMapping, which
 * both they and applyViewState push into the adapter to mark the playing item.
 */
package com.tordato.countryradios.screens.home.tabitem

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
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.garlano.android.WeakReferences
import com.garlano.android.fragment.FragmentLifecycleUtils
import com.garlano.coreprovider.billing.BillingManager
import com.garlano.coreprovider.billing.model.PriceInfo
import com.garlano.ituner.BaseApplication
import com.garlano.ituner.analytics2.Analytics
import com.garlano.ituner.media.service2.MediaService2
import com.garlano.ituner.media.service2.connection.MediaBrowserConnection
import com.garlano.ituner.media.service2.session.MediaMetadataMapper
import com.garlano.ituner.media.service2.session.PlaybackStateChecker
import com.garlano.ituner.media.service2.session.mapping.MediaId
import com.garlano.ituner.repositories.PodcastRepository
import com.garlano.ituner.repositories.RepositoryFacade
import com.garlano.ituner.repositories.StationRepository
import com.garlano.ituner.repositories.UserDataRepository
import com.garlano.ituner.usecases.location.LocationUseCase
import com.garlano.ituner.usecases.usercontent.UserContentActions
import com.garlano.mytuner.dataprovider.db.objects.Playable
import com.garlano.mytuner.dataprovider.db.objects.PodcastEpisode
import com.garlano.mytuner.dataprovider.db.objects.Radio
import com.garlano.mytuner.dataprovider.helpers.LocalBroadcaster
import com.garlano.mytuner.dataprovider.helpers.PreferenceHelper
import com.tordato.countryradios.StringIds
import com.tordato.countryradios.base.viewmodel.ViewState
import com.tordato.countryradios.databinding.TabItemBinding
import com.tordato.countryradios.screens.common.adapters.ListAdapterFactory
import com.tordato.countryradios.screens.main.MainViewModel
import java.lang.ref.WeakReference

class HomeTabItemFragment : Fragment() {

    /**
     * The factory is built lazily on first access and reads homeTabType, so the view model must
     * not be touched before onCreate has set it; its first use is in onViewCreated or onStart.
     */
    private val homeViewModel: TabItemViewModel by viewModels { createViewModelFactory() }
    /**
     * Scoped to the host activity, so click handling is shared with the activity rather than owned
     * by this tab.
     */
    private val mainViewModel: MainViewModel by activityViewModels()
    private val analytics: Analytics by lazy { createAnalytics() }
    private val billing: BillingManager by lazy { createBilling() }

    // Properties
    private var homeTabType: String? = null
    private var binding: TabItemBinding? = null
    private var adapter: StationAdapter? = null
    private var mediaConnection: MediaBrowserConnection? = null
    private var isPlaying: Boolean = false
    private var mediaMapping: MediaId? = null

    /**
     * The refresh is posted to the main looper, so it runs on the main thread whatever thread
     * onPurchaseUpdated is called on.
     */
    private val billingListener = object : BillingManager.BillingListener {
        override fun onPurchaseUpdated(priceInfo: PriceInfo, isPremium: Boolean) {
            Handler(Looper.getMainLooper()).post { homeViewModel.refresh() }
        }
    }

    /** Observe our LiveData state, and update the UI when it changes  */
    private fun observeState() {
        val context = requireContext()
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, which keeps
        // the binding!! accesses in applyViewState from running after binding is gone.
        homeViewModel.state.observe(viewLifecycleOwner) { viewState: ViewState<*> ->
            applyViewState(context, viewState)
        }
    }

    /** Reset the UI to a consistent state, based on [ViewState].  */
    private fun applyViewState(context: Context, state: ViewState<*>) {
        // Loading empties the adapter and clears the playing mark. Success reapplies the last
        // known isPlaying and mediaMapping so a freshly loaded list still marks the playing item.
        // Error leaves the adapter's items and the recycler as they were.
        when (state) {
            ViewState.Loading -> {
                binding!!.loadingView.isVisible = true
                binding!!.emptyText.isVisible = false
                binding!!.recyclerView.isVisible = true
                adapter?.let {
                    it.replaceItems(context, emptyList())
                    it.updatePlayingMedia(false, null)
                }
            }
            is ViewState.Success -> {
                binding!!.loadingView.isVisible = false
                binding!!.emptyText.text  = getString(R.string.emptyList)
                // For a successful load of 0 items the empty message shows over the still-visible,
                // empty recycler; any non-empty list hides it.
                binding!!.emptyText.isVisible = state.data.isEmpty()
                adapter?.let {
                    it.replaceItems(context, state.data)
                    it.updatePlayingMedia(isPlaying, mediaMapping)
                }
                binding!!.recyclerView.isVisible = true
            }
            is ViewState.Error -> {
                binding!!.loadingView.isVisible = false
                binding!!.emptyText.text = getString(R.string.errorMessage)
                binding!!.emptyText.isVisible = true
            }
        }
    }

    private fun reloadPresentation() {
        val adapter = adapter ?: return
        // When the preference has never been set, list mode (true) is used; reload then rebinds
        // the adapter in the chosen layout.
        adapter.listMode = PreferenceHelper.getBoolean2(context, R.string.prefKeyListMode, true)
        adapter.reload(requireContext())
    }

    /**
     * Registered only between onStart and onStop, so broadcasts sent while the fragment is stopped
     * are not seen here.
     */
    private val updateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // A null intent is ignored, and actions not matched below fall through with no effect.
            val action = (intent ?: return).action
            when(action) {
                "com.garlano.mytuner.events.PREF_DEFAULT_COUNTRY_CHANGED" -> {
                    // Items are cleared before resetState, so rows from the previous country are
                    // not left on screen while the view model starts over.
                    adapter?.replaceItems(requireContext(), emptyList())
                    homeViewModel.resetState()
                }
                "com.garlano.mytuner.events.HOME_TABS_LOADED",
                "com.garlano.mytuner.events.FINISH_UPDATE_DB" -> homeViewModel.refresh()
                "com.garlano.mytuner.events.USER_SELECTED_UPDATE" -> {
                    val isListMode = PreferenceHelper.getBoolean2(this@HomeTabItemFragment.context, R.string.prefKeyListMode, true)
                    // Only grid mode (list mode false) redraws every item for this event; list
                    // mode leaves the rows untouched.
                    if (!isListMode) {
                        adapter?.refreshAll()
                    }
                }
                "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED" -> reloadPresentation()
            }
        }
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        // One UserDataRepository instance is shared by the repository facade and the user content
        // actions.
        val userDataRepository = UserDataRepository()
        val repositoryFacade = RepositoryFacade(
            stationRepository = StationRepository(LocationUseCase.INSTANCE2),
            userDataRepository = userDataRepository
        )
        val userContentActions = UserContentActions(
            userDataRepository = userDataRepository,
            podcastRepository = PodcastRepository.instance,
            analytics = analytics,
        )

        return TabItemViewModel.Factory(
            homeTabType = homeTabType,
            homeTabs = BaseApplication.get.homeTabs,
            repositoryFacade = repositoryFacade,
            userContentActions = userContentActions,
        )
    }

    private fun createAnalytics(): Analytics {
        return BaseApplication.get.analytics
    }

    private fun createBilling(): BillingManager {
        return BaseApplication.get.billing
    }

    private fun setupRecycler() {
        binding!!.recyclerView.setHasFixedSize(true)
        // Keeps up to 30 off-screen item views bound so short scrolls back do not rebind them.
        binding!!.recyclerView.setItemViewCacheSize(30)
        adapter = ListAdapterFactory.INSTANCE.createHomeTabAdapter(requireContext(), binding!!.recyclerView)
        // Registers releaseAdapter to run when the fragment is destroyed, which drops the listener
        // and the adapter itself.
        FragmentLifecycleUtils.onFragmentDestroy(this) { releaseAdapter() }
        adapter!!.listener = object : StationAdapter.ItemListener<Playable> {
            override fun onItemOpen(item: Playable) {
                // indexOf gives -1 if the item is not in dataItems and null if the adapter has
                // been released; both are passed on unchanged.
                val indexOf = adapter?.dataItems?.indexOf(item)
                onItemClicked(item, indexOf)
            }

            override fun onItemAction(item: Playable) {
                homeViewModel.onStationFavoriteToggled(item)
            }

            override fun onClearRequested() {
                // Not supported
            }
        }
    }

    private fun releaseAdapter() {
        adapter?.listener = null
        adapter?.release()
        adapter = null
    }

    fun onItemClicked(item: Playable, position: Int?) {
        trackItemImpression(item, position)

        // An empty tab type gives no source ref; otherwise, for example, "COUNTRY_TOP" becomes
        // "HOMETAB:COUNTRY_TOP".
        val sourceRef = if (homeTabType!!.isEmpty()) {
            // Leave ref null when the tab type is unknown.
            null
        } else {
            String.format("HOMETAB:%s", homeTabType)
        }

        mainViewModel.onItemClicked(item, sourceRef)
    }

    /**
     * Tracks nothing when the position is unknown or the session count is above 1. The
     * first-launch event fires once, guarded by markFirstLaunchShown, while the click event fires
     * on every Radio or PodcastEpisode click in a country-top tab during that first session.
     */
    fun trackItemImpression(item: Playable, position: Int?) {
        // First-session engagement events
        if (position != null) {
            // Converts to a 1-based rank: position 0 is reported as 1, and an indexOf result of -1
            // becomes 0.
            val positionOneBased = position + 1
            val isCountryTop = homeTabType == "REGIONAL_APP_COUNTRY_TOP" ||
                               homeTabType == "COUNTRY_TOP"
            val tracker = BaseApplication.get.usageTracker
            if (tracker.sessionCount <= 1) {
                if (!tracker.isFirstLaunchShown) {
                    tracker.markFirstLaunchShown()
                    if (isCountryTop) {
                        analytics.trackFirstSessionCountryTop()
                    } else {
                        analytics.trackFirstSessionHomeTab()
                    }
                }
                when {
                    isCountryTop && item is Radio -> {
                        analytics.trackFirstSessionClick(
                            Analytics.FirstSessionClickSource.RadioPlayItem(positionOneBased)
                        )
                    }
                    isCountryTop && item is PodcastEpisode -> {
                        analytics.trackFirstSessionClick(
                            Analytics.FirstSessionClickSource.PodcastPlayItem(positionOneBased)
                        )
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was created without arguments, so it is expected
        // to come from newInstance.
        homeTabType = requireArguments().getString(ARGS_HOME_TAB_TYPE)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = TabItemBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onStart() {
        super.onStart()
        // mediaConnection is created in onViewCreated, which runs before onStart, so it is
        // normally set by this point.
        mediaConnection?.connect()
        LocalBroadcaster.register(requireContext(), updateReceiver,
            "com.garlano.mytuner.events.FINISH_UPDATE_DB",
            "com.garlano.mytuner.events.HOME_TABS_LOADED",
            "com.garlano.mytuner.events.PREF_DEFAULT_COUNTRY_CHANGED",
            "com.garlano.mytuner.events.USER_SELECTED_UPDATE",
            "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED"
        )
        billing.addListener(billingListener)
        // Runs on every start, not only the first, so returning to the tab can pick up new data.
        homeViewModel.checkForUpdates()
    }

    override fun onStop() {
        super.onStop()
        mediaConnection?.disconnect()
        LocalBroadcaster.unregister(requireContext(), updateReceiver)
        billing.removeListener(billingListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupRecycler()
        reloadPresentation()
        observeState()
        // A new connection is built each time the view is created. Callbacks only take effect once
        // onStart calls connect.
        mediaConnection = MediaBrowserConnection(requireContext(), MediaService2::class.java)
        // The callbacks hold the fragment only weakly, so the media connection does not keep a
        // finished fragment alive.
        val fragment = WeakReferences.create(this)
        mediaConnection!!.setCallback(MediaConnectionCallback(fragment))
        mediaConnection!!.addListener(MediaSessionCallback(fragment))
    }

    /**
     * Callback object that will be passed to [.mediaConnection]
     * when connecting to the MediaSession.
     */
    private class MediaConnectionCallback(
        private val activityRef: WeakReference<HomeTabItemFragment>
    ) : MediaBrowserConnection.ConnectionCallback {

        override fun onConnected(mediaController: MediaControllerCompat) {
            val fragment: HomeTabItemFragment = activityRef.get() ?: return
            // Loading counts as playing, so an item that is still buffering is already marked.
            fragment.isPlaying = PlaybackStateChecker.isPlayingOrLoading(mediaController.getPlaybackState())
            fragment.mediaMapping = MediaMetadataMapper.getMediaId(mediaController.getMetadata())
            fragment.adapter?.updatePlayingMedia(fragment.isPlaying, fragment.mediaMapping)
        }

        override fun onDisconnected() {
            val fragment: HomeTabItemFragment = activityRef.get() ?: return
            // Losing the session clears both values, so no item stays marked as playing.
            fragment.isPlaying = false
            fragment.mediaMapping = null
            fragment.adapter?.updatePlayingMedia(fragment.isPlaying, fragment.mediaMapping)
        }
    }

    /**
     * Callback object that will be passed to [.mediaConnection]
     * as a listener to MediaSession events.
     */
    private class MediaSessionCallback(
        private val activityRef: WeakReference<HomeTabItemFragment>
    ) : MediaBrowserConnection.PlaybackListener {

        /**
         * A state change updates only isPlaying and keeps the current media id; onMetadataChanged
         * does the reverse. Together they keep both values current.
         */
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            val fragment: HomeTabItemFragment = activityRef.get() ?: return
            fragment.isPlaying = PlaybackStateChecker.isPlayingOrLoading(state)
            fragment.adapter?.updatePlayingMedia(fragment.isPlaying, fragment.mediaMapping)
        }

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            val fragment: HomeTabItemFragment = activityRef.get() ?: return
            // Metadata that maps to no id leaves mediaMapping holding whatever getMediaId returns
            // for it, and the adapter is updated with that result.
            fragment.mediaMapping = MediaMetadataMapper.getMediaId(metadata)
            fragment.adapter?.updatePlayingMedia(fragment.isPlaying, fragment.mediaMapping)
        }
    }

    companion object Factory {
        private const val ARGS_HOME_TAB_TYPE = "HomeTabItemFragment.ARGS_HOME_TAB_TYPE"

        /**
         * The tab type goes into the arguments Bundle so that it is restored when the system
         * recreates the fragment, and onCreate reads it back.
         */
        fun newInstance(homeTabType: String?): HomeTabItemFragment {
            val fragment = HomeTabItemFragment()
            val arguments = Bundle()
            arguments.putString(ARGS_HOME_TAB_TYPE, homeTabType)
            fragment.arguments = arguments
            return fragment
        }
    }
}
