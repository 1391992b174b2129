/*
 * Shows a list of genres with station counts and lets the user open one genre's filter list. State
 * comes from a GenrePlayablesViewModel scoped to worldNavGraph. handleState switches between the
 * loading, list and error views and gives successful data to the adapter. A tapped item navigates
 * with its id as genreId and a null countryId. Observation is started both from onViewCreated and
 * from a one-shot activity onStart observer. The observing flag, which is cleared on fragment
 * destroy, keeps these two paths from registering the observer twice.
 */
package com.tordato.countryradios.screens.world.bygenre

import com.tordato.countryradios.R

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garlano.android.fragment.FragmentLifecycleUtils
import com.garlano.gamesapi.repository.GamesRepository
import com.garlano.ituner.BaseApplication
import com.garlano.ituner.analytics2.Analytics
import com.garlano.ituner.repositories.StationRepository
import com.garlano.ituner.usecases.location.LocationUseCase
import com.tordato.countryradios.MainNavigationDirections
import com.tordato.countryradios.StringIds
import com.tordato.countryradios.ViewIds
import com.tordato.countryradios.base.customviews.MainActivityDynamicHeader
import com.tordato.countryradios.base.viewmodel.ViewState
import com.tordato.countryradios.databinding.CrFragmentListWithStationsCountBinding
import com.tordato.countryradios.screens.common.adapters.simple.SimpleItemWithCount
import com.tordato.countryradios.screens.common.adapters.simple.SimpleListAdapter
import com.tordato.countryradios.screens.main.MainViewModel

class WorldPlayablesByGenreFragment : Fragment() {

    /**
     * Lazy, so BaseApplication is read only on first use; the settings handler connects through
     * gamesRepository.
     */
    private val analytics: Analytics by lazy { BaseApplication.get.analytics }
    private val gamesRepository: GamesRepository by lazy { BaseApplication.get.getGamesRepository() }

    /**
     * The binding is assigned in onCreateView and read by the header, list and state code. It
     * lives in a holder created against this fragment through FragmentLifecycleUtils.
     */
    private var binding by FragmentLifecycleUtils.createHolder<CrFragmentListWithStationsCountBinding>(this)
    /**
     * True once state is being observed for the current fragment lifetime. It is reset to false by
     * the destroy callback registered in startObserving.
     */
    private var observing: Boolean = false
    /**
     * Nullable so it can be dropped on fragment destroy. handleState calls it with ?., so a
     * Success that arrives after that point updates visibility but pushes no items.
     */
    private var adapter: SimpleListAdapter? = null

    private val mainViewModel by activityViewModels<MainViewModel>()
    /**
     * Scoped to worldNavGraph, so destinations in that graph share one instance. The instance
     * outlives this fragment while the graph is on the back stack. The factory builds it with a
     * StationRepository.
     */
    private val viewModel by navGraphViewModels<GenrePlayablesViewModel>(R.id.worldNavGraph) {
        GenrePlayablesViewModel.GenrePlayablesViewModelFactory(StationRepository(LocationUseCase.INSTANCE2))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // One-shot observer: starts observing once the activity has started, then unregisters itself
        requireActivity().lifecycle.apply {
            addObserver(object : DefaultLifecycleObserver {
                override fun onStart(owner: LifecycleOwner) {
                    // Removed before calling startObserving, so this callback runs at most once.
                    removeObserver(this)
                    startObserving()
                }
            })
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CrFragmentListWithStationsCountBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        analytics.trackByGenreScreenView()
    }

    /**
     * The header and list are set up before startObserving, so the first delivered state already
     * finds the adapter attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.title.text = getString(R.string.worldByGenreTitle)
        setupHeader()
        setupRecyclerView()
        startObserving()
    }

    /**
     * Inside apply, this is the header: back and settings receive it, while search receives the
     * fragment.
     */
    private fun setupHeader() = binding.header.apply {
        binding.backButton.setOnClickListener { onBackClicked(this, it) }
        btnSettings.setOnClickListener { onSettingsClicked(this@WorldPlayablesByGenreFragment, this, it) }
        setOnSearchClickListener { onSearchClicked(this@WorldPlayablesByGenreFragment, it) }
        listingType.visibility = View.GONE
    }

    private fun observeState() {
        viewModel.state.observe(viewLifecycleOwner) { handleState(it) }
    }

    /**
     * All three checks must pass. For example, if the activity's onStart fires before the view
     * exists, view is null and nothing happens; onViewCreated starts observing later. A second
     * call after success is skipped because observing is true.
     */
    private fun startObserving() {
        if (requireActivity().lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)
                && view != null
                && !observing
        ) {
            observeState()
            observing = true
            FragmentLifecycleUtils.onFragmentDestroy(this) { observing = false }
        }
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The click handler turns the item's id into a string genreId, passes null for countryId
        // and uses the item name as the title.
        adapter = SimpleListAdapter { item, _ ->
            val navController = findNavController()
            val app = BaseApplication.get
            // Tracks the click only while the session count is 0 or 1.
            if (app.usageTracker.getSessionCount() <= 1) {
                app.analytics
                    .trackFirstSessionClick(Analytics.FirstSessionClickSource.WorldByGenre)
            }
            navController.navigate(
                WorldPlayablesByGenreDirections.createAction(
                    genreId = item.itemId.toString(),
                    countryId = null,
                    name = item.itemName
                )
            )
        }
        // Drops the adapter reference when the fragment is destroyed.
        FragmentLifecycleUtils.onFragmentDestroy(this) { adapter = null }
        binding.recyclerView.apply {
            this.layoutManager = layoutManager
            adapter = this@WorldPlayablesByGenreFragment.adapter
            setHasFixedSize(true)
        }
    }

    /**
     * Each branch sets all three views, so the screen never keeps a stale view from the previous
     * state. Loading and Error hide the list with GONE, and the other hidden views use INVISIBLE.
     */
    private fun handleState(state: ViewState<List<SimpleItemWithCount>>) {
        when (state) {
            is ViewState.Loading -> {
                binding.apply {
                    loadingView.visibility = View.VISIBLE
                    rvItems.visibility = View.GONE
                    errorView.visibility = View.INVISIBLE
                }
            }
            is ViewState.Success -> {
                binding.apply {
                    loadingView.visibility = View.INVISIBLE
                    rvItems.visibility = View.VISIBLE
                    errorView.visibility = View.INVISIBLE
                }
                adapter?.setItems(state.data)
            }
            is ViewState.Error -> {
                binding.apply {
                    loadingView.visibility = View.INVISIBLE
                    rvItems.visibility = View.GONE
                    errorView.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * These handlers take the fragment or header as parameters, so they reach instance members
     * only through those arguments.
     */
    companion object {

        private fun onBackClicked(btnMobileCloudHeader: MainActivityDynamicHeader, v: View){
            // Uses the header view's NavController to go up one destination.
            btnMobileCloudHeader.findNavController().navigateUp()
        }

        fun onSettingsClicked(fragment: WorldPlayablesByGenreFragment, btnMobileCloudHeader: MainActivityDynamicHeader, v: View){
            // Calls connect on the games repository before navigating to settings.
            fragment.gamesRepository.connect()
            btnMobileCloudHeader.findNavController().navigate(
                MainNavigationDirections.actionToSettings()
            )
        }

        fun onSearchClicked(fragment: WorldPlayablesByGenreFragment, v: View){
            // Passes the search tap to the activity-scoped MainViewModel.
            fragment.mainViewModel.onSearchBarClicked()
        }
    }
}
