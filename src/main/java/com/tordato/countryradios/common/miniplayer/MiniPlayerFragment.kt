/*
 * Shows a compact player bar that mirrors the media session's playback state and current item.
 * When no metadata is loaded it falls back to the selected station, and it lets the user play,
 * pause, favorite, open the full player or open a purchase dialog. The fragment builds its
 * MiniPlayerView in onCreateView, creates a MediaBrowserConnection in onViewCreated, connects it
 * in onStart and disconnects it in onStop. ConnectionCallback forwards connection, metadata and
 * playback-state events to updateMiniPlayer, the main redraw. Local broadcasts for favorite and
 * location updates also trigger redraws while the fragment is started.
 */
package com.tordato.countryradios.common.miniplayer

import com.tordato.countryradios.R

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.garlano.android.WeakReferences
import com.garlano.ituner.application.GeolocationCache
import com.garlano.ituner.media.service2.MediaService2
import com.garlano.ituner.media.service2.connection.MediaBrowserConnection
import com.garlano.ituner.media.service2.session.mapping.DisplayPlayable
import com.garlano.ituner.BaseApplication
import com.garlano.ituner.repositories.MediaItemMapper
import com.garlano.ituner.utils.AppUtils
import com.garlano.ituner.media.service2.session.PlaybackStateChecker
import com.garlano.ituner.media.service2.session.toDisplayPlayable
import com.garlano.ituner.media.service2.session.toMediaId
import com.garlano.ituner.media.service2.session.toMediaItemInfo
import com.garlano.mytuner.dataprovider.helpers.LocalBroadcaster
import com.tordato.countryradios.CountryRadiosApplication
import com.tordato.countryradios.ImageIds
import com.tordato.countryradios.billing.PremiumBilling
import com.tordato.countryradios.common.usecases.ClearCacheUseCase
import com.tordato.countryradios.screens.player.SlidingPlayerActivity
import com.squareup.picasso.Picasso
import java.lang.ref.WeakReference

class MiniPlayerFragment : Fragment() {

    private lateinit var binding: MiniPlayerView
    /**
     * Created in setupConnection, called from onViewCreated, which runs before onStart and onStop
     * use it; touching it earlier throws because it is lateinit.
     */
    lateinit var mediaConnection: MediaBrowserConnection

    private val favoritesRepository: MediaItemMapper by lazy {
        MediaItemMapper()
    }

    /**
     * Null until the connection has a controller, so every caller goes through a safe call and
     * treats null as nothing to show or control.
     */
    private val mediaControllerCompat: MediaControllerCompat?
        get() = mediaConnection.controller

    /**
     * Registered in onStart and unregistered in onStop. The user-selected update only refreshes
     * the favorite icon for the item in the current metadata, while a location update redraws the
     * whole bar.
     */
    private val playerReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "com.garlano.mytuner.events.USER_SELECTED_UPDATE" -> {
                    val mediaId = mediaControllerCompat?.metadata.toMediaId()

                    // A broadcast can arrive before onCreateView has set the lateinit binding, so
                    // it is checked before use.
                    if (mediaId != null && ::binding.isInitialized) {
                        setFavoriteIcon(binding, favoritesRepository.isFavorite(mediaId))
                    }
                }
                "com.garlano.mytuner.location.LOCATION_UPDATED" -> updateMiniPlayer()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MiniPlayerView(inflater.context)

