/*
 * Shows a list of playables taken from a FavoritesViewModel shared with the parent fragment, using
 * an adapter built by ListAdapterFactory. Three LiveData streams drive the screen. Playables
 * become loading, list or empty states. Player-state updates mark the playing item. Presentation
 * events rebuild or refresh the adapter. The latest player state is cached in two fields so it can
 * be applied again after every list replacement. Opening an item is forwarded to the
 * activity-scoped MainViewModel, while the item action checks favorite status in a coroutine and
 * may offer a retry snackbar.
 */
package com.tordato.countryradios.screens.favoritesrecents

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.garlano.ituner.BaseApplication
import com.garlano.ituner.analytics2.Analytics
import com.garlano.ituner.media.service2.session.mapping.MediaId
import com.garlano.mytuner.dataprovider.db.objects.Playable
import com.garlano.mytuner.dataprovider.helpers.PreferenceHelper
import com.tordato.countryradios.R
import com.tordato.countryradios.base.ui.SnackbarUtils
import com.tordato.countryradios.base.viewmodel.ViewState
import com.tordato.countryradios.screens.common.ListPresentationEvent
import com.tordato.countryradios.screens.common.UiPlayerState
import com.tordato.countryradios.screens.common.adapters.ListAdapterFactory
import com.tordato.countryradios.screens.home.tabitem.StationAdapter
import com.tordato.countryradios.screens.main.MainViewModel
import kotlinx.coroutines.launch

class RecommendedFragment : Fragment() {
    /**
     * Scoped to the host activity, so item clicks reach the same view model that other screens in
     * that activity use.
     */
    private val viewModel: MainViewModel by activityViewModels()
    
    /**
     * Scoped to the parent fragment, so siblings under the same parent share one instance;
     * requireParentFragment throws if this fragment is not nested.
     */
    private val recentsViewModel: FavoritesViewModel by viewModels(ownerProducer = { requireParentFragment() })
    
    private lateinit var titleView: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyView: TextView
    private lateinit var progressBar: ProgressBar

    private lateinit var adapter: StationAdapter

    /**
     * Holds UiPlayerState.isPlaying from the latest mappings emission; false until the first one
     * arrives.
     */
    private var isSignedIn: Boolean = false
    /**
     * The current playable from the latest player state; null until mappings first emits.
     */
    private var sessionMapping: MediaId? = null

    private lateinit var analytics: Analytics

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_recommended, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        titleView = view.findViewById(R.id.title)
        recyclerView = view.findViewById(R.id.recycler_view)
        emptyView = view.findViewById(R.id.empty)
        progressBar = view.findViewById(R.id.progress_bar)
        analytics = BaseApplication.get.analytics
        
        titleView.text = getString(R.string.recommended_title)
        
        // Must run before the observers below are registered, because every observer callback uses
        // the lateinit adapter and would throw if it were still unset.
        setupAdapter()
        
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed and never reach
        // views from an old layout.
        recentsViewModel.getPlayables().observe(viewLifecycleOwner) { state ->
            renderState(state)
        }
        recentsViewModel.mappings.observe(viewLifecycleOwner) { state ->
            onSessionChanged(state)
        }
        recentsViewModel.messages.observe(viewLifecycleOwner) { event ->
            onEvent(event)
        }
    }

    private fun setupAdapter() {
        adapter = ListAdapterFactory.INSTANCE.createHomeTabAdapter(
            requireContext(),
            recyclerView
        )
        
        adapter.listener = ItemListener()
        updateAdapter()
    }

    private fun updateAdapter() {
        // The preference defaults to true when unset; its value becomes listMode, and reload then
        // rebuilds the adapter with that mode.
        val isGridEnabled = PreferenceHelper.getBoolean2(context, R.string.pref_key_list_presentation, true)
        
        adapter.listMode = isGridEnabled
        adapter.reload(requireContext())
    }

    private fun onSessionChanged(state: UiPlayerState) {
        isSignedIn = state.isPlaying
        sessionMapping = state.currentPlayable
        // Cached first so renderState can reapply the same state to lists that arrive later.
        adapter.updatePlayingMedia(isSignedIn, sessionMapping)
    }

    private fun onEvent(event: ListPresentationEvent) {
        when (event) {
            is ListPresentationEvent.ListPresentationTypeChanged -> {
                updateAdapter()
            }
            is ListPresentationEvent.UserSelectableChangedEvent -> {
                // Refreshes only when the presentation preference is false; with true, the event
                // changes nothing here.
                if (!PreferenceHelper.getBoolean2(context, R.string.pref_key_list_presentation, true)) {
                    adapter.refreshAll()
                }
            }
        }
    }

    private fun renderState(state: ViewState<List<Playable>>) {
        val context = requireContext()
        when (state) {
            is ViewState.Loading -> {
                emptyView.visibility = View.GONE
                progressBar.visibility = View.VISIBLE
            }
            is ViewState.Success -> {
                // Zero items shows the empty text, while one or more hides it.
                emptyView.visibility = if (state.data.isEmpty()) View.VISIBLE else View.GONE
                progressBar.visibility = View.GONE
                adapter.replaceItems(context, state.data)
                // Reapplies the cached player state to the newly set items, so a list arriving
                // after a player update still marks the playing item.
                adapter.updatePlayingMedia(isSignedIn, sessionMapping)
            }
            is ViewState.Error -> {
                emptyView.visibility = View.VISIBLE
                progressBar.visibility = View.GONE
                // An error clears any earlier list rather than leaving stale items under the empty
                // text.
                adapter.replaceItems(context, emptyList())
                adapter.updatePlayingMedia(isSignedIn, sessionMapping)
            }
        }
    }

    /**
     * Items arrive typed as Any and are cast to Playable, so an item of another type throws
     * ClassCastException.
     */
    private inner class ItemListener : StationAdapter.ItemListener<Any> {
        fun addStation(playable: Playable) {
            // Runs in the fragment's lifecycleScope, so the work is cancelled when the fragment is
            // destroyed.
            lifecycleScope.launch {
                val isFavorite = recentsViewModel.isFavorite(playable)

                // If the view is gone by the time isFavorite returns, no snackbar is shown. A true
                // result also shows nothing. A false result shows a 10000 ms snackbar whose action
                // calls addStation again.
                view?.let { view ->
                    if (!isFavorite) {
                        // The snackbar action runs the same request again
                        SnackbarUtils.showSnackbarDefaults(
                            view,
                            getString(R.string.action_failed_message),
                            10000,
                            getString(R.string.retry),
                            { addStation(playable) }
                        )
                    }
                }
            }
        }

        fun removeStation(playable: Playable) {
            // Hands the playable to the activity view model with null as the second argument.
            viewModel.onItemClicked(playable, null)
        }

        /**
         * Opening an item goes through removeStation, which only forwards to
         * MainViewModel.onItemClicked.
         */
        override fun onItemOpen(item: Any) {
            val playable = item as Playable
            removeStation(playable)
        }

        override fun onItemAction(item: Any) {
            val playable = item as Playable
            addStation(playable)
        }

        /**
         * Clear requests from the adapter are ignored on this screen.
         */
        override fun onClearRequested() {
        }
    }
}
