/*
 * Shows a list of items with station counts from a view model shared across the world navigation
 * graph, and switches between the loading, list and error views by state. Observation starts in
 * loadWhenReady, which is reached both from onViewCreated and from the activity's first onStart;
 * the refreshPending flag limits it to one subscription. Tapping an item navigates to the filter
 * list with the item's id as the country id. The header offers back, settings and search.
 */
package com.tordato.countryradios.screens.world.bycountry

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
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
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
import com.tordato.countryradios.base.viewmodel.ViewState
import com.tordato.countryradios.databinding.CrFragmentListWithStationsCountBinding
import com.tordato.countryradios.screens.common.adapters.simple.SimpleItemWithCount
import com.tordato.countryradios.screens.common.adapters.simple.SimpleListAdapter
import com.tordato.countryradios.screens.main.MainViewModel

class WorldPlayablesByCountryFragment : Fragment() {

    private val analytics: Analytics by lazy {
        BaseApplication.get.analytics
    }

    private val gamesRepository: GamesRepository by lazy {
        BaseApplication.get.gamesRepository
    }

    /**
     * Holds the view binding through FragmentLifecycleUtils' view-lifecycle delegate; it is set in
     * onCreateView before onViewCreated reads it.
     */
    var binding: CrFragmentListWithStationsCountBinding by FragmentLifecycleUtils.viewLifecycleLateinit(this)

    private val viewModel: MainViewModel by activityViewModels()

    /**
     * Scoped to the R.id.worldFragment graph entry, so fragments in that graph share one instance;
     * the factory runs only when none exists yet.
     */
    val worldViewModel by navGraphViewModels<CountryPlayablesViewModel>(R.id.worldFragment) {
        CountryPlayablesViewModel.CountryPlayablesViewModelFactory(
            StationRepository(LocationUseCase.INSTANCE2),
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Waits for the activity's onStart and removes the observer so it fires once, then tries
        // loading; whichever of this call and the onViewCreated call first finds both conditions
        // met subscribes.
        requireActivity().lifecycle.let { lifecycle ->
            lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onStart(owner: LifecycleOwner) {
                    lifecycle.removeObserver(this)
                    onStarted()
                }
            })
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CrFragmentListWithStationsCountBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun onStarted() {
        loadWhenReady()
    }

    override fun onResume() {
        super.onResume()
        analytics.logWorldByCountryScreen()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.title.text = getString(R.string.worldByCountryTitle)
        setupHeader()
        setupList()

        loadWhenReady()
    }

    private var refreshPending = false

    // Starts observing once both the activity and this fragment's view are available
    private fun loadWhenReady() {
        // Requires the activity to be at least CREATED and a view to exist, since observe uses
        // viewLifecycleOwner; refreshPending stops the second caller. For example, if
        // onViewCreated subscribes first, the later onStart call sees the flag set and does
        // nothing.
        if (requireActivity().lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED) && view != null && !refreshPending) {
            worldViewModel.state.observe(viewLifecycleOwner, this::handleState)
            refreshPending = true
            // Resets the flag on the fragment-destroy callback registered through
            // FragmentLifecycleUtils.
            FragmentLifecycleUtils.onFragmentDestroy(this) { refreshPending = false }
        }
    }

    private fun setupHeader() = binding.header.apply {
        binding.backButton.setOnClickListener(::onHeaderBackClick)
        btnSettings.setOnClickListener(::onSettingsClick)
        setOnSearchClickListener(::onSearchClick)
        listingType.visibility = View.GONE
    }

    private var adapter: SimpleListAdapter? = null

    private fun setupList() {
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        adapter = SimpleListAdapter(this::onItemClick).apply {
            // Drops the adapter reference on fragment destroy; the safe call in handleState then
            // skips setItems.
            FragmentLifecycleUtils.onFragmentDestroy(this@WorldPlayablesByCountryFragment) { adapter = null }
        }
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setHasFixedSize(true)
    }

    private fun onItemClick(item: SimpleItemWithCount, position: Int) {
        val navController = findNavController()
        BaseApplication.get.let {
            // Logs the first-session click only while the session count is 0 or 1.
            if (it.usageTracker.sessionCount() <= 1) {
                it.analytics.logFirstSessionClick(Analytics.FirstSessionClickSource.WorldByCountry)
            }
        }
        // Genre id is null because this list picks a country only; the item id is converted with
        // toString, so 42 becomes "42".
        navController.navigate(
            ByCountryNavDirections.createFilterAction(
                null,
                item.itemId.toString(),
                item.itemName
            )
        )
    }

    private fun onHeaderBackClick(view: View) {
        Navigation.findNavController(binding.header).navigateUp()
    }

    private fun onSettingsClick(view: View) {
        // Calls connect on the games repository, then opens settings through the global action.
        gamesRepository.connect()
        Navigation.findNavController(binding.header)
            .navigate(MainNavigationDirections.actionToSettings())
    }

    private fun onSearchClick(view: View) {
        viewModel.onSearchBarClicked()
    }

    /**
     * Only Success touches the adapter; Loading and Error only toggle visibility, making the list
     * GONE while the other views turn INVISIBLE and keep their layout space.
     */
    private fun handleState(state: ViewState<*>) = when (state) {
        is ViewState.Loading -> {
            binding.loadingView.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
            binding.errorView.visibility = View.INVISIBLE
        }
        is ViewState.Success -> {
            binding.loadingView.visibility = View.INVISIBLE
            binding.recyclerView.visibility = View.VISIBLE
            binding.errorView.visibility = View.INVISIBLE
            adapter?.setItems(state.data)
        }
        is ViewState.Error -> {
            binding.loadingView.visibility = View.INVISIBLE
            binding.recyclerView.visibility = View.GONE
            binding.errorView.visibility = View.VISIBLE
        }
    }

}
