package com.tordato.countryradios.screens.main

import android.content.Intent
import android.os.Bundle
import android.support.v4.media.session.MediaControllerCompat
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import com.garlano.ituner.media.service2.MediaService2
import com.garlano.ituner.media.service2.connection.MediaBrowserConnection
import com.garlano.mytuner.dataprovider.db.objects.Playable
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tordato.countryradios.CountryRadiosApplication
import com.tordato.countryradios.R
import com.tordato.countryradios.billing.PremiumBilling
import com.tordato.countryradios.common.CountryRadiosUtils
import com.tordato.countryradios.notifications.recentcontent.RecentContentScheduler
import com.tordato.countryradios.parsers.applinks.AppLinkParser
import com.tordato.countryradios.parsers.messaging.MessagingParser
import com.tordato.countryradios.parsers.model.Destination
import com.tordato.countryradios.screens.common.tooltips.BalloonTooltips
import com.tordato.countryradios.screens.common.tooltips.TooltipManager
import com.tordato.countryradios.screens.common.tooltips.parsing.TooltipData
import com.tordato.countryradios.screens.datacollection.TopsMenuDialogFragment
import com.tordato.countryradios.screens.datacollection.TopsMenuDialogHelper
import kotlinx.coroutines.launch

/**
 * The main screen: the navigation host with the main graph, the bottom tabs (home, stations or
 * locals, podcasts, favorites, preferences) and the mini player. Deep links and push data that
 * reach it (through the splash) are parsed here and handed to [MainViewModel].
 */
class MainActivity : AppCompatActivity(), TopsMenuDialogFragment.Listener {

    private val viewModel: MainViewModel by lazy { ViewModelProvider(this)[MainViewModel::class.java] }
    private lateinit var navController: NavController
    private lateinit var bottomNavigation: BottomNavigationView
    private lateinit var mediaConnection: MediaBrowserConnection

    /**
     * Set by a deep link with add_favorite=1 until the radio it names has been loaded.
     */
    private var addFavoriteOnLoad = false

    /**
     * A play request that came before the media browser connected, with its statistics source.
     */
    private var pendingPlay: Pair<String, String?>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHost.navController
        bottomNavigation = findViewById(R.id.bottom_navigation)
        NavigationUI.setupWithNavController(bottomNavigation, navController)

        mediaConnection = MediaBrowserConnection(this, MediaService2::class.java)
        mediaConnection.callback = object : MediaBrowserConnection.ConnectionCallback {
            override fun onConnected(mediaControllerCompat: MediaControllerCompat) {
                pendingPlay?.let { (mediaId, source) ->
                    pendingPlay = null
                    play(mediaId, source)
                }
            }

            override fun onDisconnected() {}
        }

        viewModel.navigationEvents.observe(this) { onMainEvent(it) }
        viewModel.radioLiveData.observe(this) { event ->
            if (event == null) return@observe
            val (source, info) = event
            info.radio?.let { play(it.mediaID, source) }
            if (addFavoriteOnLoad && !info.isFavorite) viewModel.toggleRadioFavorite(info)
            addFavoriteOnLoad = false
            viewModel.clearDeeplinkEvents()
        }
        viewModel.podcastLiveData.observe(this) { info ->
            if (info == null) return@observe
            if (addFavoriteOnLoad && !info.isFavorite) viewModel.togglePodcastFavorite(info)
            addFavoriteOnLoad = false
            viewModel.clearDeeplinkEvents()
        }

        if (savedInstanceState == null) handleIntent(intent)

        TopsMenuDialogHelper.inst.showDialogIfNeeded(this)
        RecentContentScheduler.instance.schedule(application)
        lifecycleScope.launch {
            TooltipManager.loadAndShowTooltips(this@MainActivity, CountryRadiosApplication.instance.remoteConfig)
            CountryRadiosUtils.showRaterIfNeeded(this@MainActivity)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent(intent)
    }

    override fun onStart() {
        super.onStart()
        mediaConnection.connect()
    }

    override fun onStop() {
        super.onStop()
        mediaConnection.disconnect()
    }

