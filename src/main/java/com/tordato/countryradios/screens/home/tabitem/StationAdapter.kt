/*
 * Feeds a RecyclerView with playable stations, mixed with native ad views that start out showing a
 * loading layout, and draws each station as a list row or a square grid cell depending on
 * listMode. buildItems turns the raw Playable list into ListingItem entries through
 * NativeAdInjector, and the overrides supply view types, holders and bindings for the station
 * entries. Holders keep only a weak reference to the adapter and send taps, favorite presses and
 * long presses back through it to the screen's listener. selectedPosition marks the row of the
 * playing media, and payload-based partial rebinds keep that highlight and the favorite icon
 * current without reloading text or images.
 */
package com.tordato.countryradios.screens.home.tabitem

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlano.android.WeakReferences
import android.view.LayoutInflater
import com.garlano.ituner.BaseApplication
import com.garlano.ituner.ad.natives.NativeAdView2
import com.garlano.ituner.media.service2.session.mapping.MediaId
import com.garlano.ituner.ui.view.SquareRelativeLayout
import com.garlano.ituner.usecases.location.LocationUseCase
import com.garlano.mytuner.dataprovider.db.objects.Coordinates
import com.garlano.mytuner.dataprovider.db.objects.Playable
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataRepository
import com.tordato.countryradios.R
import com.tordato.countryradios.base.adapters.MixedItemAdapter
import com.tordato.countryradios.base.adapters.utils.ListingItem
import com.tordato.countryradios.base.adapters.utils.NativeAdInjector
import com.tordato.countryradios.screens.common.adapters.ColumnCountProvider
import com.tordato.countryradios.screens.common.adapters.OrientationColumnCountProvider
import com.squareup.picasso.Picasso
import java.lang.ref.WeakReference

/**
 * listSizes sizes the ad rows and the injector layout, gridSizes gives the span count used for
 * cell ratios, and columns is only passed on to the injector in list mode.
 */
