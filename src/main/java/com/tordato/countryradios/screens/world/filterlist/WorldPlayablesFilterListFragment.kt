/*
 * Shows a list or grid of stations filtered by a genre and/or country taken from the navigation
 * arguments, and plays a station when it is opened. onViewCreated reads the arguments, builds the
 * media browser connection, sets up the toolbar and adapter, then observes the view model and asks
 * it to load the filtered items; each ViewState it emits switches the progress bar, list and title
 * view. The connection and session callbacks share the cached playing flag and MediaId, and push
 * both to the adapter so it can highlight the current item. Billing changes trigger a fresh load,
 * and local broadcasts change the layout or refresh rows.
 */
package com.tordato.countryradios.screens.world.filterlist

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
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.Navigation
import com.garlano.android.fragment.FragmentLifecycleUtils
import com.garlano.android.WeakReferences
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
import com.garlano.ituner.repositories.StationRepository
import com.garlano.ituner.repositories.UserDataRepository
import com.garlano.ituner.usecases.location.LocationUseCase
import com.garlano.ituner.usecases.usercontent.UserContentActions
import com.garlano.mytuner.dataprovider.db.objects.Playable
import com.garlano.mytuner.dataprovider.db.objects.Radio
import com.garlano.mytuner.dataprovider.helpers.LocalBroadcaster
import com.tordato.countryradios.CountryRadiosApplication
import com.tordato.countryradios.R
import com.tordato.countryradios.base.viewmodel.ViewState
import com.tordato.countryradios.common.usecases.ClearCacheUseCase
import com.tordato.countryradios.databinding.CrFragmentWorldPlayablesFilterListBinding
import com.tordato.countryradios.screens.common.adapters.ListAdapterFactory
import com.tordato.countryradios.screens.common.listingtype.ListingTypeToggle
import com.tordato.countryradios.screens.common.usecases.listingtype.ListingType
import com.tordato.countryradios.screens.common.usecases.listingtype.ListingTypeReader
import com.tordato.countryradios.screens.common.usecases.listingtype.UpdateListingTypeUseCase
import com.tordato.countryradios.screens.home.tabitem.StationAdapter
import java.lang.ref.WeakReference

class WorldPlayablesFilterListFragment : Fragment() {

    /**
     * Each filter stays null when the argument is missing or cannot be parsed as a Long, because
     * it is read with toLongOrNull; nulls are passed unchanged to the view model.
     */
    private var countryId: Long? = null
    private var genreId: Long? = null
    private var title: String? = null

    /**
     * Nullable because it is released and cleared when the fragment is destroyed; every later use
     * goes through ?. so a late callback does nothing.
     */
    private var listAdapter: StationAdapter? = null
    /**
     * Assigned in onViewCreated; onStart and onStop rely on that having run first, which the
     * fragment lifecycle order gives.
     */
    private lateinit var mediaBrowserConnection: MediaBrowserConnection

    private val analytics: Analytics by lazy {
        BaseApplication.get.analytics
    }

    private val userContentActions: UserContentActions by lazy {
        UserContentActions(
            UserDataRepository(),
            PodcastRepository.instance,
            analytics
        )
    }

    /**
     * Assigned in onCreateView and read from onViewCreated onward through the
     * FragmentLifecycleUtils holder.
     */
    var binding: CrFragmentWorldPlayablesFilterListBinding by FragmentLifecycleUtils.createHolder(this)
    /**
     * Playback state and metadata arrive in separate callbacks, so each half is cached here and
     * both are passed together on every updatePlayingMedia call.
     */
    private var playing = false
    private var sessionMapping: MediaId? = null
    /**
     * Set in setupToolbar, so updateGridMode and applyGridMode must not run before it.
     */
    private lateinit var gridToggle: ListingTypeToggle

    /**
     * The factory builds its own StationRepository and UserContentActions, separate from the lazy
     * userContentActions field used for favorites.
     */
    val viewModel: WorldFilterListViewModel by viewModels(
        factoryProducer = {
            val stationRepository = StationRepository(LocationUseCase.INSTANCE2)
            WorldFilterListViewModel.Factory(
                stationRepository,
                UserContentActions(UserDataRepository(), PodcastRepository.instance, analytics)
            )
        }
    )

    private val billing: BillingManager by lazy {
        BaseApplication.get.billing
    }

    private val billingListener = object : BillingManager.BillingListener {
        override fun onStateChanged(priceInfo: PriceInfo, hasPlus: Boolean) {
            // Posting to the main looper makes the reload run on the main thread whichever thread
            // the billing manager calls back on.
            Handler(Looper.getMainLooper()).post { loadContent() }
        }
    }

    /**
     * A presentation-type change reapplies the saved layout with a reload; a user-selected update
     * refreshes rows only when the saved layout is list mode.
     */
    private val themeChangeListeners = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED" ->
                    applyGridMode(readGridModePreference())

