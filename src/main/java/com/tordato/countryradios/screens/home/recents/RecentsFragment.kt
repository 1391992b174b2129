/*
 * Shows the recents list from RecentsViewModel in a RecyclerView and highlights the entry that
 * matches the current media session. onViewCreated builds the adapter, applies the stored
 * presentation mode, starts observing the view model and creates a MediaBrowserConnection. Its
 * callbacks reach the fragment only through a weak reference. onStart connects it and registers a
 * local broadcast receiver and a billing listener, and onStop undoes all three. Session callbacks
 * write isPlaying and sessionMapping, and every adapter refresh passes that pair to
 * updatePlayingMedia so the highlight survives a reload.
 */
package com.tordato.countryradios.screens.home.recents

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
import com.tordato.countryradios.R
import com.tordato.countryradios.base.viewmodel.ViewState
import com.tordato.countryradios.databinding.TabItemBinding
import com.tordato.countryradios.screens.common.adapters.ListAdapterFactory
import com.tordato.countryradios.screens.home.tabitem.StationAdapter
import com.tordato.countryradios.screens.main.MainViewModel

import java.lang.ref.WeakReference

class RecentsFragment: Fragment() {
    val recentsViewModel: RecentsViewModel by viewModels()
    private val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Resolved from the application object on first use, which is the addListener call in onStart.
     */
    private val billing by lazy { BaseApplication.get.billing }
    private var binding: TabItemBinding? = null
    var tabAdapter: StationAdapter? = null
    var mediaConnection: MediaBrowserConnection? = null
    /**
     * Last known playback flag and session media id. They are kept on the fragment so that a
     * Success state, which replaces the adapter items, can reapply the highlight.
     */
    var isPlaying = false
    var sessionMapping: MediaId? = null
    /**
     * Ignores the price data and just reloads the list. Posting to the main looper keeps the
     * reload on the main thread whatever thread the billing callback uses.
     */
    private val billingListener = object : BillingManager.BillingListener {
        override fun onPriceInfoChanged(priceInfo: PriceInfo?, b: Boolean) {
            Handler(Looper.getMainLooper()).post { recentsViewModel.loadRecents() }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TabItemBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onStart() {
        super.onStart()
        // The connection is created in onViewCreated, which runs before onStart. It is paired with
        // disconnect in onStop, so the session is held only while the fragment is started.
        mediaConnection?.connect()
        // These actions must match the ones handled in playbackReceiver.onReceive. The spread
        // operator passes the array as varargs.
        LocalBroadcaster.register(
            context = requireContext(),
            receiver = playbackReceiver,
            actions = *arrayOf(
                "com.garlano.mytuner.events.USER_SELECTED_UPDATE",
                "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED"
            )
        )
        billing.addListener(billingListener)
    }

    override fun onStop() {
        super.onStop()
        mediaConnection?.disconnect()
        LocalBroadcaster.unregister(requireContext(), playbackReceiver)
        billing.removeListener(billingListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupRecyclerView()
        applyPresentationType()
        observeViewModel()
        // The connection callbacks hold only this weak reference, so they do not keep the fragment
        // in memory. Each callback does nothing once the fragment has been collected.
        val selfRef = WeakReferences.create(this)

        // Built after setupRecyclerView so that callbacks find tabAdapter already set. A new
        // connection is created every time the view is created.
        mediaConnection = MediaBrowserConnection(requireContext(), MediaService2::class.java).apply {
            setCallback(SessionListener(selfRef))
            addListener(MetadataListener(selfRef))
        }
    }

    private fun setupRecyclerView() {
        binding!!.recyclerView.setHasFixedSize(true)
        // Keeps up to 30 off-screen item views before they are recycled.
        binding!!.recyclerView.setItemViewCacheSize(30)

        tabAdapter = ListAdapterFactory.INSTANCE.createHomeTabAdapter(requireContext(), binding!!.recyclerView)
        // Teardown is tied to the fragment's destroy, not the view's. The listener is detached
        // before release is called.
        FragmentLifecycleUtils.onFragmentDestroy(this@RecentsFragment) {
            tabAdapter?.listener = null
            tabAdapter?.release()
            tabAdapter = null
        }
        // Opening an item goes through the activity-scoped MainViewModel with the source tag
        // "HOMETAB:RECENTS". The item action passes the item to the view model's removeRecent.
        tabAdapter!!.listener = (object : StationAdapter.ItemListener<Playable> {
            override fun onItemOpen(item: Playable) {
                val mtitle = String.format("HOMETAB:%s", "RECENTS")
                mainViewModel.onItemClicked(item, mtitle)
            }

            override fun onItemAction(item: Playable) {
                recentsViewModel.removeRecent(item)
            }

            override fun onClearRequested() {
                // No-op
            }
        })
    }

    private fun observeViewModel() {
        val ctx = requireContext()
        // Uses viewLifecycleOwner so that updates stop when the view is destroyed while the
        // fragment lives on.
        recentsViewModel.state.observe(viewLifecycleOwner) { state: ViewState<*> ->
            when (state) {
                // Loading shows only the spinner and hides both the list and the empty text.
                ViewState.Loading -> {
                    binding!!.loadingView.visibility = View.VISIBLE
                    binding!!.emptyText.visibility = View.GONE
                    binding!!.recyclerView.visibility = View.GONE
                }
                is ViewState.Success<*> -> {
                    binding!!.loadingView.visibility = View.GONE
                    val tabEmptyView= binding!!.emptyText
                    val data = state.data as List<Playable>
                    tabEmptyView.text = getString(R.string.no_recent_stations)
                    // An empty list shows the no-recents text and still makes the empty
                    // RecyclerView visible.
                    tabEmptyView.visibility =
                        if(data.isEmpty()) View.VISIBLE else View.GONE
                    tabAdapter?.let { adapter ->
                        adapter.replaceItems(ctx, data)
                        // Reapplies the current playing highlight after the items are replaced.
                        adapter.updatePlayingMedia(isPlaying, sessionMapping)
                    }
                    binding!!.recyclerView.visibility = View.VISIBLE
                }
                is ViewState.Error -> {
                    // Error leaves the RecyclerView visibility as it was. For example, after a
                    // preceding Loading the list stays GONE and only the message is shown.
                    binding!!.loadingView.visibility = View.GONE
                    val tabEmptyView= binding!!.emptyText
                    tabEmptyView.text = getString(R.string.connection_error)
                    tabEmptyView.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Reads the stored boolean, defaulting to true, and then reloads the adapter. Nothing happens
     * if called before the adapter exists.
     */
    private fun applyPresentationType() {
        tabAdapter?.let { adapter ->
            adapter.setListMode(PreferenceHelper.getBoolean2(
                context,
                R.string.k_settings_list_presentation_type__b, true))
            adapter.reload(requireContext())
        }
    }

    private val playbackReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // Intents without an action are ignored, and any other action falls through the when
            // without effect.
            if (intent == null || intent.action == null) return
            when(intent.action) {
                "com.garlano.mytuner.events.USER_SELECTED_UPDATE" -> recentsViewModel.loadRecents()
                "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED" -> applyPresentationType()
            }
        }
    }

    /**
     * Seeds isPlaying and sessionMapping from the controller's current state on connect.
     * Disconnect clears both, so no row stays highlighted.
     */
    class SessionListener(private val fragmentRef: WeakReference<RecentsFragment>) : MediaBrowserConnection.ConnectionCallback {
        override fun onConnected(mediaController: MediaControllerCompat) {
            fragmentRef.get()?.let { self ->
                self.isPlaying = PlaybackStateChecker.isPlayingOrLoading(mediaController.playbackState)
                self.sessionMapping = MediaMetadataMapper.toMediaId(mediaController.metadata)
                self.tabAdapter?.updatePlayingMedia(self.isPlaying, self.sessionMapping)
            }
        }

        override fun onDisconnected() {
            fragmentRef.get()?.let { self ->
                self.isPlaying = false
                self.sessionMapping = null
                self.tabAdapter?.updatePlayingMedia(self.isPlaying, self.sessionMapping)
            }
        }
    }

    /**
     * Metadata changes replace only the media id and playback changes replace only the flag. Each
     * change then pushes the current pair to the adapter.
     */
    class MetadataListener(private val fragmentRef: WeakReference<RecentsFragment>) : MediaBrowserConnection.PlaybackListener {
        override fun onMetadataChanged(mediaMetadata: MediaMetadataCompat?) {
            fragmentRef.get()?.let { self ->
                self.sessionMapping = MediaMetadataMapper.toMediaId(mediaMetadata)
                self.tabAdapter?.updatePlayingMedia(self.isPlaying, self.sessionMapping)
            }
        }

        override fun onPlaybackStateChanged(playbackState: PlaybackStateCompat?) {
            fragmentRef.get()?.let { self ->
                self.isPlaying = PlaybackStateChecker.isPlayingOrLoading(playbackState)
                self.tabAdapter?.updatePlayingMedia(self.isPlaying, self.sessionMapping)
            }
        }
    }
}
