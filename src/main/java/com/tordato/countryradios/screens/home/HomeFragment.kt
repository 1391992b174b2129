package com.tordato.countryradios.screens.home

import com.tordato.countryradios.R

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.Navigation
import com.garlano.android.fragment.FragmentLifecycleUtils
import com.garlano.gamesapi.model.GameEntry
import com.garlano.gamesapi.repository.GamesRepository
import com.garlano.ituner.BaseApplication
import com.garlano.ituner.analytics2.Analytics
import com.garlano.ituner.repositories.hometabs.HomeTab
import com.garlano.mytuner.dataprovider.helpers.PreferenceHelper
import com.tordato.countryradios.ImageIds
import com.tordato.countryradios.MainNavigationDirections
import com.tordato.countryradios.StringIds
import com.tordato.countryradios.base.customviews.MainActivityDynamicHeader
import com.tordato.countryradios.base.viewmodel.ViewState
import com.tordato.countryradios.databinding.CrFragmentHomeBinding
import com.tordato.countryradios.screens.common.tooltips.BalloonTooltips
import com.tordato.countryradios.screens.common.tooltips.parsing.TooltipData
import com.tordato.countryradios.screens.common.usecases.listingtype.ListingType
import com.tordato.countryradios.screens.common.usecases.listingtype.ListingTypeReader
import com.tordato.countryradios.screens.common.usecases.listingtype.ListingTypeToggle
import com.tordato.countryradios.screens.main.MainViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Base class for home screen fragments that display tabbed content.
 *
 * Manages the tab layout, ViewPager2, and tab state:
 * - Observes [TabsViewModel] to load the list of tabs
 * - Observes [MainViewModel] navigation events to handle deeplinks and tooltip highlights
 * - Creates the tab fragments via [HomeTabsAdapter] based on tab key
 * - Persists the selected tab key in SharedPreferences
 * - Updates [GamesRepository] on tab selection
 * - Supports tooltip-driven and deeplink-driven tab selection
 *
 * **Subclasses**: Must implement [isLocationAware] and [getScreenName].
 *
 * @see HomeTabsAdapter for how ViewPager2 fragments are created
 */
abstract class HomeFragment : Fragment() {

    /**
     * Assigned in onCreateView; every member that reads it assumes the view exists.
     */
    var binding by FragmentLifecycleUtils.createHolder<CrFragmentHomeBinding>(this)
    private var tabsAdapter: HomeTabsAdapter? = null
    /**
     * Kept until both the adapter and a non-empty tab list exist; cleared once applied.
     */
    private var pendingTabAction: MainViewModel.MainEvent.DeeplinkSelectHomeTab? = null
    /**
     * Never cleared, so each later tabs Success shows the same highlight again unless its tab is
     * current.
     */
    private var pendingTabSelection: MainViewModel.MainEvent.TooltipHighlightHomeTab? = null
    private val homeViewModel: MainViewModel by activityViewModels()
    /**
     * The factory runs on first access, which happens in onViewCreated, so calling the abstract
     * isLocationAware() is done on a fully constructed subclass.
     */
    val tabsViewModel: TabsViewModel by viewModels {
        TabsViewModel.Factory(isLocationAware(), BaseApplication.get.homeTabs)
    }

    // Set true so that the first onTabSelected callback after the view is created,
    // caused by the pager's initial selection, is not persisted.
    private var skipTabChange = true

    // ---- Template method hooks (provided by subclasses) ----
    abstract fun isLocationAware(): Boolean
    abstract fun getScreenName(): String


    /**
     * Configures the dynamic header with a settings button, search click handler
     * and the listing type (list / grid) selector.
     */
    private fun setupHeader() = binding.header.apply {
        btnSettings.setOnClickListener { onSettingsClicked(this, it) }
        setOnSearchClickListener(this@HomeFragment::onSearchClicked)
        val listingTypeToggle = ListingTypeToggle(requireActivity().application, analytics)
        listingType.setOnListTypeSelected { onListTypeChanged(listingTypeToggle, it) }
        // Exhaustive over ListingType, so a new value fails to compile here.
        val isGrid = when (ListingTypeReader.inst.getListingType(requireActivity().application)) {
            ListingType.LIST -> false
            ListingType.GRID -> true
        }
        listingType.setListType(isGrid, false)
    }

