/*
 * Shows the favorites list inside a parent fragment by driving a StationAdapter from three
 * LiveData streams of a FavoritesViewModel. The favorites stream sets the loading, error and
 * success views and the list contents. The mappings stream records playback status and highlights
 * the playing item, and the messages stream switches list layout or triggers a refresh.
 * setupRecycler must run before any observer fires, because every handler dereferences adapter
 * with !!. Item taps are forwarded to MainViewModel, while the item action button runs a favorite
 * check with an undo snackbar.
 */
package com.tordato.countryradios.screens.favoritesrecents

import com.tordato.countryradios.R

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.garlano.ituner.BaseApplication
import com.garlano.ituner.analytics2.Analytics
import com.garlano.ituner.media.service2.session.mapping.MediaId
import com.garlano.mytuner.dataprovider.db.objects.Playable
import com.garlano.mytuner.dataprovider.helpers.PreferenceHelper
import com.tordato.countryradios.StringIds
import com.tordato.countryradios.ViewIds
import com.tordato.countryradios.base.ui.SnackbarUtils
import com.tordato.countryradios.base.viewmodel.ViewState
import com.tordato.countryradios.screens.common.ListPresentationEvent
import com.tordato.countryradios.screens.common.UiPlayerState
import com.tordato.countryradios.screens.common.adapters.ListAdapterFactory
import com.tordato.countryradios.screens.home.tabitem.StationAdapter
import com.tordato.countryradios.screens.main.MainViewModel
import kotlinx.coroutines.launch

class FavoritesFragment : Fragment() {
    private lateinit var analytics: Analytics
    private val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Scoped to the parent fragment so other children of that parent share one instance;
     * requireParentFragment throws if this fragment is not nested.
     */
    private val favoritesViewModel: FavoritesViewModel by viewModels(ownerProducer = { requireParentFragment() })

    private var titleView: TextView?= null
    private var retryButton: Button? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: StationAdapter? = null
    private var emptyView: TextView?= null
    private var progressBar: ProgressBar?  = null

    /**
     * Last playback state seen, kept so renderState can reapply the highlight after replacing
     * items, since mappings may arrive before favorites.
     */
    private var showAll=false
    private var playbackMapping: MediaId? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragmentFavorites, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        this.analytics = BaseApplication.get.analytics

        titleView = view.findViewById(R.id.titleText)
        retryButton = view.findViewById(R.id.retryButton)
        emptyView = view.findViewById(R.id.emptyText)
        progressBar = view.findViewById(R.id.progressBar)
        titleView!!.text = getString(R.string.favoritesTitle)

        setupRecycler()

        retryButton!!.setOnClickListener {
            navigateToBrowse()
        }

        // Registered after setupRecycler so the handlers find an adapter; viewLifecycleOwner stops
        // delivery once the view is destroyed, so the nullable view fields are only touched while
        // they are bound.
        favoritesViewModel.favorites.observe(viewLifecycleOwner) { this.handleState(it) }
        favoritesViewModel.mappings.observe(viewLifecycleOwner) { this.applyPlaybackState(it) }
        favoritesViewModel.messages.observe(viewLifecycleOwner) { this.handleEvent(it) }
    }

    private fun setupRecycler() {
        recyclerView = requireView().findViewById(R.id.recyclerView)
        adapter = ListAdapterFactory.INSTANCE.createHomeTabAdapter(requireContext(), recyclerView!!)
        adapter!!.listener = FavoritesItemListener()

        updateAdapterConfig()
    }

    private fun navigateToBrowse() {
        findNavController().navigate(NavigationHelper.navigationDestination)
    }

    private fun handleState(state: ViewState<List<Playable>>) {
        renderState(state)
    }

    private fun applyPlaybackState(state: UiPlayerState) {
        showAll = state.isPlaying
        playbackMapping = state.currentPlayable

        // Pushes the playing flag and current item into the adapter so it can mark the matching
        // row.
        adapter!!.updatePlayingMedia(showAll, playbackMapping)
    }

    private fun handleEvent(event: ListPresentationEvent) {
        when (event) {
            is ListPresentationEvent.ListPresentationTypeChanged -> {
                updateAdapterConfig()
            }
            is ListPresentationEvent.UserSelectableChangedEvent -> {
                // A change in selectable items reloads all data instead of patching the current
                // list.
                favoritesViewModel.refreshAll()
            }
        }
    }

    private fun updateAdapterConfig() {
        // Reads the list-mode preference, defaulting to true when unset, then asks the adapter to
        // rebuild its current rows with the new mode.
        val listMode = PreferenceHelper.getBoolean2(context, R.string.listModePreferenceKey, true)
        adapter!!.listMode = listMode
        adapter!!.updateCurrent(requireContext())
    }

    private fun renderState(state: ViewState<List<Playable>>) {
        val context: Context = requireContext()
        when (state) {
            is ViewState.Loading -> {
                retryButton!!.visibility = View.GONE
                emptyView!!.visibility = View.GONE
                progressBar!!.visibility = View.VISIBLE
            }

            is ViewState.Error -> {
                retryButton!!.visibility = View.GONE
                emptyView!!.visibility = View.VISIBLE
                progressBar!!.visibility = View.GONE
                // An error clears any previous rows and shows the empty text instead of keeping
                // stale data.
                adapter!!.replaceItems(context, emptyList())
                adapter!!.updatePlayingMedia(showAll, playbackMapping)
            }

            is ViewState.Success -> {
                // With three items the retry button shows and the empty text hides; with zero
                // items it is the reverse.
                retryButton!!.visibility = if (state.data.isEmpty()) View.GONE else View.VISIBLE
                emptyView!!.visibility = if (state.data.isEmpty()) View.VISIBLE else View.GONE
                progressBar!!.visibility = View.GONE

                adapter!!.replaceItems(context, state.data)
                // Replacing items drops row state, so the stored playback state is reapplied to
                // highlight the playing item among the new rows.
                adapter!!.updatePlayingMedia(showAll, playbackMapping)
            }
        }
    }

    inner class FavoritesItemListener : StationAdapter.ItemListener<Any> {
        override fun onItemAction(item: Any) {
            // Unchecked cast; an item that is not a Playable throws ClassCastException.
            removeFavorite(item as Playable)
        }

        override fun onItemOpen(item: Any) {
            showItemMenu(item as Playable)
        }

        override fun onClearRequested() {
            findNavController().navigate(NavigationHelper.navigationDestination)
        }

        fun removeFavorite(playable: Playable) {
            lifecycleScope.launch {
                // Suspends inside lifecycleScope, so the view may be gone when it resumes, which
                // is why it is checked before use.
                val wasAdded = favoritesViewModel.isFavorite(playable)

                val rootView = view ?: return@launch
                if (!wasAdded) {
                    // When the check returns false, shows a snackbar for 10000 ms whose undo
                    // action calls removeFavorite again with the same item.
                    SnackbarUtils.showSnackbarDefaults(
                        rootView,
                        getString(R.string.favoriteRemovedMessage),
                        10000,
                        getString(R.string.undoAction),
                        { removeFavorite(playable) }
                    )
                }
            }
        }

        fun showItemMenu(playable: Playable) {
            // Tags the click with the source label FAVORITES for MainViewModel.
            mainViewModel.onItemClicked(playable, "FAVORITES")
        }
    }

}
