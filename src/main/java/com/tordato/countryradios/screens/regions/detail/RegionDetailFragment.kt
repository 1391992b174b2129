/*
 * Shows the stations of one region as a list or grid, marks the station that is playing, and
 * starts playback when a row is tapped. onViewCreated reads regionId and title from the navigation
 * arguments, builds the media browser connection, toolbar, adapter and view-model observer, then
 * asks the view model for the region, whose loading, success and error states switch the visible
 * views. onStart connects media and registers the broadcast receiver and billing listener, and
 * onStop removes them in reverse order. The two nested callback classes write the shared isPlaying
 * and mediaSession fields that the adapter uses to mark the current item, while the saved listing
 * type chooses grid or list.
 */
package com.tordato.countryradios.screens.regions.detail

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
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import com.garlano.android.WeakReferences
import com.garlano.android.fragment.FragmentLifecycleUtils
import com.garlano.coreprovider.billing.BillingManager
import com.garlano.coreprovider.billing.model.PriceInfo
import com.garlano.ituner.BaseApplication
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
import com.tordato.countryradios.ImageIds
import com.tordato.countryradios.PluralStringIds
import com.tordato.countryradios.ViewIds
import com.tordato.countryradios.base.viewmodel.ViewState
import com.tordato.countryradios.common.usecases.ClearCacheUseCase
import com.tordato.countryradios.databinding.CrFragmentRegionDetailBinding
import com.tordato.countryradios.screens.common.adapters.ListAdapterFactory
import com.tordato.countryradios.screens.common.listingtype.ListingTypeToggle
import com.tordato.countryradios.screens.common.usecases.listingtype.ListingType
import com.tordato.countryradios.screens.common.usecases.listingtype.ListingTypeReader
import com.tordato.countryradios.screens.common.usecases.listingtype.ListingTypeWriter
import com.tordato.countryradios.screens.home.tabitem.StationAdapter
import java.lang.ref.WeakReference

class RegionDetailFragment : Fragment() {

    private val analytics  by lazy { createAnalytics() }
    private val userContent by lazy { createUserContent() }
    /**
     * The binding property below reads and writes through this holder, which is created from the
     * fragment itself rather than stored in a plain field.
     */
    private val bindingDelegate = FragmentLifecycleUtils.createHolder<CrFragmentRegionDetailBinding>(this)

    var binding: CrFragmentRegionDetailBinding by bindingDelegate
    /**
     * Assigned in onViewCreated, which runs before onStart, so connect in onStart and the play
     * handler in the adapter listener find it set.
     */
    private lateinit var mediaConnection: MediaBrowserConnection
    private var isPlaying           = false
    private var listAdapter: StationAdapter? = null
    private lateinit var listingController: ListingTypeToggle
    private val billing            by lazy { createBilling() }
    /**
     * The factory gives the view model its own UserContentActions instance, separate from the
     * lazily built userContent used for favorites.
     */
    val viewModel: RegionDetailViewModel by viewModels {
        createViewModelFactory()
    }

    /**
     * Both stay null when the fragment has no arguments, and then loadRegion does nothing.
     */
    var regionId: Long? = null
    var title: String? = null

    /**
     * Together with isPlaying this is the playback state passed to the adapter, written only by
     * the two media callback classes.
     */
    private var mediaSession: MediaId? = null

    private fun createAnalytics()    = BaseApplication.get.analytics
    private fun createBilling()      = BaseApplication.get.billing
    private fun createUserContent()  = UserContentActions(UserDataRepository(), PodcastRepository.instance, analytics)
    private fun createViewModelFactory(): ViewModelProvider.Factory =
        RegionDetailViewModel.Factory(
            StationRepository(LocationUseCase.INSTANCE2),
            UserContentActions(UserDataRepository(), PodcastRepository.instance, analytics)
        )

    // Reloads the region on the main thread whenever billing reports an update.
    private val billingListener = object : BillingManager.BillingListener {
        // The price info and flag are ignored; any billing update triggers a reload of the region.
        override fun onBillingUpdate(priceInfo: PriceInfo, flag: Boolean) {
            Handler(Looper.getMainLooper()).post { loadRegion() }
        }
    }

