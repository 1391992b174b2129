/*
 * Shows the user's favorite stations in a list and marks the station that is now playing. Android
 * calls onCreateView first, which creates the binding. onViewCreated then builds the adapter,
 * loads the list, starts observing the view model and creates the media connection. Because
 * onStart runs after that, the connection exists by the first time onStart connects it, and onStop
 * undoes each step of onStart. The isPlaying and currentMapping fields are written by the media
 * callbacks and reapplied to the adapter after each successful load, so new rows keep the playing
 * highlight.
 */
package com.tordato.countryradios.screens.home.favorites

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
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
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
import com.garlano.mytuner.dataprovider.db.objects.Playable
import com.garlano.mytuner.dataprovider.helpers.LocalBroadcaster
import com.garlano.mytuner.dataprovider.helpers.PreferenceHelper
import com.tordato.countryradios.StringIds
import com.tordato.countryradios.base.viewmodel.ViewState
import com.tordato.countryradios.databinding.TabItemBinding
import com.tordato.countryradios.screens.common.adapters.ListAdapterFactory
import com.tordato.countryradios.screens.favoritesrecents.NavigationHelper
import com.tordato.countryradios.screens.home.tabitem.StationAdapter
import com.tordato.countryradios.screens.main.MainViewModel
import java.lang.ref.WeakReference

class FavoritesTabFragment : Fragment() {

    /**
     * Set in onCreateView; every later access uses !!, so those accesses assume the view has been
     * created.
     */
    private var binding: TabItemBinding? = null
    private var tabAdapter: StationAdapter? = null
    private var mediaConnection: MediaBrowserConnection? = null
    /**
     * True while the session state counts as playing or loading; together with currentMapping it
     * is the last known playback snapshot.
     */
    private var isPlaying: Boolean = false
    private var currentMapping: MediaId? = null

    private val favoritesViewModel: FavoritesViewModel by viewModels()
    private val sharedViewModel: MainViewModel by activityViewModels()

    /**
     * Lazy, so the application's billing instance is first read in onStart, not at construction.
     */
    private val billingManager: BillingManager by lazy {
        createBillingManager()
    }

    private val billingListener = object : BillingManager.BillingListener {
        override fun onBillingChanged(priceInfo: PriceInfo, isBillingEnabled: Boolean) {
            // Posts to the main looper, so loadFavorites runs there whatever thread delivers the
            // billing change.
            Handler(Looper.getMainLooper()).post {
                favoritesViewModel.loadFavorites()
            }
        }
    }

