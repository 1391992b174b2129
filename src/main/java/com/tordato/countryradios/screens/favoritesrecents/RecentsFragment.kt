/*
 * Displays a list of playables from a view model shared with the parent fragment, switching
 * between a progress bar, an empty label and the filled adapter as the list state changes.
 * Observers registered in onViewCreated feed the adapter: list states replace its items, mapping
 * updates store a playing flag and current playable that are re-applied after every item
 * replacement, and message events either reload the list or refresh the adapter's display mode.
 * Adapter callbacks send opens to the activity-scoped view model and actions to a coroutine that
 * offers a retry snackbar when the view model call returns false.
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
import com.tordato.countryradios.StringIds
import com.tordato.countryradios.ViewIds
import com.tordato.countryradios.base.ui.SnackbarUtils
import com.tordato.countryradios.base.viewmodel.ViewState
import com.tordato.countryradios.screens.common.ListPresentationEvent
import com.tordato.countryradios.screens.common.adapters.ListAdapterFactory
import com.tordato.countryradios.screens.home.tabitem.StationAdapter
import com.tordato.countryradios.screens.main.MainViewModel
import kotlinx.coroutines.launch

class RecentsFragment : Fragment() {
    private lateinit var titleView: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyView: TextView
    private lateinit var progressBar: ProgressBar

    /** Created in [setupAdapter]. */
    internal lateinit var adapter: StationAdapter

    /**
     * Last playing flag from the mappings observer, kept so renderState can re-apply it when a
     * list update arrives after the mapping update.
     */
    internal var hasFavorites: Boolean = false

    /**
     * Current playable from the last mapping update; null until the first update arrives.
     */
    private var mediaMapping: MediaId? = null

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var analytics: Analytics

    private val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Owned by the parent fragment, so the instance is shared with anything else using that owner;
     * requireParentFragment throws if this fragment is not nested.
     */
    private val recentsViewModel: FavoritesViewModel by viewModels(ownerProducer = { requireParentFragment() })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_favorites_recents_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleView = view.findViewById(ViewIds.k1)
        recyclerView = view.findViewById(ViewIds.X1)
        emptyView = view.findViewById(ViewIds.h0)
        progressBar = view.findViewById(ViewIds.E1)
        analytics = BaseApplication.get.analytics
        titleView.text = getString(StringIds.s)
        // The adapter must be assigned before the observers below are registered, because every
        // observer callback reads it.
        setupAdapter()

        // Bound to viewLifecycleOwner so callbacks stop once the view is destroyed and the view
        // fields are no longer touched.
        recentsViewModel.recents.observe(viewLifecycleOwner) { renderState(it) }
        recentsViewModel.mappings.observe(viewLifecycleOwner) { mappings ->
            hasFavorites = mappings.isPlaying
            mediaMapping = mappings.getCurrentPlayable()
            adapter.updatePlayingMedia(hasFavorites, mediaMapping)
        }
        recentsViewModel.messages.observe(viewLifecycleOwner) { event ->
            when (event) {
                is ListPresentationEvent.UserSelectableChangedEvent -> recentsViewModel.loadRecents()
                is ListPresentationEvent.ListPresentationTypeChanged -> refreshAdapter()
            }
        }
    }

    private fun setupAdapter() {
        adapter = ListAdapterFactory.INSTANCE.createHomeTabAdapter(requireContext(), recyclerView)
        adapter.listener = RecentsAdapterListener()
        refreshAdapter()
    }

    private fun refreshAdapter() {
        // Defaults to true when no value is stored; the mode is set before reload so the reload
        // uses it.
        val gridMode = PreferenceHelper.getBoolean2(context, StringIds.k0, true)
        adapter.listMode = gridMode
        adapter.reload(requireContext())
    }

    private fun renderState(state: ViewState<List<Playable>>) {
        val context = requireContext()
        when (state) {
            is ViewState.Loading -> {
                emptyView.visibility = View.GONE
                progressBar.visibility = View.VISIBLE
            }
            is ViewState.Success -> {
                // An empty list still reaches the adapter, but the empty label is shown over it.
                emptyView.visibility = if (state.data.isNotEmpty()) View.GONE else View.VISIBLE
                progressBar.visibility = View.GONE
                adapter.replaceItems(context, state.data)
                // Re-applied after replaceItems so the new items carry the playing state last
                // received from the mappings observer.
                adapter.updatePlayingMedia(hasFavorites, mediaMapping)
            }
            is ViewState.Error -> {
                emptyView.visibility = View.VISIBLE
                progressBar.visibility = View.GONE
                // On error the list is cleared and the empty label shown; the error itself is not
                // displayed.
                adapter.replaceItems(context, emptyList())
                adapter.updatePlayingMedia(hasFavorites, mediaMapping)
            }
        }
    }

    private inner class RecentsAdapterListener : StationAdapter.ItemListener<Any> {
        override fun onItemOpen(item: Any) {
            // Unchecked cast; an item that is not a Playable throws ClassCastException.
            openItem(item as Playable)
        }

        override fun onItemAction(item: Any) {
            removeWithUndo(item as Playable)
        }

        override fun onClearRequested() {
            // No-op for recents
        }

        /**
         * Runs the view model call; when it reports false, shows a snackbar whose action retries.
         */
        private fun removeWithUndo(station: Playable) {
            // Launched in the fragment's lifecycleScope, so the call is cancelled when the
            // fragment is destroyed.
            lifecycleScope.launch {
                val result = recentsViewModel.isFavorite(station)
                // The view may be gone by the time the call returns
                val fragView = this@RecentsFragment.view ?: return@launch
                // Only a false result shows the snackbar; its action calls removeWithUndo again
                // with the same station, so each failure can start a new attempt, while a true
                // result shows nothing.
                if (!result) {
                    SnackbarUtils.showSnackbar(
                        fragView,
                        getString(StringIds.j),
                        10000,
                        getString(StringIds.k),
                        { removeWithUndo(station) }
                    )
                }
            }
        }

        private fun openItem(station: Playable) {
            // Passes the station with the fixed "RECENTS" tag to the activity-scoped view model,
            // which handles what opening means.
            mainViewModel.onItemClicked(station, "RECENTS")
        }
    }
}
