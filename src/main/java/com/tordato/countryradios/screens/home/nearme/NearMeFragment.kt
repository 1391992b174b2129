/*
 * Shows radio stations near the user, driven by the location permission and a stream of
 * LocationState values from the view model. onViewCreated wires up the location button, the
 * station adapter, the state observer and a media browser connection, then asks the view model for
 * nearby radios. render turns each state into the visibility of the prompt, the progress bar and
 * the list. onStart and onStop pair the registration of local broadcasts, the billing listener and
 * the media connection, so these deliver only while the fragment is started. Playback status from
 * the media session is kept in two fields and pushed into the adapter so the playing station stays
 * marked.
 */
package com.tordato.countryradios.screens.home.nearme

import com.tordato.countryradios.R

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.garlano.android.WeakReferences
import com.garlano.android.fragment.FragmentLifecycleUtils
import com.garlano.coreprovider.billing.BillingManager
import com.garlano.coreprovider.billing.model.PriceInfo
import com.garlano.ituner.BaseApplication
import com.garlano.ituner.location.LocationHelper
import com.garlano.ituner.media.service2.MediaService2
import com.garlano.ituner.media.service2.connection.MediaBrowserConnection
import com.garlano.ituner.media.service2.session.PlaybackStateChecker
import com.garlano.ituner.media.service2.session.MediaMetadataMapper
import com.garlano.ituner.media.service2.session.mapping.MediaId
import com.garlano.mytuner.dataprovider.db.objects.Radio
import com.garlano.mytuner.dataprovider.helpers.LocalBroadcaster
import com.garlano.mytuner.dataprovider.helpers.PreferenceHelper
import com.tordato.countryradios.CountryRadiosApplication
import com.tordato.countryradios.StringIds
import com.tordato.countryradios.base.ui.SnackbarUtils
import com.tordato.countryradios.databinding.FragmentNearMeBinding
import com.tordato.countryradios.remoteconfig.RemoteConfigController
import com.tordato.countryradios.remoteconfig.nearme.NearMeFlag
import com.tordato.countryradios.remoteconfig.nearme.NearMePopupRules
import com.tordato.countryradios.screens.common.adapters.ListAdapterFactory
import com.tordato.countryradios.screens.home.tabitem.StationAdapter
import com.tordato.countryradios.screens.main.MainViewModel
import com.google.android.material.snackbar.Snackbar
import java.lang.ref.WeakReference

class NearMeFragment : Fragment() {
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentNearMeBinding
    /**
     * Created in setupRecyclerView and set back to null when the fragment is destroyed, so every
     * use goes through ?. and does nothing after release.
     */
    private var tabItemAdapter: StationAdapter? = null
    private var snackbar: Snackbar? = null
    private var mediaConnection: MediaBrowserConnection? = null
    /**
     * Last known playback state, written by SessionCallback and MetadataCallback and reapplied in
     * render on Success, so a reloaded list keeps the playing mark.
     */
    private var mediaPlaying = false
    private var sessionMapping: MediaId? = null

    private val viewModel: NearMeViewModel by viewModels { NearMeViewModel.Factory() }
    private val activityViewModel: MainViewModel by activityViewModels()

    private val billing: BillingManager by lazy { BaseApplication.get.billing }
    private val remoteConfig: RemoteConfigController by lazy {
        CountryRadiosApplication.instance.remoteConfig
    }

    /**
     * Starts true and is reset to true in onStop, so onResume requests the permission at most once
     * per start-to-stop cycle.
     */
    private var locationPromptPending = true

    private val billingListener: BillingManager.BillingListener =
        object : BillingManager.BillingListener {
            override fun onBillingUpdated(priceInfo: PriceInfo, isSubscribed: Boolean) {
                // Posting to the main looper runs the refresh on the main thread, whatever thread
                // delivers the billing update.
                Handler(Looper.getMainLooper()).post { refresh() }
            }

            private fun refresh() {
                // A subscription change re-queries nearby radios with the current coarse
                // permission state.
                viewModel.refreshNearbyRadios(hasCoarseLocationPermission())
            }
        }

