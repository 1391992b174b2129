/*
 * Shows a list of playables below a header row of world categories, in one RecyclerView fed by a
 * ConcatAdapter and a grid layout manager whose span lookup gives the header row the full width.
 * The WorldViewModel's live state drives the progress bar, the empty or error text and the station
 * adapter's items. From onStart to onStop the fragment holds a media browser connection, a local
 * broadcast receiver and a billing listener. The connection callbacks write the shared playing
 * flag and sessionMapping, which are pushed to the adapter whenever playback, metadata or the item
 * list changes. onViewCreated runs before onStart, so the lateinit mediaConnection is built there
 * before connect is called.
 */
package com.tordato.countryradios.screens.world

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
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import com.garlano.android.WeakReferences
import com.garlano.android.fragment.FragmentLifecycleUtils
import com.garlano.coreprovider.billing.BillingManager
import com.garlano.coreprovider.billing.model.PriceInfo
import com.garlano.ituner.BaseApplication
import com.garlano.ituner.media.service2.MediaService2
import com.garlano.ituner.media.service2.connection.MediaBrowserConnection
import com.garlano.ituner.media.service2.session.PlaybackStateChecker
import com.garlano.ituner.media.service2.session.mapping.MediaId
import com.garlano.ituner.media.service2.session.toMediaId
import com.garlano.ituner.repositories.PodcastRepositoryHolder
import com.garlano.ituner.repositories.UserDataRepository
import com.garlano.ituner.repositories.WorldCategoryRepository
import com.garlano.ituner.usecases.location.LocationUseCase
import com.garlano.ituner.usecases.usercontent.UserContentActions
import com.garlano.mytuner.dataprovider.db.objects.Playable
import com.garlano.mytuner.dataprovider.helpers.LocalBroadcaster
import com.garlano.mytuner.dataprovider.helpers.PreferenceHelperHolder
import com.tordato.countryradios.CountryRadiosApplication
import com.tordato.countryradios.ImageIds
import com.tordato.countryradios.StringIds
import com.tordato.countryradios.base.customviews.MainActivityDynamicHeader
import com.tordato.countryradios.base.ui.WrapContentGridLayoutManager
import com.tordato.countryradios.base.viewmodel.ViewState
import com.tordato.countryradios.databinding.CrFragmentWorldPlayablesBinding
import com.tordato.countryradios.screens.common.usecases.listingtype.ListingType
import com.tordato.countryradios.screens.common.usecases.listingtype.ListingTypeReader
import com.tordato.countryradios.screens.common.usecases.listingtype.ListingTypeToggle
import com.tordato.countryradios.screens.home.tabitem.StationAdapter
import com.tordato.countryradios.screens.main.MainViewModel
import java.lang.ref.WeakReference

class WorldPlayablesFragment : Fragment() {

    private val analytics = BaseApplication.get.analytics
    private val billing = BaseApplication.get.billing

    /**
     * Assigned in onCreateView and read by every setup and render step after it; the holder comes
     * from FragmentLifecycleUtils.createHolder, tied to this fragment.
     */
    var binding: CrFragmentWorldPlayablesBinding by FragmentLifecycleUtils.createHolder(this)
    private val mainViewModel: MainViewModel by activityViewModels()
    /**
     * The factory is built by createViewModelFactory on first access, which wires the repository
     * and user-content actions the view model needs.
     */
    private val worldViewModel: WorldViewModel by viewModels { createViewModelFactory() }

    /**
     * Last known session item and playing-or-loading flag, written by the media callbacks and
     * re-applied in renderState so freshly set items show the current playback.
     */
    private var sessionMapping: MediaId? = null
    private var playing: Boolean = false
    private lateinit var mediaConnection: MediaBrowserConnection
    /**
     * Nullable because it is released and cleared on fragment destroy; every later use goes
     * through a safe call and does nothing once it is null.
     */
    private var adapter: StationAdapter? = null