        return binding
    }

    /**
     * Returns the playable described by the current media metadata, or else
     * one built from the selected station.
     */
    private fun fetchCurrentMediaDescription(): DisplayPlayable? {
        return mediaControllerCompat?.metadata.toMediaItemInfo() ?: fetchCurrentPreselectedPlayable()
    }

    // Collect available information for a different (preselected)
    // station instead of the current playing one
    private fun fetchCurrentPreselectedPlayable(): DisplayPlayable? {
        val radio = selectedStation.value

        return radio?.toDisplayPlayable(null)
    }

    /**
     * Redraws the bar from three inputs read once at the start: the controller, the playable from
     * fetchCurrentMediaDescription and the controller's playback state. Returns early before the
     * view exists.
     */
    private fun updateMiniPlayer() {
        if (::binding.isInitialized.not()) return

        val mediaControllerCompat= mediaControllerCompat
        val mediaDescriptionCompat = fetchCurrentMediaDescription()
        val playbackStateCompat = mediaControllerCompat?.playbackState

        val miniPlayer = binding

        // States not listed here, and a null state when there is no controller, leave the
        // animations as they are. For example, STATE_BUFFERING hides the artwork and runs the
        // loading animation, and a later STATE_PLAYING switches to the playing animation and
        // resets the loading one.
        when (playbackStateCompat?.state) {
            PlaybackStateCompat.STATE_BUFFERING -> {
                miniPlayer.hidePlayableIcon()
                miniPlayer.playFavAnimation()
            }
            PlaybackStateCompat.STATE_ERROR -> {
                miniPlayer.stopAnimations()
                miniPlayer.showPlayableIcon()
            }
            PlaybackStateCompat.STATE_PAUSED,
            PlaybackStateCompat.STATE_STOPPED -> {
                miniPlayer.stopAnimations()
            }
            PlaybackStateCompat.STATE_PLAYING -> {
                miniPlayer.startPlayingAnimation()
            }
        }

        // Without a controller the icons and texts keep their last values; only the root
        // visibility below changes.
        if (mediaControllerCompat != null) {
            miniPlayer.setPlayIcon(PlaybackStateChecker.isPlayingOrLoading(playbackStateCompat))

            if (mediaDescriptionCompat != null) {
                miniPlayer.hasPlayableGroup.visibility = View.VISIBLE
                // A blank artwork URL leaves whatever image playableIcon already shows.
                if (mediaDescriptionCompat.artworkUrl.isNotBlank()) {
                    Picasso.get().load(mediaDescriptionCompat.artworkUrl)
                            .placeholder(R.drawable.stationPlaceholder)
                            .into(miniPlayer.playableIcon)
                }
                setFavoriteIcon(miniPlayer, favoritesRepository.isFavorite(mediaDescriptionCompat.mediaId))
                miniPlayer.tvTitle.text = mediaDescriptionCompat.title
                miniPlayer.tvSubtitle.text = mediaDescriptionCompat.subtitle
            } else {
                // With a controller but no playable, the artwork is reset to the placeholder.
                Picasso.get().load(R.drawable.stationPlaceholder).into(miniPlayer.playableIcon)
            }
        }

        // Hides the whole bar whenever there is nothing to show, with or without a controller; the
        // selected-station fallback keeps it visible before any metadata arrives.
        binding.root.visibility = if (mediaDescriptionCompat == null) View.GONE else View.VISIBLE
    }

    override fun onResume() {
        super.onResume()

        updateMiniPlayer()
    }

    override fun onStart() {
        super.onStart()

        // Connecting first lets the callback redraw once the controller is ready, while the
        // immediate redraw uses whatever the controller, possibly still null, holds now.
        mediaConnection.connect()
        updateMiniPlayer()
        if (::binding.isInitialized) {
            updateProState(binding)
        }
        LocalBroadcaster.register(requireActivity(),
            playerReceiver,
            "com.garlano.mytuner.events.USER_SELECTED_UPDATE",
            "com.garlano.mytuner.location.LOCATION_UPDATED"
        )
    }

    override fun onStop() {
        super.onStop()

        // Mirrors onStart, so the connection and the receiver are held only while the fragment is
        // started.
        mediaConnection.disconnect()
        LocalBroadcaster.unregister(requireActivity(), playerReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The playable group stays invisible until updateMiniPlayer finds a playable and makes it
        // visible.
        binding.hasPlayableGroup.visibility = View.INVISIBLE
        marqueeTexts(binding)
        setupConnection()
        binding.root.setOnClickListener { openSlidingPlayer() }
        binding.ibIconMore.setOnClickListener { openSlidingPlayer() }
        binding.ibIconPlay.setOnClickListener { togglePlayback() }
        binding.ibIconFav.setOnClickListener { toggleFavorite(binding) }
        binding.ibIconPro.setOnClickListener {
            openPurchase()
        }
    }

    /**
     * One callback object, holding the fragment weakly, is installed both as the connection
     * callback and as a playback listener, so it receives connection events as well as metadata
     * and state changes.
     */
    private fun setupConnection() {
        mediaConnection = MediaBrowserConnection(requireContext(), MediaService2::class.java)
        val connectionCallback = ConnectionCallback(WeakReferences.create(this@MiniPlayerFragment))
        mediaConnection.callback = connectionCallback
        mediaConnection.addListener(connectionCallback)
    }


    private fun openPurchase() {
        // When GeolocationCache.isLocked is false the pro button opens the equalizer preset
        // dialog; otherwise it opens the premium dialog. updateProState reads the same flag to
        // pick the icon.
        if (!GeolocationCache.isLocked) {
            AppUtils.showEqualizerPresetDialog(requireActivity())
        } else {
            PremiumBilling.INSTANCE.showPremiumDialog(requireActivity())
        }
    }

    private fun openSlidingPlayer() {
        val activity = requireActivity()
        (activity.application as BaseApplication).analytics.trackPlayerOpened()

        startActivity(SlidingPlayerActivity.createIntent(activity))
    }

    /**
     * Selecting both labels lets them scroll as a marquee if the layout enables it.
     */
    private fun marqueeTexts(binding: MiniPlayerView) {
        binding.tvTitle.isSelected = true
        binding.tvSubtitle.isSelected = true
    }

    /**
     * Flips the favorite state of the item in the current metadata. The new value is the negation
     * of what the repository reports; it is sent to the session as a heart rating, and the icon is
     * updated at once. Does nothing without a controller, transport controls or a media id.
     */
    private fun toggleFavorite(miniPlayer: MiniPlayerView) {
        mediaControllerCompat?.let {
            val mediaControllerCompat = it
            val transportControls = mediaControllerCompat.transportControls
            val medId = mediaControllerCompat.metadata.toMediaId()

            if (transportControls != null && medId != null) {
                val predicate = !favoritesRepository.isFavorite(medId)

                transportControls.setRating(RatingCompat.newHeartRating(predicate))
                setFavoriteIcon(miniPlayer, predicate)
            }
        }
    }

    /**
     * Pauses when playing. Otherwise it shows the loading state and either resumes the loaded
     * metadata or starts the selected station by media id. The started flag passed to
     * ClearCacheUseCase is true only when a play or playFromMediaId request was sent, and false on
     * pause, without a station or without a controller.
     */
    private fun togglePlayback() {
        val started = mediaControllerCompat?.let {
            if (PlaybackStateChecker.isPlaying(it.playbackState)) {
                it.transportControls.pause()
                false
            } else {
                // The loading animation is shown even when no request ends up being sent because
                // no station is selected.
                if (::binding.isInitialized) {
                    binding.hidePlayableIcon()
                    binding.playFavAnimation()
                }

                if (it.metadata != null) {
                    it.transportControls.play()
                    true
                } else {
                    // Nothing loaded yet: start the selected station
                    val radio = selectedStation.value
                    if (radio != null) {
                        // Tags the request with its origin under the "tordato.STATISTICS" key.
                        val bundle = bundleOf(
                            "tordato.STATISTICS" to "MINI_PLAYER"
                        )
                        it.transportControls.playFromMediaId(radio.getMediaID(), bundle)
                        true
                    } else {
                        false
                    }
                }
            }
        } ?: false
        ClearCacheUseCase.clearCache(started)
    }

    /**
     * The weak reference keeps the connection from holding the fragment alive; each callback does
     * nothing once the fragment is gone.
     */
    class ConnectionCallback(private val fragmentRef: WeakReference<MiniPlayerFragment>) : MediaBrowserConnection.ConnectionCallback, MediaBrowserConnection.PlaybackListener {

        override fun onConnected(mediaController: MediaControllerCompat) {
            fragmentRef.get()?.let { fragment ->
                if (mediaController.metadata.toMediaId() != null) {
                    fragment.updateMiniPlayer()
                } else {
                    fragment.selectedStation.observe(fragment.viewLifecycleOwner) {
                        fragment.updateMiniPlayer()
                    }
                }
            }
        }

        /**
         * Nothing is cleared on disconnect, so the bar keeps its last drawn state.
         */
        override fun onDisconnected() {
        }

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            fragmentRef.get()?.updateMiniPlayer()
        }

        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            fragmentRef.get()?.updateMiniPlayer()
        }
    }


    /**
     * Supplies the station that fetchCurrentPreselectedPlayable and togglePlayback fall back to
     * when the session has no metadata.
     */
    private val selectedStation = CountryRadiosApplication.instance.appForegroundState

    private fun setFavoriteIcon(miniPlayer: MiniPlayerView, isFavorite: Boolean) {
        miniPlayer.setFavoriteIcon(isFavorite)
    }

    private fun updateProState(miniPlayer: MiniPlayerView) {
        // The pro button shows its premium-action look exactly when GeolocationCache.isLocked is
        // false.
        miniPlayer.setProIcon(!GeolocationCache.isLocked)
    }
}