    private val userEventReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // A null intent or action is ignored.
            val action = intent?.action ?: return
            // A user update refetches the data through the view model, while a presentation change
            // only re-reads list mode and reloads the adapter.
            if (action == "com.garlano.mytuner.events.USER_SELECTED_UPDATE") {
                favoritesViewModel.loadFavorites()
            } else if (action == "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED") {
                loadFavoritesList()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TabItemBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onStart() {
        super.onStart()
        // The call is null-safe because mediaConnection is only assigned in onViewCreated.
        mediaConnection?.connect()
        // The receiver is registered here and unregistered in onStop, so broadcasts are handled
        // only while the fragment is started.
        LocalBroadcaster.register(
            requireContext(), userEventReceiver,
            "com.garlano.mytuner.events.USER_SELECTED_UPDATE",
            "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED"
        )
        billingManager.addListener(billingListener)
    }

    override fun onStop() {
        super.onStop()
        mediaConnection?.disconnect()
        LocalBroadcaster.unregister(requireContext(), userEventReceiver)
        billingManager.removeListener(billingListener)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        setupRecyclerView()
        loadFavoritesList()
        observeViewModel()

        // media
        val weakFragment = WeakReferences.create(this)
        mediaConnection = MediaBrowserConnection(requireContext(), MediaService2::class.java).also {
            it.setCallback(ConnectionCallbacks(weakFragment))
            it.addListener(MetadataCallbacks(weakFragment))
        }
    }

    /**
     * Takes a fresh snapshot from the controller on connect and clears it on disconnect. Either
     * way the adapter is told, so no stale highlight remains.
     */
    private class ConnectionCallbacks(
        private val weakFragment: WeakReference<FavoritesTabFragment>
    ) : MediaBrowserConnection.ConnectionCallback {
        override fun onConnected(controller: MediaControllerCompat) {
            // If the fragment has already been collected, the event is dropped.
            val fragment: FavoritesTabFragment = weakFragment.get() ?: return
            fragment.isPlaying = PlaybackStateChecker.isPlayingOrLoading(controller.playbackState)
            fragment.currentMapping = MediaMetadataMapper.toMediaId(controller.metadata)
            fragment.tabAdapter?.updatePlayingMedia(fragment.isPlaying, fragment.currentMapping)
        }

        override fun onDisconnected() {
            val fragment: FavoritesTabFragment = weakFragment.get() ?: return
            fragment.isPlaying = false
            fragment.currentMapping = null
            fragment.tabAdapter?.updatePlayingMedia(fragment.isPlaying, fragment.currentMapping)
            // clean all states
        }
    }

    /**
     * Each event updates only its half of the snapshot and resends both halves. For example, a
     * state change keeps the last media id, and a metadata change keeps the last playing flag.
     */
    private class MetadataCallbacks(
        private val weakFragment: WeakReference<FavoritesTabFragment>
    ) : MediaBrowserConnection.PlaybackListener {
        override fun onPlaybackStateChanged(state: PlaybackStateCompat) {
            val fragment = weakFragment.get() ?: return
            fragment.isPlaying = PlaybackStateChecker.isPlayingOrLoading(state)
            fragment.tabAdapter?.updatePlayingMedia(fragment.isPlaying, fragment.currentMapping)
        }

        override fun onMetadataChanged(metadata: MediaMetadataCompat) {
            val fragment = weakFragment.get() ?: return
            fragment.currentMapping = MediaMetadataMapper.toMediaId(metadata)
            fragment.tabAdapter?.updatePlayingMedia(fragment.isPlaying, fragment.currentMapping)
        }
    }
    private fun setupRecyclerView() {
        val rv = binding!!.recyclerView
        rv.setHasFixedSize(true)
        // Keeps up to 30 off-screen item views before they return to the shared pool.
        rv.setItemViewCacheSize(30)

        val context = requireContext()
        val adapter = ListAdapterFactory.INSTANCE.createHomeTabAdapter(
            context, binding!!.recyclerView
        )
        // The adapter is released when the fragment is destroyed, not when its view is, so it
        // lives across view recreation.
        FragmentLifecycleUtils.onFragmentDestroy(this) { this.releaseTabAdapter() }

        // Items arrive as Any and are cast to Playable, so a non-Playable item would throw
        // ClassCastException.
        adapter.listener = object : StationAdapter.ItemListener<Any> {
            override fun onItemOpen(playable: Any) {
                openItem(playable as Playable)
            }

            override fun onItemAction(playable: Any) {
                toggleFavorite(playable as Playable)
            }

            override fun onClearRequested() {
                // An empty-list request leaves this tab for the destination given by
                // NavigationHelper.
                findNavController().navigate(NavigationHelper.getNavigationDestination())
            }

            private fun toggleFavorite(station: Playable) =
                favoritesViewModel.onFavoriteChanged(station)

            private fun openItem(station: Playable) {
                // This always yields "HOMETAB:FAVORITES", the source tag sent with the click.
                val tabInfo = String.format("HOMETAB:%s", "FAVORITES")

                sharedViewModel.onItemClicked(station, tabInfo)
            }
        }
        tabAdapter = adapter
    }

    private fun loadFavoritesList() {
        // Does nothing before setupRecyclerView or after releaseTabAdapter.
        tabAdapter?.let {
            // Falls back to list mode (true) when the preference is unset.
            val isListMode = PreferenceHelper.getBoolean2(
                context, R.string.listModePrefKey, true
            )
            it.listMode = isListMode
            it.reload(requireContext())
        }
    }

    private fun observeViewModel() {
        val context = requireContext()

        // Bound to the view lifecycle, so states stop arriving once the view is destroyed.
        favoritesViewModel.state.observe(viewLifecycleOwner) { state ->
            renderState(context, state)
        }
    }

    private fun renderState(context: Context, state: ViewState<List<Playable>>) {
        when (state) {
            // Only the spinner is shown; both the message and the list are hidden.
            ViewState.Loading -> {
                binding!!.loadingView.visibility = View.VISIBLE
                binding!!.emptyText.visibility = View.GONE
                binding!!.recyclerView.visibility = View.GONE
            }
            is ViewState.Error -> {
                binding!!.loadingView.visibility = View.GONE
                binding!!.emptyText.apply {
                    text = getString(R.string.loadErrorMessage)
                    visibility = View.VISIBLE
                }
            }
            is ViewState.Success -> {
                binding!!.loadingView.visibility = View.GONE
                binding!!.emptyText.apply {
                    text = getString(R.string.favoritesEmptyMessage)
                    // The text is set every time, but it is shown only for an empty result. For
                    // example, zero favorites shows the message while the list stays visible and
                    // empty.
                    visibility = if (state.data.isEmpty()) View.VISIBLE else View.GONE
                }
                tabAdapter?.let {
                    it.replaceItems(context, state.data)
                    // Called after replaceItems so the new rows get the stored playback snapshot
                    // without waiting for the next media event.
                    it.updatePlayingMedia(isPlaying, currentMapping)
                }
                binding!!.recyclerView.visibility = View.VISIBLE
            }
        }
    }

    private fun releaseTabAdapter() {
        tabAdapter?.let {
            // The listener is cleared before release so released items cannot call back into this
            // fragment.
            it.listener = null
            it.release()
        }
        tabAdapter = null
    }

    private fun createBillingManager(): BillingManager = BaseApplication.get.billing
}