class StationAdapter(
    private val placeholder: Drawable,
    private val columns: Int,
    private val listSizes: OrientationColumnCountProvider,
    private val gridSizes: OrientationColumnCountProvider,
    private val paddingProvider: ColumnCountProvider,
    private val locationUseCase: LocationUseCase = LocationUseCase.INSTANCE2
) : MixedItemAdapter() {
    
    /**
     * A tap on the row opens the item, the grid favorite button triggers the action, and a long
     * press on any row requests a clear.
     */
    interface ItemListener<T> {
        fun onItemOpen(item: T)
        fun onItemAction(item: T)
        fun onClearRequested()
    }

    /**
     * A screen listens for the kind of playable it lists (radios, or any playable).
     */
    var listener: ItemListener<*>? = null
    /**
     * Every dispatch hands a Playable, so whatever listener is set must accept any Playable found
     * in the data.
     */
    @Suppress("UNCHECKED_CAST")
    private val playableListener get() = listener as ItemListener<Playable>?
    var listMode: Boolean = false
    /**
     * An index into the full item list, ad entries included, and -1 means nothing is highlighted.
     */
    var selectedPosition: Int = -1
    // Location passed to the stations' subtitles
    var selectedItem: Coordinates = locationUseCase.getCurrentLocation()

    /**
     * When getDataAt yields null for the position, the tap is ignored.
     */
    private fun dispatchClickAt(position: Int) {
        val item = getDataAt(position) as Playable?
        if (item != null) {
            playableListener?.onItemOpen(item)
        }
    }

    private fun dispatchActionAt(position: Int) {
        val item = getDataAt(position) as Playable?
        if (item != null) {
            playableListener?.onItemAction(item)
            // Rebinding with a payload makes tryBindPayloads re-read the favorite state, so the
            // icon flips without reloading the image.
            notifyItemChanged(position, true)
        }
    }

    private fun dispatchLongClick() {
        playableListener?.onClearRequested()
    }

    fun refreshAll() {
        // The payload sends every row down the partial path, which re-reads favorites and
        // reapplies the highlight only.
        notifyItemRangeChanged(0, itemCount, true)
    }

    /**
     * The first station whose media ID matches wins. For example, if row 2 was highlighted and the
     * match is at index 5, row 2 gets a full rebind and row 5 a payload rebind. A null mediaId or
     * isPlaying false clears the highlight.
     */
    fun updatePlayingMedia(isPlaying: Boolean, mediaId: MediaId?) {
        val oldSelection = selectedPosition
        
        var newSelection = -1
        if (mediaId != null && items.isNotEmpty() && isPlaying) {
            for ((index, listingItem) in items.withIndex()) {
                if (listingItem is ListingItem.Item) {
                    val item = listingItem.value as Playable
                    if (mediaId.matches(item.getMediaID())) {
                        newSelection = index
                        break
                    }
                }
            }
        }
        
        selectedPosition = newSelection
        // The old row is rebound without a payload, so bindOtherViewHolder recomputes its
        // isSelected flag against the new selectedPosition.
        if (oldSelection != -1) notifyItemChanged(oldSelection)
        if (selectedPosition != -1) notifyItemChanged(selectedPosition, true)
    }

    override fun getAdSpanCount(resources: Resources): Int {
        return listSizes.getColumnCount(resources, listMode)
    }

    /**
     * Also drives the aspect ratio applied to grid cells in bindOtherViewHolder.
     */
    override fun getSpanCount(resources: Resources): Int {
        return gridSizes.getColumnCount(resources, listMode)
    }

    override fun createOtherViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // These values must match getOtherViewType: 1 for list rows, 2 for grid cells, and
        // anything else throws.
        return when (viewType) {
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_list_station, parent, false)
                ListViewHolder(view, WeakReferences.create(this))
            }
            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_grid_station, parent, false)
                GridViewHolder(view, WeakReferences.create(this))
            }
            else -> throw IllegalArgumentException("Unrecognized viewType=$viewType")
        }
    }

    override fun getOtherViewType(position: Int): Int {
        return if (listMode) 1 else 2
    }

    /**
     * Both branches take padding from paddingProvider without an orientation flag. List mode
     * passes the columns constructor value, while grid mode relies on the injector's default
     * layout with the non-list column count.
     */
    override fun buildItems(context: Context, data: List<Playable>): List<ListingItem> {
        val nativeAdSupplier = { createLoadingView(context) }
        val padding = paddingProvider.getColumnCount(context.resources)
        
        return if (listMode) {
            NativeAdInjector.insertNativeAds(nativeAdSupplier, data, columns, listSizes.getColumnCount(context.resources, true), padding)
        } else {
            NativeAdInjector.insertNativeAdsDefault(nativeAdSupplier, data, listSizes.getColumnCount(context.resources, false), padding)
        }
    }

    override fun bindOtherViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getDataAt(position) as Playable?
        if (item != null) {
            when (holder) {
                is ListViewHolder -> holder.bindStation(item, placeholder)
                is GridViewHolder -> holder.bindStation(item, placeholder)
            }
        }
        
        holder.itemView.let {
            if (it is SquareRelativeLayout) {
                // Passes 1 over the span count, so 3 grid columns give a ratio of about 0.33.
                it.setRatio(1f / getSpanCount(it.resources))
            }
            it.isSelected = position == selectedPosition
        }
    }

    override fun tryBindPayloads(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>): Boolean {
        if (payloads.isNotEmpty()) {
            if (holder is GridViewHolder) {
                // This non-null cast assumes payload updates only reach positions that hold a
                // Playable.
                val item = getDataAt(position) as Playable
                val isFavorite = UserDataRepository.isFavorite(
                    BaseApplication.get.getDatabase(),
                    item
                )
                holder.updateFavoriteButton(isFavorite)
            }
            holder.itemView.isSelected = position == selectedPosition
            // Returning true reports the payload as handled, so no full rebind is requested for
            // this row.
            return true
        }
        return false
    }

    /**
     * Positions from the old data are meaningless after a replacement, so the highlight stays
     * cleared until updatePlayingMedia runs again.
     */
    override fun onDataReplaced() {
        selectedPosition = -1
        selectedItem = locationUseCase.getCurrentLocation()
    }

    /**
     * Once the adapter behind the weak reference is gone, clicks on this row do nothing.
     */
    class ListViewHolder(view: View, val adapterRef: WeakReference<StationAdapter>) : RecyclerView.ViewHolder(view), View.OnClickListener {
        val imageView: ImageView = view.findViewById(R.id.station_image)
        val titleView: TextView = view.findViewById(R.id.station_title)

        init {
            view.setOnClickListener(this)
            // The long press is always consumed, even with no valid position, so no ordinary click
            // follows it.
            view.setOnLongClickListener { v ->
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    adapterRef.get()?.dispatchLongClick()
                }
                true
            }
        }

        fun bindStation(station: Playable, placeholder: Drawable) {
            val picasso = Picasso.get()
            // Cancelling first stops a pending load for a previous station from landing in this
            // recycled row.
            picasso.cancelRequest(imageView)
            
            titleView.text = station.title
            imageView.setImageDrawable(placeholder)
            
            // An empty URL leaves the placeholder in place and starts no request.
            if (station.imageURL.isNotEmpty()) {
                picasso.load(station.imageURL)
                    .placeholder(placeholder)
                    .error(placeholder)
                    .into(imageView)
            }
        }

        override fun onClick(v: View) {
            adapterRef.get()?.let { adapter ->
                val pos = bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    adapter.dispatchClickAt(pos)
                }
            }
        }
    }

    class GridViewHolder(view: View, val adapterRef: WeakReference<StationAdapter>) : RecyclerView.ViewHolder(view), View.OnClickListener {
        val titleView: TextView = view.findViewById(R.id.station_title)
        val subtitleView: TextView = view.findViewById(R.id.station_subtitle)
        /**
         * These views are looked up as nullable, and loadImage returns early when the layout has
         * no image view.
         */
        val favoriteButton: ImageButton? = view.findViewById(R.id.favorite_button)
        val imageView: ImageView? = view.findViewById(R.id.station_image)

        init {
            favoriteButton?.setOnClickListener(this)
            view.setOnClickListener(this)
            view.setOnLongClickListener { v ->
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    adapterRef.get()?.dispatchLongClick()
                }
                true
            }
        }

        fun bindStation(station: Playable, placeholder: Drawable) {
            val mainText = station.title
            // A null location is passed when the adapter has already been released.
            val subText = station.getSubTitle(adapterRef.get()?.selectedItem)
            
            titleView.text = mainText
            subtitleView.text = subText
            
            loadImage(station.imageURL, placeholder)
            
            // The favorite state is queried from the app database on every full bind.
            val isFavorite = UserDataRepository.isFavorite(
                BaseApplication.get.getDatabase(),
                station
            )
            updateFavoriteButton(isFavorite)
        }

        fun updateFavoriteButton(isFavorite: Boolean) {
            val iconRes = if (isFavorite) R.drawable.ic_favorite else R.drawable.ic_favorite_empty
            favoriteButton!!.setImageResource(iconRes)
            favoriteButton.visibility = View.VISIBLE
        }

        fun loadImage(url: String, placeholder: Drawable) {
            val img = imageView ?: return
            val picasso = Picasso.get()
            picasso.cancelRequest(img)
            img.setImageDrawable(placeholder)
            if (url.isNotEmpty()) {
                picasso.load(url)
                    .tag(itemView.context)
                    .placeholder(placeholder)
                    .error(placeholder)
                    .into(img)
            }
        }

        override fun onClick(v: View) {
            adapterRef.get()?.let { adapter ->
                val pos = bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    // The favorite button is checked before the row itself, so its click runs the
                    // action instead of opening the station.
                    if (favoriteButton != null && v.id == favoriteButton.id) {
                        adapter.dispatchActionAt(pos)
                    } else if (v.id == itemView.id) {
                        adapter.dispatchClickAt(pos)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Each call builds a new view, so every ad slot that invokes the supplier in buildItems
         * gets its own loading view.
         */
        private fun createLoadingView(context: Context): NativeAdView2 {
            return NativeAdView2(context).apply {
                setLayoutResource(R.layout.loading_item)
            }
        }
    }
}