    override fun onSupportNavigateUp(): Boolean = navController.navigateUp() || super.onSupportNavigateUp()

    /**
     * A link (the intent's data) wins over push data (its extras).
     */
    fun handleIntent(intent: Intent?) {
        intent ?: return
        val data = intent.data
        val destination = if (data != null) {
            AppLinkParser.parseUri(data)
        } else {
            intent.extras?.let { MessagingParser.fromBundle(it) }
        } ?: return
        val source = if (data != null) "DEEPLINK" else "PUSH"
        when (destination) {
            is Destination.PlayRadio -> {
                addFavoriteOnLoad = destination.addFavorite
                viewModel.handleRadioDeeplink(destination, source)
            }
            is Destination.ShowPodcastEpisodes -> {
                addFavoriteOnLoad = destination.addFavorite
                bottomNavigation.selectedItemId = R.id.tab_podcasts
                destination.eitherPodcastID?.let { viewModel.loadPodcastDeeplink(it) }
            }
            Destination.MenuStationsOrLocals -> bottomNavigation.selectedItemId = R.id.tab_stations
            Destination.MenuPodcasts -> bottomNavigation.selectedItemId = R.id.tab_podcasts
            Destination.PresentBuyPro -> PremiumBilling.INSTANCE.showPremiumDialog(this)
            is Destination.OpenHomeTab -> {
                bottomNavigation.selectedItemId = R.id.tab_home
                viewModel.selectHomeTab(destination.tabKey)
            }
        }
    }

    private fun onMainEvent(event: MainViewModel.MainEvent) {
        when (event) {
            is MainViewModel.MainEvent.ClickedItem -> (event.item as? Playable)?.let { play(it.mediaID, event.statisticsOpenSource) }
            MainViewModel.MainEvent.ClickedSearchBar -> navController.navigate(R.id.searchGraph)
            // The home screen observes these itself; the activity only brings it to the front.
            is MainViewModel.MainEvent.DeeplinkSelectHomeTab,
            is MainViewModel.MainEvent.TooltipHighlightHomeTab -> {
                if (bottomNavigation.selectedItemId != R.id.tab_home) bottomNavigation.selectedItemId = R.id.tab_home
            }
        }
    }

    /**
     * Plays through the media service; a request made before the browser connects waits for it.
     */
    private fun play(mediaId: String, statisticsOpenSource: String?) {
        val controller = mediaConnection.controller
        if (controller == null) {
            pendingPlay = mediaId to statisticsOpenSource
            return
        }
        val extras = Bundle(1).apply { putString("tordato.STATISTICS", statisticsOpenSource) }
        controller.transportControls.playFromMediaId(mediaId, extras)
    }

    fun selectHomeWithMessage(message: String, tooltipType: TooltipData.HighlightHomeTab, preferenceKey: String) {
        bottomNavigation.selectedItemId = R.id.tab_home
        viewModel.showTooltipHighlight(message, tooltipType, preferenceKey)
    }

    fun showFavoritesTooltip(message: String, preferenceKey: String) =
        showTabTooltip(R.id.tab_favorites, message, preferenceKey)

    fun showPodcastsTooltip(message: String, preferenceKey: String) =
        showTabTooltip(R.id.tab_podcasts, message, preferenceKey)

    fun showSettingsTooltip(message: String, preferenceKey: String) =
        showTabTooltip(R.id.tab_preferences, message, preferenceKey)

    private fun showTabTooltip(tabId: Int, message: String, preferenceKey: String) {
        val target: View = bottomNavigation.findViewById(tabId) ?: return
        BalloonTooltips.showOnActivity(this, message, R.drawable.TOOLTIP, target, preferenceKey) {
            bottomNavigation.selectedItemId = tabId
        }
    }

    // TopsMenuDialogFragment.Listener: the privacy policy link opens the preferences, where the
    // privacy options are; closing the dialog accepts the data collection it describes.
    override fun initAds() {
        bottomNavigation.selectedItemId = R.id.tab_preferences
    }

    override fun onDataCollectionAccepted() {
        TopsMenuDialogHelper.inst.setDialogDisplayed(application)
    }
}
