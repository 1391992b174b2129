/*
 * Shows a short list of search results of one content type, stations or podcasts, picked by an int
 * fragment argument, from a SearchViewModel shared across the search navigation graph. Three
 * LiveData streams drive the screen: load state sets visibility, the message text and the first
 * ten items; player state sets the adapter's selection; presentation events refresh or reconfigure
 * the adapter. observeWhenReady attaches these observers once. It is called from onViewCreated and
 * from the activity's first onStart, and it only proceeds when the activity is at least CREATED
 * and the view exists. The adapter is built in onViewCreated and released when the fragment is
 * destroyed.
 */
package com.tordato.countryradios.screens.search

import com.tordato.countryradios.R

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.navGraphViewModels
import com.garlano.android.fragment.FragmentLifecycleUtils
import com.garlano.ituner.BaseApplication
import com.garlano.ituner.media.service2.session.mapping.MediaId
import com.garlano.ituner.repositories.PodcastRepository
import com.garlano.ituner.repositories.StationRepository
import com.garlano.ituner.repositories.UserDataRepository
import com.garlano.ituner.repositories.search.SearchRepository
import com.garlano.ituner.usecases.location.LocationUseCase
import com.garlano.ituner.usecases.usercontent.UserContentActions
import com.garlano.mytuner.dataprovider.db.objects.Playable
import com.garlano.mytuner.dataprovider.helpers.PreferenceHelper
import com.tordato.countryradios.StringIds
import com.tordato.countryradios.ViewIds
import com.tordato.countryradios.base.viewmodel.ViewState
import com.tordato.countryradios.databinding.CrFragmentSearchResultsShortBinding
import com.tordato.countryradios.screens.common.ListPresentationEvent
import com.tordato.countryradios.screens.common.UiPlayerState
import com.tordato.countryradios.screens.common.adapters.ListAdapterFactory

class SearchFragment2 : Fragment() {

    /**
     * Set in onCreateView. Every handler reads views through it, so the handlers rely on being
     * driven by viewLifecycleOwner observers.
     */
    private var binding by FragmentLifecycleUtils.viewBinding<CrFragmentSearchResultsShortBinding>(this)

    /**
     * Scoped to the search nav graph, so every fragment in that graph gets the same instance. The
     * factory is only used when that instance is first created.
     */
    private val viewModel: SearchViewModel by navGraphViewModels(
        R.id.search_nav_graph,
        factoryProducer = { createViewModelFactory() }
    )

    private var adapter: SearchAdapter? = null
    /**
     * These two hold the last player state, so that each new set of results can be given the same
     * selection again.
     */
    private var favoritesOnly = false
    private var sessionMapping: MediaId? = null
    /**
     * Guards against registering the observers twice, because observeWhenReady has two callers.
     */
    private var observersAttached = false

    fun handleResultState(context: Context, state: ViewState<*>) {
        when (state) {
            is ViewState.Loading -> {
                // While loading, the whole fragment is hidden rather than showing stale results.
                binding.root.visibility = View.GONE
                binding.messageView.visibility = View.INVISIBLE
            }

            is ViewState.Error -> {
                // On error, the more-results button is hidden, the error text is shown and the
                // list is emptied before the selection is applied again.
                binding.retryButton.visibility = View.INVISIBLE
                binding.messageView.text = getString(R.string.search_error_message)
                binding.messageView.visibility = View.VISIBLE
                adapter?.apply {
                    setItems(context, emptyList())
                    updateSelection(favoritesOnly, sessionMapping)
                }
                binding.root.visibility = View.VISIBLE
            }

            is ViewState.Success -> {
                val results = state.value
                // An unknown type, such as the default -1, yields an empty list, so the no-results
                // message appears.
                val items = when (getContentType()) {
                    CONTENT_TYPE_STATIONS -> results.stations
                    CONTENT_TYPE_PODCASTS -> results.podcasts
                    else -> emptyList()
                }
                showResults(items)
                adapter?.updateSelection(favoritesOnly, sessionMapping)
            }
        }
    }

    private fun handleFilterState(state: UiPlayerState) {
        favoritesOnly = state.isPlaying
        sessionMapping = state.currentPlayable
        // favoritesOnly takes the player's isPlaying flag and sessionMapping takes the current
        // playable; both go to the adapter straight away.
        adapter?.updateSelection(favoritesOnly, sessionMapping)
    }

    fun handlePlaybackState(context: Context?, event: ListPresentationEvent) {
        when (event) {
            is ListPresentationEvent.UserSelectableChangedEvent -> {
                // The grid-mode preference defaults to true when it is unset. The list is
                // refreshed only when the preference reads false.
                val isUserSelectable =
                    PreferenceHelper.getBoolean2(context, R.string.pref_key_grid_mode, true)
                if (!isUserSelectable) {
                    adapter?.refreshAll()
                }
            }

            is ListPresentationEvent.ListPresentationTypeChanged -> {
                refreshAdapterConfig()
            }
        }
    }