    private fun onSettingsClicked(header: MainActivityDynamicHeader, it: View) {
        gamesRepository.connect()
        Navigation.findNavController(header)
            .navigate(MainNavigationDirections.actionToSettings())
    }

    private fun onSearchClicked(it: View) {
        homeViewModel.onSearchBarClicked()
    }

    private fun onListTypeChanged(listingTypeToggle: ListingTypeToggle, isGrid: Boolean) {
        listingTypeToggle.setGridLayout(isGrid)
    }

    // ---- Observe tabs state ----

    private fun renderTabsState(state: ViewState<TabsViewModel.TabsData>) {
        when (state) {
            ViewState.Loading -> {
                binding.errorText.visibility = GONE
                binding.errorContainer.visibility = VISIBLE
                binding.loadingView.visibility = VISIBLE
                binding.contentView.visibility = INVISIBLE
            }

            is ViewState.Success -> {
                val tabs = state.value.tabs
                // Must run before the index lookups below, which read the adapter's list.
                tabsAdapter?.setTabs(tabs)
                // A pending deeplink takes precedence: the saved tab is not restored and the
                // tooltip is not shown on this load.
                if (pendingTabAction == null) {
                    restoreSelectedTab()
                    applyPendingSelection()
                } else {
                    applyPendingTabAction()
                }
                binding.errorText.visibility = GONE
                binding.errorContainer.visibility = GONE
                binding.loadingView.visibility = GONE
                binding.contentView.visibility = VISIBLE
            }

            is ViewState.Error -> {
                binding.loadingView.visibility = GONE
                binding.errorContainer.visibility = VISIBLE
                binding.errorText.apply {
                    text = getString(R.string.LOAD_TABS_ERROR)
                    visibility = VISIBLE
                }
                // Wraps the cause with the screen name so reports from different subclasses can be
                // told apart.
                FirebaseCrashlytics.getInstance()
                    .recordException(
                        RuntimeException(
                            "Unexpected error loading tabs (${getScreenName()})",
                            state.error
                        )
                    )
            }
        }
    }

    // ---- Observe home actions (deeplinks, tooltip) ----

    private fun renderHomeAction(action: MainViewModel.MainEvent) {
        when (action) {
            MainViewModel.MainEvent.ClickedSearchBar -> Unit
            is MainViewModel.MainEvent.ClickedItem -> Unit

            is MainViewModel.MainEvent.DeeplinkSelectHomeTab -> {
                // Stored first, so if tabs are not loaded yet the Success branch applies it later.
                pendingTabAction = action
                applyPendingTabAction()
            }

            is MainViewModel.MainEvent.TooltipHighlightHomeTab -> {
                pendingTabSelection = action
                applyPendingSelection()
            }
        }
    }

    /**
     * Case-insensitive, so "near_me" matches "NEAR_ME".
     */
    private fun matchesTabKey(type: TooltipData.HighlightHomeTab, tab: HomeTab) =
        tab.id.equals(type.tabKey, ignoreCase = true)

    private fun matchesTabTitle(type: TooltipData.HighlightHomeTab, tab: HomeTab) =
        tab.title.equals(type.tabName, ignoreCase = true)

    private fun selectTabAt(index: Int, it: View) {
        binding.viewPager.setCurrentItem(index)
    }

    // ---- Setup methods ----

    /**
     * Initializes the ViewPager2 with a [HomeTabsAdapter] and wires it to the TabLayout
     * via [TabLayoutMediator]. Clears the adapter on fragment destroy via [onFragmentDestroy].
     */
    private fun setupPager() {
        tabsAdapter = HomeTabsAdapter(childFragmentManager, lifecycle)
        FragmentLifecycleUtils.onFragmentDestroy(this) { tabsAdapter = null }
        binding.viewPager.adapter = tabsAdapter
        // autoRefresh = true rebuilds the TabLayout tabs whenever setTabs notifies the adapter.
        TabLayoutMediator(binding.tabLayout, binding.viewPager, true) { tab, position ->
            setTabTitle(tab, position)
        }.attach()
    }