    private val eventReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            when (intent?.action) {
                // Location changed: re-query so the matching screen state is shown.
                LOCATION_UPDATED -> viewModel.refreshNearbyRadios(hasCoarseLocationPermission())
                // Items are refreshed only when the list mode preference is false; the preference
                // defaults to true when unset.
                EVENT_USER_SELECTED_UPDATE -> if (!PreferenceHelper.getBoolean2(
                        this@NearMeFragment.context,
                        R.string.listModePreferenceKey,
                        true
                    )) {
                    tabItemAdapter?.refreshAll()
                }

                LIST_PRESENTATION_TYPE_CHANGED -> onListPresentationChanged()
            }
        }
    }

    /**
     * Copies the list mode preference (default true) into the adapter and reloads it. It is called
     * once from onViewCreated and again whenever the presentation broadcast arrives.
     */
    private fun onListPresentationChanged() {
        tabItemAdapter?.let {
            it.listMode = PreferenceHelper.getBoolean2(context, R.string.listModePreferenceKey, true)
            it.reload(requireContext())
        }
    }

    private fun observeViewModel() {
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, so render
        // never touches the binding after that.
        viewModel.stateLiveData.observe(viewLifecycleOwner, Observer(::handleState))
    }

    private fun handleState(state: LocationState) {
        render(state)
    }

    /**
     * With permission granted the list is refreshed directly. Otherwise the permission is
     * requested, and the result comes back through onRequestPermissionsResult.
     */
    private val onLocationButtonClick = View.OnClickListener {
        if (hasCoarseLocationPermission()) {
            viewModel.refreshNearbyRadios(true)
        } else {
            requestLocationPermission()
        }
    }

    private fun onSnackbarAction() = requestLocationPermission()
    private fun onSnackbarDismissed() = dismissSnackbar()

    /**
     * The listener is detached before release so no item callbacks reach the fragment. The also
     * block clears the field even when the adapter is already null.
     */
    private fun clearTabItem() = tabItemAdapter?.run { listener = null; release() }.also {
        tabItemAdapter = null
    }

    private fun setupRecyclerView() {
        binding.recyclerView.run {
            setHasFixedSize(true)
            setItemViewCacheSize(30)
            tabItemAdapter = ListAdapterFactory.INSTANCE.createHomeTabAdapter(
                requireContext(),
                binding.recyclerView
            ).also { adapter ->
                FragmentLifecycleUtils.onFragmentDestroy(this@NearMeFragment) { clearTabItem() }
                adapter.listener = object : StationAdapter.ItemListener<Radio> {
                    override fun onItemOpen(data: Radio) {
                        // Produces the label "HOMETAB:NEAR_ME" for the click handler in the
                        // activity view model.
                        val label = String.format("HOMETAB:%s", HOMETAB_NEARME)
                        activityViewModel.onItemClicked(data, label)
                    }

                    override fun onItemAction(data: Radio) {
                        viewModel.deleteRadio(data)
                    }

                    // Clearing the list is not supported on this tab, so the request is ignored.
                    override fun onClearRequested() = Unit
                }
            }
        }
    }

    private fun render(state: LocationState) {
        val context = requireContext()
        when (state) {
            LocationState.Loading -> {
                binding.promptContainer.visibility = View.GONE
                binding.progress.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.GONE
                binding.promptText.text = ""

                // Loading empties the list and clears the playing mark, so stations from the
                // previous state do not stay on screen.
                tabItemAdapter?.run {
                    replaceItems(context, emptyList())
                    updatePlayingMedia(false, null)
                }
            }

            // Both permission and location failure show the prompt container with their own texts;
            // the button keeps the same click handler.
            LocationState.RequestPermissionFirstTime -> {
                binding.progress.visibility = View.GONE
                binding.recyclerView.visibility = View.GONE
                binding.promptContainer.visibility = View.VISIBLE
                binding.locationButton.text = requireContext().getString(R.string.permissionButtonText)
                binding.promptText.text = requireContext().getString(R.string.permissionPromptText)
            }

            LocationState.FailedLocation -> {
                binding.progress.visibility = View.GONE
                binding.recyclerView.visibility = View.GONE
                binding.promptContainer.visibility = View.VISIBLE
                binding.locationButton.text =
                    requireContext().getString(R.string.locationFailedButtonText)
                binding.promptText.text =
                    requireContext().getString(R.string.locationFailedPromptText)
            }

            is LocationState.FailedUnknown -> {
                // The prompt container and list are hidden and the button text is blanked, leaving
                // only the unknown-failure message visible.
                binding.promptContainer.visibility = View.GONE
                binding.progress.visibility = View.GONE
                binding.recyclerView.visibility = View.GONE
                binding.locationButton.text = ""
                binding.promptText.visibility = View.VISIBLE
                binding.promptText.text = getString(R.string.failedUnknownText)
            }

            is LocationState.Success -> {
                binding.promptContainer.visibility = View.GONE
                binding.promptText.text = ""
                binding.progress.visibility = View.GONE

                // The stored playback state is reapplied after the items are replaced, so the
                // playing station is marked in the new list.
                tabItemAdapter?.run {
                    replaceItems(context, state.data)
                    updatePlayingMedia(mediaPlaying, sessionMapping)
                }

                binding.recyclerView.visibility = View.VISIBLE

                // Success can arrive without permission, for example after a refresh with false.
                // The snackbar then stays on screen and the return skips the dismissal below.
                if (!hasCoarseLocationPermission()) {
                    showPermissionSnackbar()
                    return
                }

                snackbar?.dismiss()
                snackbar = null
            }
        }
    }

    private fun requestLocationPermission() {
        // The request code routes the answer back to onRequestPermissionsResult, which ignores any
        // other code.
        LocationHelper.requestLocationPermissionFromFragment(
            this,
            REQUEST_GOOGLE_LOCATION
        )
    }

    private fun showPermissionSnackbar() {
        // Swaps a hard-coded name in the snackbar text, matched regardless of case, for the app
        // name string.
        val text = getString(R.string.permissionSnackbarText)
            .replace("myTuner", getString(R.string.appName), ignoreCase = true)

        // Any earlier snackbar is dismissed first, so at most one is held in the field.
        snackbar?.dismiss()
        snackbar = SnackbarUtils.factory.showSnackbar(
            anchor = binding.snackbarAnchor,
            text = text,
            duration = Snackbar.LENGTH_INDEFINITE,
            actionTitle = getString(R.string.snackbarActionText),
            action = { onSnackbarAction() },
        )
        // A dismiss callback is registered for fragment destroy each time the snackbar is shown.
        FragmentLifecycleUtils.onFragmentDestroy(this) { onSnackbarDismissed() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root view to the
        // container.
        return FragmentNearMeBinding.inflate(inflater, container, false).apply {
            binding = this
        }.root
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {
        if (requestCode == REQUEST_GOOGLE_LOCATION) {
            // LocationHelper receives the raw result before the analytics and UI checks below read
            // the permission state.
            LocationHelper.onLocationPermissionResult(requireActivity(), permissions, grantResults)

            // Analytics: report whether the permission was granted or a rationale applies.
            val analytics = CountryRadiosApplication.instance.analytics
            val activity = requireActivity()
            val config = remoteConfig.locationPopupSettingsValue

            // Granted and rationale are tracked with the popup location from remote config. When
            // neither holds, no event is sent.
            if (LocationHelper.hasLocationPermission(activity)) {
                analytics.trackPermissionGranted(config.popupLocation.toAnalyticsPopup())
            } else if (LocationHelper.shouldShowPermissionRationale(activity)) {
                analytics.trackPermissionRationale(config.popupLocation.toAnalyticsPopup())
            }

            // Once coarse permission is held, the permission snackbar is no longer needed.
            if (hasCoarseLocationPermission()) {
                dismissSnackbar()
            }

            // User denied? Take them to the settings where they can try to enable the option
            if (!hasCoarseLocationPermission() && shouldShowSettingsPrompt()) {
                // Refreshes with false before leaving for settings, so the screen shows the
                // no-permission result meanwhile.
                viewModel.refreshNearbyRadios(false)
                openAppSettings()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Prompt for location once per start, if the popup is due on this tab.
        if (isNearMeEnabled() && locationPromptPending) {
            // The flag is cleared only after the request is made, so a later onResume before
            // onStop does not prompt again.
            requestLocationPermission()
            locationPromptPending = false
        }
    }

    /**
     * Only coarse location is checked; every refresh and snackbar decision in this class uses this
     * result.
     */
    private fun hasCoarseLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Whether to open the app settings after the location permission is denied, as set in remote config.
     */
    private fun shouldShowSettingsPrompt(): Boolean {
        val config = remoteConfig.locationPopupSettingsValue
        // The config's isDoNotShow result is returned as the answer, so the settings redirect
        // follows that single flag.
        return config.isDoNotShow()
    }

    private fun openAppSettings() = startActivity(
        Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", requireContext().packageName, null)
        )
    )

    /**
     * Whether the location popup should be shown on the Near Me tab, according to remote config.
     */
    private fun isNearMeEnabled(): Boolean {
        val config = remoteConfig.locationPopupSettingsValue
        // The decision is delegated to NearMePopupRules, passing the near-me tab flag and the app
        // usage tracker.
        return NearMePopupRules.isPopupDue(
            config,
            NearMeFlag.SHOW_AT_TAB_NEAR_ME,
            CountryRadiosApplication.instance.usageTracker
        )
    }

    override fun onStart() {
        super.onStart()
        // onViewCreated runs before onStart, so the connection made there is already set when it
        // is connected here.
        mediaConnection?.connect()
        // Registers one receiver for three actions; onStop unregisters it, so broadcasts are
        // handled only while started.
        LocalBroadcaster.register(
            requireContext(),
            eventReceiver,
            EVENT_USER_SELECTED_UPDATE,
            LIST_PRESENTATION_TYPE_CHANGED,
            LOCATION_UPDATED
        )
        billing.addListener(billingListener)
    }

    override fun onStop() {
        super.onStop()
        // Re-arms the permission prompt for the next start.
        locationPromptPending = true
        mediaConnection?.disconnect()
        LocalBroadcaster.unregister(requireContext(), eventReceiver)
        billing.removeListener(billingListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.locationButton.setOnClickListener(onLocationButtonClick)
        setupRecyclerView()
        // Applies the list mode preference before any data arrives, so the first render uses the
        // right presentation.
        onListPresentationChanged()
        observeViewModel()

        // Setup media browser connection
        mediaConnection = MediaBrowserConnection(requireContext(), MediaService2::class.java).also {
            // A weak reference keeps the callbacks held by the connection from keeping the
            // fragment alive. When get returns null, the event is ignored.
            val weakRef = WeakReferences.create(this)
            it.setCallback(SessionCallback(weakRef))
            it.addListener(MetadataCallback(weakRef))
        }

        // Fetch data
        viewModel.refreshNearbyRadios(hasCoarseLocationPermission())
    }

    private fun dismissSnackbar() {
        snackbar?.dismiss()
        snackbar = null
    }

    /**
     * Seeds the playback fields when the session connects and clears them on disconnect, then
     * pushes them to the adapter.
     */
    private class SessionCallback(private val fragmentRef: WeakReference<NearMeFragment>) :
        MediaBrowserConnection.ConnectionCallback {
        override fun onConnected(mediaControllerCompat: MediaControllerCompat) {
            fragmentRef.get()?.run {
                mediaPlaying =
                    PlaybackStateChecker.isPlayingOrLoading(mediaControllerCompat.playbackState)
                sessionMapping = MediaMetadataMapper.toMediaId(mediaControllerCompat.metadata)
                tabItemAdapter?.updatePlayingMedia(mediaPlaying, sessionMapping)
            }
        }

        override fun onDisconnected() {
            fragmentRef.get()?.run {
                // With no session, nothing is marked as playing.
                mediaPlaying = false
                sessionMapping = null
                tabItemAdapter?.updatePlayingMedia(mediaPlaying, sessionMapping)
            }
        }
    }

    private class MetadataCallback(private val fragmentRef: WeakReference<NearMeFragment>) :
        MediaBrowserConnection.PlaybackListener {
        /**
         * A metadata change updates only the media id; the playing flag keeps its last value.
         */
        override fun onMetadataChanged(mediaMetadataCompat: MediaMetadataCompat) {
            fragmentRef.get()?.run {
                sessionMapping = MediaMetadataMapper.toMediaId(mediaMetadataCompat)
                tabItemAdapter?.updatePlayingMedia(mediaPlaying, sessionMapping)
            }
        }

        /**
         * A playback state change updates only the playing flag and reuses the current media id.
         */
        override fun onPlaybackStateChanged(playbackStateCompat: PlaybackStateCompat) {
            fragmentRef.get()?.run {
                mediaPlaying = PlaybackStateChecker.isPlayingOrLoading(playbackStateCompat)
                tabItemAdapter?.updatePlayingMedia(mediaPlaying, sessionMapping)
            }
        }
    }

    companion object {
        /**
         * Local broadcast actions the receiver is registered for in onStart.
         */
        private const val EVENT_USER_SELECTED_UPDATE =
            "com.garlano.mytuner.events.USER_SELECTED_UPDATE"
        private const val LIST_PRESENTATION_TYPE_CHANGED =
            "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED"
        private const val LOCATION_UPDATED = "com.garlano.mytuner.location.LOCATION_UPDATED"
        private const val HOMETAB_NEARME = "NEAR_ME"
        /**
         * Request code passed to LocationHelper and matched in onRequestPermissionsResult.
         */
        private const val REQUEST_GOOGLE_LOCATION = 30583
    }
}