    private val billingListener = object : BillingManager.BillingListener {
        override fun onPurchaseStatusChanged(priceInfo: PriceInfo, premium: Boolean) {
            // Posting to the main looper runs refresh on the main thread, whatever thread delivers
            // the purchase change.
            Handler(Looper.getMainLooper()).post {
                worldViewModel.refresh()
            }
        }
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action != null) {
                // LIST_PRESENTATION_TYPE_CHANGED re-applies list mode and reloads through
                // refreshAdapter; USER_SELECTED_UPDATE only refreshes rows under the condition
                // below.
                when (intent.action) {
                    "com.garlano.mytuner.events.USER_SELECTED_UPDATE" -> {
                        // Rows are refreshed only when the list-presentation preference is false,
                        // which is also the value refreshAdapter passes to setListMode; a missing
                        // preference counts as true, so nothing is refreshed.
                        if (!PreferenceHelperHolder.getBoolean(
                                this@WorldPlayablesFragment.context,
                                R.string.pref_key_list_presentation,
                                true
                            )
                        ) {
                            adapter?.refreshAll()
                        }
                    }

                    "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED" -> refreshAdapter()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CrFragmentWorldPlayablesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        analytics.trackWorldScreen()
    }

    override fun onStart() {
        super.onStart()
        // Connecting here and disconnecting in onStop limits playback callbacks to the started
        // state; onDisconnected then resets the playing state shown by the adapter.
        mediaConnection.connect()
        LocalBroadcaster.register(
            requireContext(), receiver,
            "com.garlano.mytuner.events.USER_SELECTED_UPDATE",
            "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED"
        )
        billing.register(billingListener)
    }

    override fun onStop() {
        super.onStop()
        mediaConnection.disconnect()
        // Mirrors the registration in onStart, so the receiver and billing listener are attached
        // only while started.
        LocalBroadcaster.unregister(requireContext(), receiver)
        billing.unregister(billingListener)
    }

    /**
     * Order matters: the adapter must exist before observeState, because renderState writes items
     * into it, and setupMediaConnection must run before onStart calls connect.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupHeader()
        setupAdapter()
        setupMediaConnection()
        observeState()
    }

    private fun setupHeader(): MainActivityDynamicHeader {
        val header: MainActivityDynamicHeader = binding.header
        header.setOnSearchClickListener { mainViewModel.onSearchBarClicked() }

        val listingTypeToggle = ListingTypeToggle(
            requireActivity().application,
            analytics
        )
        // Grid selections are handed to ListingTypeToggle; this fragment re-applies its layout
        // through the LIST_PRESENTATION_TYPE_CHANGED broadcast handled in receiver.
        header.listingType.setOnListTypeSelected { isGrid ->
            listingTypeToggle.setGridLayout(isGrid)
        }
        // The stored listing type is mapped to the header's boolean, LIST to false and GRID to
        // true, so the toggle starts in the saved state.
        header.listingType.setListType(
            when (ListingTypeReader.inst.getListingType(requireActivity().application)) {
                ListingType.LIST -> false
                ListingType.GRID -> true
            },
            false
        )
        return header
    }

    private fun createViewModelFactory(): WorldViewModel.Factory {
        return WorldViewModel.Factory(
            WorldCategoryRepository(LocationUseCase.INSTANCE2),
            UserContentActions(
                UserDataRepository(),
                PodcastRepositoryHolder,
                analytics
            )
        )
    }

    private fun setupAdapter() {
        val headerAdapter = WorldListAdapter(::handleItemClick)
        val context = requireContext()
        val prefs = CountryRadiosApplication.instance.remoteConfig
        // The column count and item layouts come from remote config; the same gridColumnCount
        // sizes the layout manager below, so the adapter's span counts are parts of that total.
        val adapter = StationAdapter(
            AppCompatResources.getDrawable(context, R.drawable.placeholder_playable),
            prefs.gridColumnCount(),
            prefs.listItemLayout(),
            prefs.gridItemLayout(),
            prefs.itemLayoutOptions()
        )
        this.adapter = adapter
        // onItemAction is handed to the view model; onItemOpen first runs the first-play tracking
        // and then asks the main view model to open the item.
        adapter.listener = object : StationAdapter.ItemListener<Playable> {
            override fun onListChanged() {}

            override fun onItemAction(item: Playable) {
                worldViewModel.handleItemAction(item)
            }

            override fun onItemOpen(item: Playable) {
                trackItemOpened(item)
                mainViewModel.onItemClicked(item, null)
            }
        }
        val mixedAdapter = ConcatAdapter()
        val manager = WrapContentGridLayoutManager(context, prefs.gridColumnCount())
        manager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The ConcatAdapter maps a global position to the child adapter and its local
                // position; if the header adapter held one row, global position 5 would become
                // station position 4.
                val wrapped = mixedAdapter.getWrappedAdapterAndPosition(position)
                // The header row always spans the whole grid width
                return if (wrapped.first is WorldListAdapter) {
                    manager.spanCount
                } else {
                    adapter.getSpanCount(context.resources, wrapped.second)
                }
            }
        })
        val recyclerView = binding.recyclerView
        recyclerView.setHasFixedSize(true)
        // Keeps up to 30 off-screen rows bound so scrolling back does not rebind them.
        recyclerView.setItemViewCacheSize(30)
        // Applies the stored list mode and loads the adapter before it is attached to the
        // RecyclerView.
        refreshAdapter()
        // On destroy the adapter is released and the field cleared, so later broadcasts, billing
        // refreshes and media callbacks skip it.
        FragmentLifecycleUtils.onFragmentDestroy(this@WorldPlayablesFragment) {
            this@WorldPlayablesFragment.adapter?.release()
            this@WorldPlayablesFragment.adapter = null
        }

        mixedAdapter.addAdapter(headerAdapter)
        mixedAdapter.addAdapter(adapter)

        binding.recyclerView.adapter = mixedAdapter
        binding.recyclerView.layoutManager = manager
    }

    private fun refreshAdapter() {
        adapter?.apply {
            setListMode(PreferenceHelperHolder.getBoolean(context, R.string.pref_key_list_presentation, true))
            reload(requireContext())
        }
    }

    private fun trackItemOpened(item: Playable) {
        val usageTracker = BaseApplication.get.usageTracker
        // The first-play event fires at most once, and only while the session count is 1 or less;
        // it is marked before tracking, so it is not sent again later.
        if (usageTracker.countSessions() <= 1 && !usageTracker.wasFirstPlayTracked()) {
            usageTracker.markFirstPlayTracked()
            analytics.trackFirstPlayableOpened()
        }
    }

    private fun handleItemClick(category: WorldCategory) {
        val navController = findNavController()
        when (category) {
            // UNDEFINED has no destination, so a click on it does nothing.
            WorldCategory.UNDEFINED -> {}
            WorldCategory.TOP_BY_GENRE -> navController.navigate(WorldNavDirections.openWorldAction)
            WorldCategory.TOP_BY_COUNTRY -> navController.navigate(WorldNavDirections.openCountriesAction)
        }
    }

    fun observeState() {
        val context = requireContext()
        // Observing with viewLifecycleOwner stops renders once the view is destroyed; the context
        // is captured once here and reused for each render.
        worldViewModel.liveState.observe(viewLifecycleOwner) { renderState(context, it) }
    }

    private fun renderState(context: Context, state: ViewState<List<Playable>>) {
        when (state) {
            // While loading, the list and message are hidden and only the progress bar shows.
            ViewState.Loading -> {
                binding.progressBar.visibility = View.VISIBLE
                binding.emptyText.visibility = View.GONE
                binding.recyclerView.visibility = View.GONE
            }

            is ViewState.Success -> {
                binding.progressBar.visibility = View.GONE
                adapter?.let {
                    it.setItems(context, state.data)
                    // Items are replaced first, then the stored playback state is re-applied so
                    // the new rows mark the current station.
                    it.updatePlayingMedia(playing, sessionMapping)
                }
                // For an empty result the RecyclerView keeps its earlier visibility, so after
                // Loading it stays hidden, header row included, and only the empty message shows.
                if (state.data.isEmpty()) {
                    val emptyText = binding.emptyText
                    emptyText.text = getString(R.string.world_list_empty)
                    emptyText.visibility = View.VISIBLE
                } else {
                    binding.emptyText.visibility = View.GONE
                    binding.recyclerView.visibility = View.VISIBLE
                }
            }

            is ViewState.Error -> {
                // The error message is shown but the RecyclerView keeps its current visibility, so
                // earlier items stay visible after a failed refresh.
                binding.progressBar.visibility = View.GONE
                val emptyText = binding.emptyText
                emptyText.text = getString(R.string.world_list_error)
                emptyText.visibility = View.VISIBLE
            }
        }
    }

    /**
     * A nested class without inner holds no implicit reference to the fragment; the weak reference
     * lets the fragment be collected while the connection lives, and callbacks after that do
     * nothing.
     */
    class FragmentConnectionCallback(val fragmentRef: WeakReference<WorldPlayablesFragment>) :
        MediaBrowserConnection.ConnectionCallback {

        override fun onConnected(mediaController: MediaControllerCompat) {
            fragmentRef.get()?.let { fragment ->
                with(fragment) {
                    // Loading counts as playing, so a station being buffered is marked as active
                    // in the list.
                    playing = PlaybackStateChecker.isPlayingOrLoading(mediaController.playbackState)
                    sessionMapping = toMediaId(mediaController.metadata)
                    adapter?.updatePlayingMedia(playing, sessionMapping)
                }
            }
        }

        override fun onDisconnected() {
            fragmentRef.get()?.let { fragment ->
                with(fragment) {
                    // With no session, nothing is shown as playing and the item mapping is
                    // cleared.
                    playing = false
                    sessionMapping = null
                    adapter?.updatePlayingMedia(playing, sessionMapping)
                }
            }
        }
    }

    class PlaybackCallback(val fragmentRef: WeakReference<WorldPlayablesFragment>) :
        MediaBrowserConnection.PlaybackListener {

        override fun onPlaybackStateChanged(playbackState: PlaybackStateCompat) {
            fragmentRef.get()?.let { fragment ->
                with(fragment) {
                    playing = PlaybackStateChecker.isPlayingOrLoading(playbackState)
                    // Only the playing flag changes here; the last item mapping from metadata is
                    // kept.
                    adapter?.updatePlayingMedia(playing, sessionMapping)
                }
            }
        }

        override fun onMetadataChanged(metadata: MediaMetadataCompat) {
            fragmentRef.get()?.let { fragment ->
                with(fragment) {
                    // Only the item mapping changes here; the playing flag from the last playback
                    // state is kept.
                    sessionMapping = toMediaId(metadata)
                    adapter?.updatePlayingMedia(playing, sessionMapping)
                }
            }
        }
    }

    fun setupMediaConnection() {
        // One weak reference is shared by the connection callback and the playback listener, so
        // both stop together once the fragment is gone.
        val weakReference = WeakReferences.create(this)
        mediaConnection = MediaBrowserConnection(
            requireContext(),
            MediaService2::class.java
        ).apply {
            setCallback(FragmentConnectionCallback(weakReference))
            addListener(PlaybackCallback(weakReference))
        }
    }
}
