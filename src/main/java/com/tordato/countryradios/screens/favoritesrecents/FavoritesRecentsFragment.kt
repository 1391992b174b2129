/*
 * Shows the favorites and recents screen and keeps its view model told which media item is current
 * and whether playback is playing or loading. Playback data comes from a media browser connection
 * and reaches the fragment through two listeners. They write the playing and mediaMapping fields,
 * and updatePlayback forwards both together. The connection is built in onViewCreated, connected
 * in each onStart and disconnected in each onStop. The same start/stop pair registers and
 * unregisters a local broadcast receiver that turns two app events into view model messages.
 */
package com.tordato.countryradios.screens.favoritesrecents

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.Navigation
import com.garlano.android.WeakReferences
import com.garlano.gamesapi.repository.GamesRepository
import com.garlano.ituner.BaseApplication
import com.garlano.ituner.analytics2.Analytics
import com.garlano.ituner.media.service2.MediaService2
import com.garlano.ituner.media.service2.connection.MediaBrowserConnection
import com.garlano.ituner.media.service2.session.PlaybackStateChecker
import com.garlano.ituner.media.service2.session.mapping.MediaId
import com.garlano.ituner.media.service2.session.toMediaId
import com.tordato.countryradios.MainNavigationDirections
import com.tordato.countryradios.base.customviews.MainActivityDynamicHeader
import com.tordato.countryradios.databinding.FavoritesRecentsBinding
import com.tordato.countryradios.screens.common.usecases.listingtype.ListingType
import com.tordato.countryradios.screens.common.usecases.listingtype.ListingTypeReader
import com.tordato.countryradios.screens.common.usecases.listingtype.ListingTypeToggle
import com.tordato.countryradios.screens.main.MainViewModel
import com.garlano.mytuner.dataprovider.helpers.LocalBroadcaster
import java.lang.ref.WeakReference
import kotlin.lazy

class FavoritesRecentsFragment : Fragment() {

    companion object

    lateinit var binding: FavoritesRecentsBinding
    private val mainViewModel by activityViewModels<MainViewModel>()
    private val favoritesViewModel by viewModels<FavoritesViewModel>()
    /**
     * Assigned in onViewCreated and read in onStart, onStop and the playback listener, so none of
     * these may run before the view is created.
     */
    private lateinit var mediaConnection: MediaBrowserConnection
    /**
     * Last known playback facts, written only by the two listener classes and cleared when the
     * connection drops.
     */
    private var playing = false
    private var mediaMapping: MediaId? = null
    private val analytics: Analytics by lazy { BaseApplication.get.analytics }
    private val gamesRepository: GamesRepository by lazy { BaseApplication.get.gamesRepository }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FavoritesRecentsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Reloads the lists on every start, so changes made while the screen was stopped show up
        // on return.
        favoritesViewModel.refreshAll()
        // Paired with disconnect in onStop; the playback fields are refreshed through
        // MediaControllerListener once the connection completes.
        mediaConnection.connect()
        LocalBroadcaster.register(requireContext(), receiver,
            "com.garlano.mytuner.events.USER_SELECTED_UPDATE",
            "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED")
    }

    override fun onStop() {
        super.onStop()
        mediaConnection.disconnect()
        LocalBroadcaster.unregister(requireContext(), receiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A new connection is created each time the view is created. Its callbacks hold the
        // fragment only through weak references, so once the fragment is collected they do
        // nothing.
        mediaConnection = MediaBrowserConnection(requireContext(), MediaService2::class.java).apply {
            setCallback(MediaControllerListener(WeakReferences.create(this@FavoritesRecentsFragment)))
        }
        mediaConnection.addListener(PlaybackStateListener(WeakReferences.create(this)))
        setupHeader()
    }

    /**
     * Wires the settings, search and listing-type controls on the header, and returns the header
     * itself through apply.
     */
    private fun setupHeader(): MainActivityDynamicHeader = binding.header.apply {
        btnSettings.setOnClickListener {
            gamesRepository.connect()
            Navigation.findNavController(this).navigate(MainNavigationDirections.actionToSettings())
        }
        setOnSearchClickListener {
            mainViewModel.onSearchBarClicked()
        }

        val listingTypeToggle = ListingTypeToggle(requireActivity().application, analytics)
        listingType.setOnListTypeSelected {
            listingTypeToggle.setGridLayout(it)
        }
        // The toggle starts from the stored listing type. The when covers both LIST and GRID, so a
        // GRID setting sets isGrid to true.
        val selectedListingType = ListingTypeReader.inst.getListingType(requireActivity().application)
        val isGrid = when (selectedListingType) {
            ListingType.LIST -> false
            ListingType.GRID -> true
        }
        listingType.setListType(isGrid, false)
    }

    /**
     * Active only between onStart and onStop. It maps USER_SELECTED_UPDATE to a done message and
     * LIST_PRESENTATION_TYPE_CHANGED to a loading message, and it ignores any other action or a
     * null intent.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when(intent?.action) {
                "com.garlano.mytuner.events.USER_SELECTED_UPDATE" -> favoritesViewModel.postDoneMessage()
                "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED" -> favoritesViewModel.postLoadingMessage()
            }
        }
    }

    /**
     * Both values are always posted as a pair, so each listener must update its field before
     * calling this.
     */
    private fun updatePlayback() {
        favoritesViewModel.postMapping(this.playing, mediaMapping)
    }

    class MediaControllerListener(private val fragmentRef: WeakReference<FavoritesRecentsFragment>) :
        MediaBrowserConnection.ConnectionCallback {
        override fun onConnected(mediaController: MediaControllerCompat) {
            fragmentRef.get()?.run {
                // Seeds the state from the controller on connect, so playback that was already
                // running is reflected without waiting for a change event.
                this.playing = PlaybackStateChecker.isPlayingOrLoading(mediaController.playbackState)
                this.mediaMapping = mediaController.metadata.toMediaId()
                updatePlayback()
            }
        }

        override fun onDisconnected() {
            fragmentRef.get()?.run {
                // Clearing both fields on disconnect means the screen shows no current item and no
                // playback.
                playing = false
                mediaMapping = null
                updatePlayback()
            }
        }
    }

    class PlaybackStateListener(private val fragmentRef: WeakReference<FavoritesRecentsFragment>)
        : MediaBrowserConnection.PlaybackListener {
        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            fragmentRef.get()?.run {
                // A metadata change replaces only the current item; the playing flag keeps its
                // previous value.
                mediaMapping = metadata.toMediaId()
                updatePlayback()
            }
        }

        /**
         * The state argument is ignored and the flag is re-read from the live controller. If the
         * connection has no controller, neither field changes and nothing is posted.
         */
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            fragmentRef.get()?.run {
                // Only refresh when a controller is available
                mediaConnection.controller?.let { controller ->
                    playing = PlaybackStateChecker.isPlayingOrLoading(controller.playbackState)
                    updatePlayback()
                }
            }
        }
    }
}
