/*
 * Shows the user's favorites for reordering and saves the chosen order. The view model's load
 * starts in onCreate, and its states fill the adapter. Rows are dragged through an ItemTouchHelper
 * whose drag starts from the adapter's touch callback, and a row's button moves that row's id into
 * favoriteIds and drops the row. Save hands favoriteIds and the adapter's current order to the
 * view model, whose saveResult then either navigates back or shows a toast.
 */
package com.tordato.countryradios.screens.reorderfavorites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garlano.android.UiUtils
import com.garlano.android.fragment.FragmentLifecycleUtils
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataItem
import com.tordato.countryradios.base.viewmodel.ViewState
import com.tordato.countryradios.databinding.ReorderFavoritesBinding

class ReorderFavoritesFragment : Fragment() {

    private var binding: ReorderFavoritesBinding? = null

    private val viewModel: ReorderFavoritesViewModel by viewModels()
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var adapter: ReorderFavoritesAdapter? = null
    /**
     * Ids of rows taken out through their button, in the order they were tapped; created in
     * onCreate and passed whole to saveOrder.
     */
    private var favoriteIds: MutableList<Long>? = null

    /**
     * Lazy, so the helper is built on first use in setupRecyclerView and shared by the drag
     * callback and the attach call; attaching it to a new RecyclerView detaches it from the old
     * one.
     */
    private val itemTouchHelper by lazy { createItemTouchHelper() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        favoriteIds = ArrayList()

        // Started here rather than in onViewCreated, so recreating the view doesn't request the
        // favorites again.
        viewModel.loadFavorites()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ReorderFavoritesBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.backButton.setOnClickListener { onBackClicked(it) }
        binding!!.saveButton.setOnClickListener { onSaveClicked(it) }

        setupRecyclerView()

        observeViewModel()
    }

    private fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        adapter = ReorderFavoritesAdapter(requireContext(), object : ReorderFavoritesAdapter.Listener {
            override fun onStartDrag(holder: ReorderFavoritesAdapter.ItemViewHolder) {
                itemTouchHelper.startDrag(holder)
            }

            override fun onItemAdded(id: Long, position: Int) {
                // The tapped row leaves the list, and its id is kept for saveOrder.
                favoriteIds!!.add(id)
                adapter?.removeItem(position)
            }
        })

        // Drops the adapter reference when the fragment is destroyed; the null-safe calls on
        // adapter elsewhere cover that case.
        FragmentLifecycleUtils.onFragmentDestroy(this) { adapter = null }

        binding!!.recyclerView.adapter = adapter
        binding!!.recyclerView.layoutManager = layoutManager
        itemTouchHelper.attachToRecyclerView(binding!!.recyclerView)
    }

    private fun observeViewModel() {
        viewModel.state.observe(viewLifecycleOwner) { state ->
            handleViewState(state)
        }

        viewModel.saveResult.observe(viewLifecycleOwner) { result ->
            handleSaveResult(result)
        }
    }

    private fun handleViewState(state: ViewState<*>) {
        // Loading leaves the list as it is, Success fills it and Error empties it so no older rows
        // stay on screen.
        when (state) {
            is ViewState.Loading -> {
            }
            is ViewState.Success -> {
                // ViewState data is untyped, so the list is cast to UserDataItem without a runtime
                // check of its elements.
                @Suppress("UNCHECKED_CAST")
                adapter?.setItems(state.data as List<UserDataItem>)
            }
            is ViewState.Error -> {
                adapter?.setItems(emptyList())
            }
        }
    }

    private fun handleSaveResult(result: ReorderFavoritesViewModel.SaveResult) {
        when (result) {
            ReorderFavoritesViewModel.SaveResult.Saved -> {
                findNavController().navigateUp()
            }
            is ReorderFavoritesViewModel.SaveResult.Error -> {
                // On failure the user stays on this screen and can press save again.
                UiUtils.showFragmentToast(this, "Error while saving favorites")
            }
        }
    }

    private fun onBackClicked(v: View) {
        // Back handling belongs to the view model, and neither the current order nor favoriteIds
        // is passed to it.
        viewModel.onBackRequested()
    }

    private fun onSaveClicked(v: View) {
        // Nothing is saved if the adapter has already been cleared.
        val currentItems = adapter?.getItems() ?: return
        viewModel.saveOrder(favoriteIds!!, currentItems)
    }

    private fun createItemTouchHelper(): ItemTouchHelper {
        return ItemTouchHelper(createCallback())
    }

    private fun createCallback(): ItemTouchHelper.Callback {
        return ReorderCallback()
    }

    /**
     * Allows dragging in all four directions and no swiping, so onSwiped is never reached.
     */
    private class ReorderCallback : ItemTouchHelper.SimpleCallback(
        ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END,
        /* swipeDirs= */ 0
    ) {
        // Dragging is started from the item's handle, not by long press
        override fun isLongPressDragEnabled(): Boolean {
            return false
        }

        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            val adapter = recyclerView.adapter as ReorderFavoritesAdapter
            // Positions are read from the holders at the moment of the move; returning true tells
            // the helper that the move was applied, so it keeps tracking the target.
            adapter.moveItem(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
    }
}