    private val eventReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A selection update refreshes rows only in list mode, while a presentation change
            // reads the saved listing type again and reloads the adapter in that mode.
            when (intent?.action) {
                "com.garlano.mytuner.events.USER_SELECTED_UPDATE" ->
                    if (!isGridMode()) listAdapter?.refreshAll()
                "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED" ->
                    updateGridMode(isGridMode())
            }
        }
    }

    /**
     * Holds the fragment weakly, so the connection does not keep it alive; once it is collected,
     * these callbacks do nothing.
     */
    class SessionCallback(
        private val fragmentRef: WeakReference<RegionDetailFragment>
    ) : MediaBrowserConnection.ConnectionCallback {

        /**
         * On connect both the playing flag and the media id are read from the controller, so the
         * list is correct even if playback began before this screen opened.
         */
        override fun onConnected(compat: MediaControllerCompat) {
            fragmentRef.get()?.apply {
                isPlaying = PlaybackStateChecker.isPlayingOrLoading(compat.playbackState)
                mediaSession = MediaMetadataMapper.toMediaId(compat.metadata)
                listAdapter?.updatePlayingMedia(isPlaying, mediaSession)
            }
        }
        override fun onDisconnected() {
            fragmentRef.get()?.apply {
                isPlaying = false
                mediaSession = null
                listAdapter?.updatePlayingMedia(isPlaying, null)
            }
        }
    }

    class MetadataPlaybackCallback(
        private val fragmentRef: WeakReference<RegionDetailFragment>
    ) : MediaBrowserConnection.PlaybackListener {

        /**
         * Only the media id changes here; the last known isPlaying is reused.
         */
        override fun onMetadataChanged(compat: MediaMetadataCompat) {
            fragmentRef.get()?.apply {
                mediaSession = MediaMetadataMapper.toMediaId(compat)
                listAdapter?.updatePlayingMedia(isPlaying, mediaSession)
            }
        }
        /**
         * Only the playing flag changes here; the media id from the last metadata update is kept.
         */
        override fun onPlaybackStateChanged(compat: PlaybackStateCompat) {
            fragmentRef.get()?.apply {
                isPlaying = PlaybackStateChecker.isPlayingOrLoading(compat)
                listAdapter?.updatePlayingMedia(isPlaying, mediaSession)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = CrFragmentRegionDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        mediaConnection.connect()
        // Both actions handled in eventReceiver must be listed here, or the receiver never sees
        // them.
        LocalBroadcaster.register(requireContext(), eventReceiver,
            "com.garlano.mytuner.events.USER_SELECTED_UPDATE",
            "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED")
        billing.addListener(billingListener)
    }

    override fun onStop() {
        super.onStop()
        billing.removeListener(billingListener)
        LocalBroadcaster.unregister(requireContext(), eventReceiver)
        mediaConnection.disconnect()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = arguments?.let { RegionDetailFragmentArgs.fromBundle(it) }
        regionId = args?.regionId
        title    = args?.regionName

        mediaConnection = MediaBrowserConnection(
            view.context.applicationContext, MediaService2::class.java
        )
        mediaConnection.setCallback(SessionCallback(WeakReferences.create(this)))
        mediaConnection.addListener(MetadataPlaybackCallback(WeakReferences.create(this)))

        setupToolbar(view)
        setupList()
        refreshGridMode(isGridMode())
        observeViewModel()
        loadRegion()
        analytics.trackRegionDetailScreen()
    }

    fun setupToolbar(view: View) {
        binding.toolbar.apply {
            // Clicking the navigation icon or anywhere on the toolbar both navigate up.
            setNavigationIcon(R.drawable.navigationBack)
            setNavigationOnClickListener { navigateUp(view) }
            setOnClickListener { navigateUp(view) }
            inflateMenu(R.menu.regionDetailMenu)
            // Inside apply a bare title would be the toolbar's own property, so the fragment's
            // field needs the qualified this.
            title = this@RegionDetailFragment.title
            menu.findItem(R.id.menuAction).setOnMenuItemClickListener {
                onMenuItemClick(view, it)
            }
            // Must be created here, before onViewCreated calls refreshGridMode, because
            // listingController is lateinit.
            listingController = ListingTypeToggle(
                menu.findItem(R.id.actionListView),
                menu.findItem(R.id.actionGridView)
            ).apply { setListener { applyGridMode(it) } }
            visibility = View.VISIBLE
        }
    }

    private fun navigateUp(view: View) {
        view.findNavController().navigateUp()
    }

    /**
     * The clicked item is ignored, and returning true marks the click as handled.
     */
    private fun onMenuItemClick(view: View, item: MenuItem): Boolean {
        view.findNavController().navigate(R.id.menuActionDestination)
        return true
    }

    /**
     * Runs when the user taps the toggle: the adapter switches mode and the choice is saved, with
     * no reload.
     */
    private fun applyGridMode(isGridModeEnabled: Boolean) {
        listAdapter?.listMode = isGridModeEnabled
        persistGridMode(isGridModeEnabled)
    }

    private fun persistGridMode(isGridModeEnabled: Boolean) {
        ListingTypeWriter(requireActivity().application, analytics)
            .setGridLayout(isGridModeEnabled)
    }

    /**
     * Used on first setup to sync the toggle and adapter with the saved mode without saving again.
     */
    private fun refreshGridMode(useGrid: Boolean) {
        listingController.refresh(useGrid)
        listAdapter?.listMode = useGrid
    }

    /**
     * Used when the mode changed elsewhere; unlike refreshGridMode it also reloads the adapter so
     * the rows rebuild in the new layout.
     */
    private fun updateGridMode(isGridModeEnabled: Boolean) {
        listingController.refresh(isGridModeEnabled)
        listAdapter?.listMode = isGridModeEnabled
        listAdapter?.reload(requireContext())
    }

    /**
     * The when covers both listing types with no else, so a new ListingType value would fail to
     * compile here until handled.
     */
    private fun isGridMode(): Boolean =
        when (ListingTypeReader.inst.getListingType(requireActivity().application)) {
            ListingType.GRID -> true
            ListingType.LIST -> false
        }

    private fun setupList() {
        listAdapter = ListAdapterFactory.INSTANCE.createHomeTabAdapter(requireContext(), binding.recyclerView).also {
            // clearListAdapter is passed to FragmentLifecycleUtils.onFragmentDestroy, which
            // releases the adapter and nulls the field.
            FragmentLifecycleUtils.onFragmentDestroy(this) { clearListAdapter() }
            it.listener = object : StationAdapter.ItemListener<Any> {
                override fun onHeaderClick() {}
                // Items are cast to Radio, so the adapter must only hand Radio objects to this
                // listener; anything else throws.
                override fun onFavoriteClick(item: Any?) = toggleFavorite(item as Radio)
                override fun onItemClick(item: Any?) = playItem(item as Radio)

                private fun toggleFavorite(radio: Radio) {
                    // Analytics report only when toggle returns true, which is not the case for
                    // every tap.
                    if (userContent.toggle(radio))
                        CountryRadiosApplication.instance.facebookAnalytics.reportAddedToFavorites()
                }

                private fun playItem(radio: Radio) {
                    // Usage is recorded even when no controller is available and nothing plays.
                    recordUsage(radio)
                    // A null controller means the browser is not connected yet, and the tap is
                    // then dropped.
                    mediaConnection.controller?.let { ctrl ->
                        val extras = Bundle(1).apply {
                            putString(
                                "tordato.STATISTICS",
                                String.format("RADIOLIST:%s", regionId)
                            )
                        }
                        ctrl.transportControls?.playFromMediaId(radio.mediaID, extras)
                        ClearCacheUseCase.clearCache(true)
                    }
                }
            }
        }
        binding.recyclerView.setHasFixedSize(false)
    }

    private fun clearListAdapter() {
        listAdapter?.release()
        listAdapter = null
    }

    // Reports the first play once, while the app is still in its first session.
    private fun recordUsage(item: Playable) {
        val tracker = BaseApplication.get.usageTracker
        // With sessionCount 0 or 1 and the flag unset, the first play marks the flag and is
        // tracked; every later play finds the flag set and skips.
        if (tracker.sessionCount <= 1 && !tracker.isFirstLaunchShown) {
            tracker.markFirstLaunchShown()
            analytics.trackFirstPlay()
        }
    }

    private fun observeViewModel() {
        val ctx = requireContext()
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so
        // renderState never touches a dead binding; the context is captured once at setup.
        viewModel.getState().observe(viewLifecycleOwner) { renderState(ctx, it) }
    }

    private fun renderState(context: Context, state: ViewState<*>) {
        when (state) {
            is ViewState.Loading -> {
                binding.loadingView.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.GONE
                binding.errorView.visibility    = View.INVISIBLE
            }
            is ViewState.Success -> {
                binding.errorView.visibility    = View.INVISIBLE
                binding.loadingView.visibility  = View.INVISIBLE
                binding.recyclerView.visibility = View.VISIBLE
                // Only the success state changes adapter data; loading and error leave the
                // previous items in place behind the hidden list.
                listAdapter?.replaceItems(context, state.data)
            }
            is ViewState.Error -> {
                binding.loadingView.visibility  = View.INVISIBLE
                binding.recyclerView.visibility = View.GONE
                binding.errorView.visibility    = View.VISIBLE
            }
        }
    }

    /**
     * Called at startup and from the billing listener; without a regionId there is nothing to
     * request.
     */
    fun loadRegion() {
        regionId?.let { viewModel.loadRegion(it) }
    }
}
