/*
 * Backs a list of user favorites in which the user can drag rows to reorder them or tap a row's
 * button to take the row out of the list. The fragment fills it with setItems, and ItemViewHolder
 * binds each row and reports taps and drag starts through Listener. The drag callback calls
 * moveItem, and getItems hands the resulting order back. The location read at construction and on
 * each setItems is passed to every row's subtitle.
 */
package com.tordato.countryradios.screens.reorderfavorites

import com.tordato.countryradios.R

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import com.garlano.ituner.usecases.location.LocationUseCase
import com.garlano.mytuner.dataprovider.db.objects.Coordinates
import com.garlano.mytuner.dataprovider.db.objects.Playable
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataItem
import com.tordato.countryradios.ImageIds
import com.tordato.countryradios.databinding.CardItemBinding
import com.squareup.picasso.Picasso
import java.util.Collections

class ReorderFavoritesAdapter(
    context: Context,
    private val listener: Listener,
    private val locationUseCase: LocationUseCase = LocationUseCase.INSTANCE2
) : RecyclerView.Adapter<ReorderFavoritesAdapter.ItemViewHolder>() {

    /**
     * Resolved once per adapter and shared by every row as the image shown before, or instead of,
     * a logo.
     */
    private val placeholder: Drawable? = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.placeholder)

    private var items: MutableList<UserDataItem> = ArrayList()

    /**
     * Passed to each row's subtitle, and refreshed in setItems so that a new list uses the
     * location current at that time.
     */
    private var sortOrder: Coordinates? = locationUseCase.getCurrentLocation()

    fun removeItem(position: Int) {
        // position must lie within the list, or removeAt throws; notifying only this one removal
        // lets the list animate it.
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * Returns a copy, so callers get a snapshot of the order that later drags don't change.
     */
    fun getItems(): List<UserDataItem> = items.toList()

    fun moveItem(fromPosition: Int, toPosition: Int) {
        // Swaps the two entries rather than shifting the rows between them; the drag callback
        // calls this for each target the dragged row is moved onto.
        Collections.swap(items, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(items[position], placeholder, sortOrder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ItemViewHolder(CardItemBinding.inflate(inflater, parent, false), listener)
    }

    fun setItems(items: List<UserDataItem>) {
        // Copied into a mutable list so that removals and swaps never touch the caller's list.
        this.items = items.toMutableList()
        this.sortOrder = locationUseCase.getCurrentLocation()
        notifyItemRangeChanged(0, items.size)
    }

    class ItemViewHolder(private val binding: CardItemBinding, private val listener: Listener) : RecyclerView.ViewHolder(
        binding.root
    ) {

        fun bind(item: UserDataItem, placeholder: Drawable?, sortOrder: Coordinates?) {
            val playable = item.playable

            binding.titleView.text = playable.title
            binding.subtitleView.text = playable.getSubTitle(sortOrder)

            loadImage(playable, placeholder)

            // Listeners are set again on every bind because a recycled holder may now show a
            // different item.
            binding.button.setOnClickListener { onItemClick(playable, it) }
            binding.imageView.setOnTouchListener { view, event -> onItemTouch(view, event) }
        }

        private fun onItemClick(item: Playable, v: View) {
            // The holder can have no position while it is being removed or laid out, so taps in
            // that state are ignored.
            if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                listener.onItemAdded(item.objectId, bindingAdapterPosition)
            }
        }

        private fun onItemTouch(view: View, event: MotionEvent): Boolean {
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                listener.onStartDrag(this)
            }
            // Returning false leaves the touch unconsumed; only ACTION_DOWN on the image starts
            // the drag.
            return false
        }

        private fun loadImage(item: Playable, placeholder: Drawable?) {
            Picasso.get().apply {
                // Cancelling first stops an earlier request for a recycled view from landing on
                // this row, and the placeholder is set up front so that an empty URL still shows
                // it.
                cancelRequest(binding.logoView)
                binding.logoView.setImageDrawable(placeholder)
                if (item.imageURL.isNotEmpty()) {
                    load(item.imageURL).placeholder(placeholder).into(binding.logoView)
                }
            }
        }
    }

    interface Listener {
        fun onStartDrag(holder: ItemViewHolder)
        fun onItemAdded(id: Long, position: Int)
    }
}