    // Only the first 10 results are listed here; the button is shown when there are more.
    private fun showResults(listItems: List<*>) {
        binding.retryButton.visibility =
            if (listItems.size > 10) View.VISIBLE else View.INVISIBLE
        adapter?.setItems(requireContext(), listItems.take(10))
        // The text is always set but only shown for an empty list. For example, 0 items shows the
        // message; 15 items lists 10 and shows the button; exactly 10 lists all 10 with the button
        // hidden.
        binding.messageView.text = getString(R.string.search_no_results)
        binding.messageView.visibility = if (listItems.isEmpty()) View.VISIBLE else View.GONE
        binding.root.visibility = View.VISIBLE
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This one-shot activity observer gives a second attempt at attaching observers if the
        // attempt in onViewCreated found the activity not yet CREATED.
        requireActivity().lifecycle.apply {
            addObserver(object : DefaultLifecycleObserver {
                override fun onStart(owner: LifecycleOwner) {
                    // Removing itself inside the callback makes it run on the first onStart only.
                    removeObserver(this)
                    observeWhenReady()
                }
            })
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CrFragmentSearchResultsShortBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupHeader()
        setupAdapter()
        observeWhenReady()
    }

    // Attaches the observers once, when the activity is created and the view exists;
    // the flag is cleared again by the destroy callback.
    private fun observeWhenReady() {
        val isCreated = activity?.lifecycle?.let {
            it.currentState.isAtLeast(Lifecycle.State.CREATED)
        } ?: false

        if (isCreated && view != null && !observersAttached) {
            observeViewModel()
            observersAttached = true
            // Clearing the flag on destroy lets a later view of this fragment attach its observers
            // again.
            FragmentLifecycleUtils.onFragmentDestroy(this) { observersAttached = false }
        }
    }

    private fun setupAdapter() {
        // The adapter renders into resultsList. Clicks and favorite toggles are forwarded
        // unchanged to the view model, and the adapter is released through clearAdapter on
        // fragment destroy.
        adapter = ListAdapterFactory.INSTANCE.createSearchAdapter(requireContext(), binding.resultsList).apply {
            FragmentLifecycleUtils.onFragmentDestroy(this@SearchFragment2) { clearAdapter() }
            setListener(object : SearchAdapter.ActionListener {
                override fun onItemClick(position: Int, viewGroup: Int, item: Playable?) {
                    viewModel.onItemClicked(viewGroup, item)
                }

                override fun onFavoriteToggle(item: Playable?) {
                    viewModel.toggleFavorite(item)
                }
            })
        }
        // Applies the grid-mode preference right after creation, before any results arrive.
        refreshAdapterConfig()
    }

    private fun clearAdapter() {
        adapter?.release()
        adapter = null
    }

    private fun setupHeader() {
        // For an unknown content type the header is left empty.
        binding.headerText.text = when (getContentType()) {
            CONTENT_TYPE_STATIONS -> getString(R.string.search_header_stations)
            CONTENT_TYPE_PODCASTS -> getString(R.string.search_header_podcasts)
            else -> ""
        }
        binding.retryButton.setOnClickListener(::onRetryClicked)
    }

    private fun onRetryClicked(click: View?) {
        // The button sends the view model this fragment's content type, leaving it to the view
        // model to decide what to show.
        viewModel.postActionAt(getContentType())
    }

    private fun refreshAdapterConfig() {
        adapter?.apply {
            val isUserSelectable =
                PreferenceHelper.getBoolean2(context, R.string.pref_key_grid_mode, true)
            // The grid mode is taken from the preference, with true as the default, and the
            // adapter is then reloaded so the new layout takes effect.
            setGridMode(isUserSelectable)
            reload(requireContext())
        }
    }

    private fun observeViewModel() {
        // The context is captured once here and reused by all three observers.
        val ctx = requireContext()
        viewModel.stateLiveData.observe(viewLifecycleOwner) {
            this@SearchFragment2.handleResultState(ctx, it)
        }
        viewModel.resultsLiveData.observe(viewLifecycleOwner) {
            this@SearchFragment2.handleFilterState(it)
        }
        viewModel.messagesLiveData.observe(viewLifecycleOwner) {
            this@SearchFragment2.handlePlaybackState(ctx, it)
        }
    }

    private fun getContentType(): Int {
        // Returns -1 when there are no arguments or the key is missing.
        return arguments?.getInt(ARG_CONTENT_TYPE, -1) ?: -1
    }

    companion object {
        private const val ARG_CONTENT_TYPE = "ARG_CONTENT_TYPE"
        private const val CONTENT_TYPE_STATIONS = 1
        private const val CONTENT_TYPE_PODCASTS = 2

        fun newInstance(contentType: Int) = SearchFragment2().apply {
            // The content type goes into the arguments, which Android restores when the fragment
            // is recreated.
            arguments = Bundle().apply { putInt(ARG_CONTENT_TYPE, contentType) }
        }

        private fun createViewModelFactory(): ViewModelProvider.Factory {
            // Builds new repository and action objects on each call, apart from the shared
            // singletons it passes in.
            return SearchViewModelFactory(
                SearchRepository,
                StationRepository(LocationUseCase.INSTANCE2),
                UserContentActions(
                    UserDataRepository(),
                    PodcastRepository.instance,
                    BaseApplication.get.analytics
                ),
                BaseApplication.get.gamesRepository
            )
        }
    }
}