                "com.garlano.mytuner.events.USER_SELECTED_UPDATE" -> if (!readGridModePreference()) {
                    listAdapter?.refreshAll()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is not attached here (attachToRoot false); binding is stored before the root is
        // returned so onViewCreated can use it.
        return CrFragmentWorldPlayablesFilterListBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onStart() {
        super.onStart()
        // Connection, receiver and billing listener are set up here and torn down in reverse order
        // in onStop, so none of them outlives the started state.
        mediaBrowserConnection.connect()
        LocalBroadcaster.register(
            requireContext(),
            themeChangeListeners,
            "com.garlano.mytuner.events.USER_SELECTED_UPDATE",
            "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED"
        )
        billing.addListener(billingListener)
    }

    override fun onStop() {
        super.onStop()
        billing.removeListener(billingListener)
        LocalBroadcaster.unregister(requireContext(), themeChangeListeners)
        mediaBrowserConnection.disconnect()
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        // With no arguments the filters and title stay null.
        arguments?.let {
            val args = WorldPlayablesFilterListFragmentArgs.fromBundle(it)
            genreId = args.genreId?.toLongOrNull()
            countryId = args.countryId?.toLongOrNull()
            title = args.name
        }

        mediaBrowserConnection =
            MediaBrowserConnection(root.context.applicationContext, MediaService2::class.java)
        // Both callbacks hold the fragment weakly, so the connection does not keep it alive; once
        // the fragment is collected, fragmentRef.get() returns null and the callbacks do nothing.
        mediaBrowserConnection.setCallback(ConnectionListener(WeakReferences.create(this)))
        mediaBrowserConnection.addListener(SessionCallback(WeakReferences.create(this)))

        setupToolbar(root)
        setupListAdapter()
        // Runs after setupToolbar (gridToggle is set) and after setupListAdapter (so listMode
        // reaches the adapter), applying the saved layout without a reload.
        updateGridMode(readGridModePreference())
        observeViewState()
        loadContent()
        analytics.trackScreenView()
    }

    private fun setupToolbar(root: View) {
        binding.toolbar.run {
            setNavigationIcon(R.drawable.ic_action_back)
            setNavigationOnClickListener { navigateUp(root) }
            // Tapping anywhere on the toolbar, not just the back icon, also navigates up.
            setOnClickListener { navigateUp(root) }
            inflateMenu(R.menu.cr_menu_world_playables_filter_list)
            title = this@WorldPlayablesFilterListFragment.title
            // The filter item opens the station search destination; returning true marks the click
            // as handled.
            menu.findItem(R.id.menuFilter).setOnMenuItemClickListener { onMenuItemClick(root, it) }
            gridToggle = ListingTypeToggle(menu.findItem(R.id.gridItem), menu.findItem(R.id.listItem)).apply {
                setListener { grid -> onGridModeChanged(grid) }
            }
            visibility = View.VISIBLE
        }
    }

    private fun onGridModeChanged(isGridModeEnabled: Boolean) {
        // Changes the adapter mode and persists the choice, but unlike applyGridMode it does not
        // call reload.
        listAdapter?.listMode = isGridModeEnabled
        saveGridMode(isGridModeEnabled)
    }

    private fun onMenuItemClick(root: View, item: MenuItem): Boolean {
        Navigation.findNavController(root).navigate(R.id.stationSearchDestination)
        return true
    }

    private fun navigateUp(root: View) {
        Navigation.findNavController(root).navigateUp()
    }

    private fun setupListAdapter() {
        // The destroy hook releases this adapter and clears the field, so nothing keeps the
        // adapter past the fragment.
        listAdapter = ListAdapterFactory.INSTANCE.createHomeTabAdapter(requireContext(), binding.recyclerView).also { adapter ->
            FragmentLifecycleUtils.onFragmentDestroy(this@WorldPlayablesFilterListFragment) {
                listAdapter?.release()
                listAdapter = null
            }
            adapter.listener = object : StationAdapter.ItemListener<Radio> {
                override fun onItemAction(value: Radio) {
                    toggleFavorite(value)
                }

                override fun onItemOpen(value: Radio) {
                    playRadio(value)
                }

                override fun onClearRequested() {
                }

                fun toggleFavorite(station: Radio) {
                    // The favorites event is reported only when toggle returns true.
                    if (userContentActions.toggle(station)) {
                        CountryRadiosApplication.instance.facebookAnalytics.reportAddedToFavorites()
                    }
                }

                fun playRadio(radio: Radio) {
                    // Runs the first-launch check before starting playback.
                    radio.maybeTrackUsage()
                    // When the controller is null (not yet connected), nothing is played and the
                    // cache is not cleared.
                    mediaBrowserConnection.controller?.run {
                        val extras = Bundle(1).apply {
                            putString(
                                "tordato.STATISTICS",
                                String.format("WORLD:genre=%s|country=%s", genreId, countryId)
                            )
                        }
                        transportControls?.playFromMediaId(radio.mediaID, extras)
                        ClearCacheUseCase.clearCache(true)
                    }
                }
            }
            binding.recyclerView.setHasFixedSize(false)
        }
    }

    /**
     * Syncs the toolbar toggle and adapter mode without reloading, for the initial setup in
     * onViewCreated.
     */
    private fun updateGridMode(useGrid: Boolean) {
        gridToggle.updateState(useGrid)
        listAdapter?.listMode = useGrid
    }

    private class ConnectionListener(private val fragmentRef: WeakReference<WorldPlayablesFilterListFragment>) : MediaBrowserConnection.ConnectionCallback {

        override fun onConnected(controller: MediaControllerCompat) {
            fragmentRef.get()?.run {
                // On connect the current state and metadata are read directly from the controller,
                // since no change callback may arrive for a session that is already playing.
                playing = PlaybackStateChecker.isPlayingOrLoading(controller.playbackState)
                sessionMapping = MediaMetadataMapper.toMediaId(controller.metadata)
                listAdapter?.updatePlayingMedia(playing, sessionMapping)
            }
        }

        /**
         * After a disconnect, no item is shown as playing until the next onConnected.
         */
        override fun onDisconnected() {
            fragmentRef.get()?.run {
                playing = false
                sessionMapping = null
                listAdapter?.updatePlayingMedia(false, null)
            }
        }
    }

    private class SessionCallback(private val fragmentRef: WeakReference<WorldPlayablesFilterListFragment>) : MediaBrowserConnection.PlaybackListener {

        override fun onMetadataChanged(metadata: MediaMetadataCompat) {
            fragmentRef.get()?.run {
                // A metadata change replaces only the MediaId; the cached playing flag is reused.
                sessionMapping = MediaMetadataMapper.toMediaId(metadata)
                listAdapter?.updatePlayingMedia(playing, sessionMapping)
            }
        }

        override fun onPlaybackStateChanged(state: PlaybackStateCompat) {
            fragmentRef.get()?.run {
                // A state change replaces only the playing flag; the cached MediaId is reused.
                playing = PlaybackStateChecker.isPlayingOrLoading(state)
                listAdapter?.updatePlayingMedia(playing, sessionMapping)
            }
        }
    }

    private fun observeViewState() {
        val context = requireContext()
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so
        // binding is never touched without a view.
        viewModel.results.observe(viewLifecycleOwner) { state ->
            renderViewState(context, state)
        }
    }

    /**
     * The title view is visible only on Error; Loading and Error remove the list with GONE, while
     * Success shows it.
     */
    private fun renderViewState(context: Context, state: ViewState<*>) {
        when (state) {
            is ViewState.Loading -> {
                binding.progressBar.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.GONE
                binding.titleView.visibility = View.INVISIBLE
            }

            is ViewState.Success -> {
                binding.titleView.visibility = View.INVISIBLE
                binding.progressBar.visibility = View.INVISIBLE
                binding.recyclerView.visibility = View.VISIBLE
                // Only Success replaces the adapter items; an Error leaves the previous items in
                // the adapter but hides the list.
                listAdapter?.replaceItems(context, state.data)
            }

            is ViewState.Error -> {
                binding.progressBar.visibility = View.INVISIBLE
                binding.recyclerView.visibility = View.GONE
                binding.titleView.visibility = View.VISIBLE
            }
        }
    }

    private fun loadContent() {
        // Also called from the billing listener, so a change in purchase state reloads the same
        // filter.
        viewModel.loadFilteredItems(genreId, countryId)
    }

    /* ---------------------------------------------------------------------------------------------
     * APP SETTINGS
     * -------------------------------------------------------------------------------------------*/

    private fun readGridModePreference(): Boolean {
        // requireActivity throws if the fragment is not attached; callers run while the fragment
        // is started or its view exists.
        val application = requireActivity().application
        val listingType = ListingTypeReader.inst.getListingType(application)
        // The when has no else branch, so a new ListingType value needs a branch here before this
        // compiles.
        return when (listingType) {
            ListingType.LIST -> false
            ListingType.GRID -> true
        }
    }

    private fun applyGridMode(isGridModeEnabled: Boolean) {
        gridToggle.updateState(isGridModeEnabled)
        listAdapter?.listMode = isGridModeEnabled
        // Unlike updateGridMode, this also reloads the adapter so existing rows are rebuilt for
        // the new layout.
        listAdapter?.reload(requireContext())
    }

    private fun saveGridMode(isGridModeEnabled: Boolean) {
        val application = requireActivity().application
        val action = UpdateListingTypeUseCase(application, analytics)
        // Persists the layout through UpdateListingTypeUseCase, which is given analytics along
        // with the application.
        action.setGridLayout(isGridModeEnabled)
    }

    /* ---------------------------------------------------------------------------------------------
     * USAGE
     * -------------------------------------------------------------------------------------------*/

    private fun Playable.maybeTrackUsage() {
        val appContainer = BaseApplication.get
        val usageTracker = appContainer.usageTracker
        val appLaunches = usageTracker.sessionCount
        // The first-launch event fires at most once: with sessionCount 1 and the flag unset it
        // marks and tracks; the next call sees the flag set and skips, and with sessionCount 2 or
        // more it never fires.
        if (appLaunches <= 1 && !usageTracker.isFirstLaunchShown) {
            usageTracker.markFirstLaunchShown()
            analytics.trackFirstLaunch()
        }
    }
}