    private fun setTabTitle(tab: TabLayout.Tab, position: Int) {
        // Empty title if the adapter was already cleared.
        tab.text = tabsAdapter?.getTabTitle(position) ?: ""
    }

    /** Registers ViewModel state observers for tabs and home actions, scoped to the view lifecycle. */
    private fun observeViewModels() {
        // Scoped to the view lifecycle, so observers are dropped in onDestroyView and registered
        // again for the next view.
        tabsViewModel.tabsState.observe(viewLifecycleOwner) { renderTabsState(it) }
        homeViewModel.navigationEvents.observe(viewLifecycleOwner) { renderHomeAction(it) }
    }

    /**
     * Adds an [OnTabSelectedListener][TabLayout.OnTabSelectedListener] that persists the
     * selected tab key in SharedPreferences on tab change.
     *
     * Uses [skipTabChange] to ignore the first selection after the view is created.
     */
    private fun setupTabListener() {
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab also consumes the skip flag.
                if (tab == null || skipTabChange) {
                    skipTabChange = false
                    return
                }
                // getTabKey returns "" rather than null when no tabs are set; only a missing
                // adapter stops here.
                val tabKey = tabsAdapter?.getTabKey(tab.position) ?: return
                saveTab(tabKey, tab.text)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    /**
     * Restores the previously selected tab from SharedPreferences.
     * Falls back to the first tab that is neither favorites nor recents if no saved key exists,
     * and to the first tab if the index is out of range.
     * Skips the pager update when the restored index matches the current position.
     */
    private fun restoreSelectedTab() {
        val adapter = tabsAdapter ?: return
        val savedTabKey = PreferenceHelper.getString2(
            requireActivity().application, R.string.PREF_SELECTED_TAB, null
        )
        // With no saved key and tabs [FAVORITES, RECENTS, COUNTRY_TOP], index is 2. A saved key
        // that is no longer listed gives -1, which becomes 0.
        val index = if (savedTabKey != null) {
            adapter.indexOfTabKey(savedTabKey)
        } else {
            adapter.indexOfFirstRegularTab()
        }.let { if (it < 0 || it >= adapter.itemCount) 0 else it }
        // Avoids a redundant pager move when already on the target.
        if (binding.viewPager.currentItem == index) return
        // Jumps without animation.
        binding.viewPager.setCurrentItem(index, false)
    }

    /**
     * Shows the tooltip balloon on the tab matching the given tooltip highlight action,
     * unless that tab is already selected. Clicking the tooltip selects the tab.
     *
     * The tab is resolved in this order:
     * - By key: matches [TooltipData.TooltipKind.tabKey] against [HomeTab.id]
     * - By name: matches [TooltipData.TooltipKind.tabName] against [HomeTab.title]
     * - By position: uses [TooltipData.TooltipKind.tabPosition]
     */
    private fun selectTabForAction(action: MainViewModel.MainEvent.TooltipHighlightHomeTab) {
        val adapter = tabsAdapter ?: return
        val type = action.type
        // Only the first non-null field is tried: a tabKey that matches nothing gives -1 and does
        // not fall back to tabName or position.
        val tabIndex = when {
            type.tabKey != null -> adapter.indexOfFirstMatch { matchesTabKey(type, it) }
            type.tabName != null -> adapter.indexOfFirstMatch { matchesTabTitle(type, it) }
            else -> type.tabPosition ?: return
        }
        if (tabIndex == -1) return
        // Also rejects a tabPosition outside the tab range, since getTabAt returns null there.
        val tab = binding.tabLayout.getTabAt(tabIndex) ?: return
        // No tooltip for a tab the user is already on.
        if (binding.viewPager.currentItem == tabIndex) return
        BalloonTooltips.showOnFragment(
            fragment = this,
            text = action.message,
            iconDrawable = R.drawable.TOOLTIP,
            targetView = tab.view,
            preferenceKey = action.preferenceName
        ) { selectTabAt(tabIndex, it) }
    }

    /**
     * Persists the selected tab key in SharedPreferences, reports the tab name to analytics
     * (plus a first-session click source while the session count is at most 1)
     * and updates the games repository with the matching game entry.
     */
    private fun saveTab(tabKey: String, tabDisplayText: CharSequence?) {
        PreferenceHelper.putString(requireContext(), R.string.PREF_SELECTED_TAB, tabKey)
        if (tabDisplayText != null) {
            analytics.setTabName(tabDisplayText)
            // Also true for a session count of 0.
            if (BaseApplication.get.usageTracker.sessionCount <= 1) {
                analytics.logFirstSessionClick(
                    Analytics.FirstSessionClickSource.HomeTab(tabDisplayText.toString())
                )
            }
        }
        // Both country-top keys map to TOP_STATIONS; any unlisted key becomes CUSTOM.
        val game = when (tabKey) {
            "NEAR_ME" -> GameEntry.NEAR_ME
            "COUNTRY_TOP" -> GameEntry.TOP_STATIONS
            "FAVORITES" -> GameEntry.FAVORITES
            "REGIONAL_APP_COUNTRY_TOP" -> GameEntry.TOP_STATIONS
            "RECENTS" -> GameEntry.RECENTS
            else -> GameEntry.CUSTOM
        }
        gamesRepository.saveGame(game)
    }

    /**
     * Applies a deferred tab selection from a DeeplinkTabSelected action and scrolls to the matching tab.
     *
     * Called when:
     * - A deeplink action is published (tabs loaded, action arrives after)
     * - Tabs finish loading (deeplink action was published before tabs were ready)
     *
     * When [MainViewModel.MainEvent.DeeplinkSelectHomeTab.tabKey] is null, it selects the
     * "REGIONAL_APP_COUNTRY_TOP" tab, or the "COUNTRY_TOP" tab if the former is not available.
     */
    private fun applyPendingTabAction() {
        val action = pendingTabAction ?: return
        val adapter = tabsAdapter ?: return
        // With no tabs yet, the action stays pending for the next Success.
        if (adapter.itemCount <= 0) return

        // A null key prefers the regional top tab, then the country top tab; if neither exists the
        // index stays -1.
        val index = when (action.tabKey) {
            null -> adapter.indexOfTabKey("REGIONAL_APP_COUNTRY_TOP")
                .takeIf { it != -1 }
                ?: adapter.indexOfTabKey("COUNTRY_TOP")

            else -> adapter.indexOfTabKey(action.tabKey)
        }

        // The action is cleared even without a match, so an unknown key is dropped rather than
        // retried.
        if (index != -1) {
            binding.viewPager.setCurrentItem(index)
        }
        pendingTabAction = null
    }

    /**
     * Applies a deferred tooltip highlight, showing the tooltip on the matching tab.
     *
     * Called when:
     * - A tooltip highlight is published (tabs loaded, highlight arrives after)
     * - Tabs finish loading (tooltip highlight was published before tabs were ready)
     */
    private fun applyPendingSelection() {
        val action = pendingTabSelection ?: return
        selectTabForAction(action)
    }

    // ---- Lifecycle callbacks ----

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CrFragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Re-arms the skip so the initial selection of the next view is not saved.
        skipTabChange = true
        super.onDestroyView()
    }

    /**
     * The pager must exist before the listener and observers, because rendering tab state reads
     * tabsAdapter and the tab layout.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupHeader()
        setupPager()
        setupTabListener()
        observeViewModels()
    }

    // ---- Lazy instances ----

    private val analytics: Analytics by lazy { BaseApplication.get.analytics }
    /**
     * Lazy, so BaseApplication is read on first use, not at construction.
     */
    private val gamesRepository: GamesRepository by lazy { BaseApplication.get.gamesRepository }
}
