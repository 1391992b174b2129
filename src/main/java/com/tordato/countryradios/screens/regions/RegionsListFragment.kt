/*
 * Lists regions inside the regions navigation graph and opens the stations screen for a tapped
 * region. The view model's view state decides which of the loading, list and error views shows,
 * and successful data goes to the adapter. Observation is attempted from onViewCreated and from
 * the activity's first onStart after attach, and it begins at the first attempt where the view
 * exists and the activity is at least CREATED. The header opens settings or forwards search taps
 * to the activity-wide MainViewModel.
 */
package com.tordato.countryradios.screens.regions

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
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.garlano.android.fragment.FragmentLifecycleUtils
import com.garlano.ituner.BaseApplication
import com.garlano.ituner.analytics2.Analytics
import com.garlano.ituner.repositories.StationRepository
import com.garlano.ituner.repositories.model.Region
import com.garlano.ituner.usecases.location.LocationUseCase
import com.tordato.countryradios.MainNavigationDirections
import com.tordato.countryradios.R
import com.tordato.countryradios.base.customviews.MainActivityDynamicHeader
import com.tordato.countryradios.base.viewmodel.ViewState
import com.tordato.countryradios.databinding.CrFragmentRegionsListBinding
import com.tordato.countryradios.screens.main.MainViewModel

class RegionsListFragment : Fragment() {

    var binding by FragmentLifecycleUtils.createHolder<CrFragmentRegionsListBinding>(this)

    /**
     * Set in setupRecyclerView and cleared by a destroy callback; onSuccess uses a safe call, so
     * data arriving while it is null is ignored.
     */
    private var adapter: RegionsAdapter? = null

    private val analytics by lazy { BaseApplication.get.analytics }
    private val gamesRepository by lazy { BaseApplication.get.gamesRepository }

    private val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Scoped to regions_graph, so destinations in that graph share one instance while the graph
     * stays on the back stack; the factory supplies a StationRepository over
     * LocationUseCase.INSTANCE2.
     */
    val regionsViewModel: RegionsViewModel by navGraphViewModels(R.id.regions_graph) {
        val stationsRepository = StationRepository(LocationUseCase.INSTANCE2)
        RegionsViewModel.Factory(stationsRepository)
    }

    private fun observeViewModel() {
        regionsViewModel.viewState.observe(viewLifecycleOwner) { handleViewState(it) }
    }

    // Ensure the model is only observed when we're in the correct lifecycle state
    private var refreshScheduled = false
    /**
     * The flag blocks a second registration: if onViewCreated already observed, the later onStart
     * callback finds it set and does nothing, and the callback passed to onFragmentDestroy clears
     * it again.
     */
    private fun observeWhenReady() {
        val atLeastCreated = requireActivity().lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)
        if (atLeastCreated && view != null && !refreshScheduled) {
            observeViewModel()
            refreshScheduled = true

            FragmentLifecycleUtils.onFragmentDestroy(this) { refreshScheduled = false }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val lifecycle = requireActivity().lifecycle
        // Removes itself on the first onStart, so each attach triggers at most one
        // observeWhenReady from here.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                lifecycle.removeObserver(this)
                observeWhenReady()
            }
        })
    }

    /**
     * Each handler sets all three views, so no visibility left over from an earlier state remains.
     */
    private fun handleViewState(viewState: ViewState<List<Region>>) {
        when (viewState) {
            is ViewState.Loading -> onLoading()
            is ViewState.Success -> onSuccess(viewState)
            is ViewState.Error -> onError(viewState)
        }
    }

    private fun onLoading() {
        binding.loadingView.visibility = View.VISIBLE
        binding.listView.visibility = View.GONE
        binding.errorView.visibility = View.INVISIBLE
    }

    private fun onSuccess(regions: ViewState.Success<List<Region>>) {
        binding.loadingView.visibility = View.INVISIBLE
        binding.listView.visibility = View.VISIBLE
        binding.errorView.visibility = View.INVISIBLE
        adapter?.setRegions(regions.data)
    }

    private fun onError(error: ViewState.Error) {
        binding.loadingView.visibility = View.INVISIBLE
        binding.listView.visibility = View.GONE
        binding.errorView.visibility = View.VISIBLE
    }

    private fun setupHeader(): MainActivityDynamicHeader {
        return binding.header.apply {
            // Connects the games repository before navigating to settings, using the nav
            // controller found from the header view.
            btnSettings.setOnClickListener {
                gamesRepository.connect()
                val action = MainNavigationDirections.actionToSettings()
                this@apply.findNavController().navigate(action)
            }

            setOnSearchClickListener { mainViewModel.onSearchBarClicked() }

            listingType.visibility = View.GONE
        }
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        adapter = RegionsAdapter().apply {
            FragmentLifecycleUtils.onFragmentDestroy(this@RegionsListFragment) { adapter = null }

            setListener(object : RegionsAdapter.OnRegionClickListener {
                override fun onRegionClick(item: Region, position: Int) {
                    val navController = findNavController()
                    val destinationId = navController.currentDestination?.id
                    // Navigates only while the list is still the current destination, so a quick
                    // second tap after the first navigation is ignored instead of navigating again
                    // from the stations screen.
                    if (destinationId == R.id.regions_list) {
                        val application = BaseApplication.get
                        // A session count of 0 or 1 counts as the first session; for example,
                        // count 1 logs the click and count 2 does not.
                        if (application.usageTracker.sessionCount <= 1) {
                            application.analytics.logFirstSessionClick(Analytics.FirstSessionClickSource.RegionList)
                        }

                        val action = RegionListDirections.toStations(item.id, item.name)
                        navController.navigate(action)
                    }
                }
            })
        }

        binding.apply {
            listView.layoutManager = layoutManager
            listView.adapter = adapter
            // A fixed size lets RecyclerView skip a full layout pass when item changes do not
            // affect its own size.
            listView.setHasFixedSize(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return CrFragmentRegionsListBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onResume() {
        super.onResume()

        // Tracks the screen on every resume, not only on the first display.
        analytics.trackScreen()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupHeader()
        setupRecyclerView()
        observeWhenReady()
    }
}
