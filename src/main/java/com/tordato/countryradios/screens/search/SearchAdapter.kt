/*
 * Shows Playable search results in a RecyclerView, either as a grid of image tiles or as list rows
 * with a subtitle and a favorite button, with native ad views mixed in by buildItems. The
 * MixedItemAdapter base drives the buildItems, view-type, create and bind hooks implemented here.
 * gridMode is read both when items are built and when view types are chosen, and setGridMode alone
 * triggers no rebuild or redraw. Holders keep only a weak reference to the adapter and route
 * clicks back to selectItemAt or toggleFavoriteAt, which forward to the registered ActionListener.
 * selectedPosition marks the playing row; updateSelection moves it, and onDataReplaced clears it
 * and refreshes the cached location used for list subtitles.
 */
package com.tordato.countryradios.screens.search

import com.tordato.countryradios.R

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
import com.tordato.countryradios.ImageIds
import com.tordato.countryradios.ViewIds
import com.tordato.countryradios.base.adapters.MixedItemAdapter
import com.tordato.countryradios.base.adapters.utils.ListingItem
import com.tordato.countryradios.base.adapters.utils.NativeAdInjector
import com.tordato.countryradios.screens.common.adapters.ColumnCountProvider
import com.tordato.countryradios.screens.common.adapters.OrientationColumnCountProvider
import com.squareup.picasso.Picasso
import java.lang.ref.WeakReference

/**
 * spanCount is used as the ad span only in grid mode. gridSizer supplies the ad span and the items
 * span count given to the injector, listSizer supplies the span reported through getSpanCount, and
 * itemSpacer supplies the span of each item.
 */
internal class SearchAdapter(
    private val mPlaceholder: Drawable,
    // Span count of the native ads in grid mode
    private val spanCount: Int,
    // All column counters
    private val gridSizer: OrientationColumnCountProvider,
    private val listSizer: OrientationColumnCountProvider,
    private val itemSpacer: ColumnCountProvider,
    // bridge providers
    private val locationProvider: LocationUseCase = LocationUseCase.INSTANCE2
): MixedItemAdapter() {

    companion object {
        /**
         * View types for the non-ad rows; getOtherViewType returns one of these, and
         * createOtherViewHolder throws on any other value.
         */
        private const val VIEW_TYPE_L_GRID = 1
        private const val VIEW_TYPE_L_LIST = 2
    }

    /**
     * Position of the playing row, or -1 (RecyclerView.NO_POSITION) when none; both bind paths
     * compare against it to set the row's selected state.
     */
    var selectedPosition = RecyclerView.NO_POSITION

    /**
     * Captured at construction and re-read only in onDataReplaced, so all subtitles of one data
     * set use the same coordinates; may be null.
     */
    private var lastLocation : Coordinates? = locationProvider.getCurrentLocation()

    private var gridMode = false

    private var listener: ActionListener? = null
    fun setListener(listener: ActionListener?) {
        this.listener = listener
    }

    // Callbacks
    interface ActionListener {
        fun onItemClick(position: Int, dataIndex: Int, item: Playable)
        fun onFavoriteToggle(item: Playable)
    }

    // Actions
    private fun toggleFavoriteAt(position: Int) {
        // Rows that hold no Playable, such as ads, return early, so no callback fires. The true
        // payload reaches tryBindPayloads, which refreshes only the favorite icon and selection.
        val item = getDataAt(position) ?: return
        listener?.onFavoriteToggle(item)
        notifyItemChanged(position, true)
    }

    private fun selectItemAt(position: Int) {
        val item = getDataAt(position) ?: return
        // The listener receives both the row position and the index that indexOfData gives for the
        // item.
        listener?.onItemClick(position, indexOfData(item), item)
    }

    fun setGridMode(value: Boolean) {
        gridMode = value
    }

    fun refreshAll() {
        // Every row is notified with a payload, so tryBindPayloads sees a non-empty payload list
        // and refreshes only favorite icons and selection.
        notifyItemRangeChanged(0, itemCount, true)
    }

    fun updateSelection(isPlaying: Boolean, mediaID: MediaId?) {
        val oldSelection = selectedPosition

        // A row is chosen only when a non-null media ID is playing over a non-empty list, and it
        // is the first Item whose Playable mediaID matches. indexOfFirst also yields -1 when
        // nothing matches, for example when the playing station is not among these results.
        selectedPosition = if (mediaID != null && items.isNotEmpty() && isPlaying) {
             items.indexOfFirst {
                 (it is ListingItem.Item) && mediaID.matches((it.value as Playable).mediaID)
             }
        }
        else {
            -1 // Otherwise, reset the current position
        }

        // The old row is notified without a payload, so it is not limited to the partial path and
        // its selected flag is recomputed. The new row gets the true payload.
        if(oldSelection != -1) {
            notifyItemChanged(oldSelection)
        }

        if(selectedPosition != -1) {
            notifyItemChanged(selectedPosition, true)
        }
    }

    /**
     * Both span counts are recomputed on every call from the current gridMode.
     */
    override fun getAdSpanCount(resources: Resources): Int = gridSizer.getColumnCount(
        resources, gridMode
    )
    override fun getSpanCount(resources: Resources): Int = listSizer.getColumnCount(resources, gridMode)

    private fun createPlaceholderView (context: Context): NativeAdView2 {
        // Each call creates a new ad view that uses the search ad layout.
        return NativeAdView2(context).apply {
            setLayoutResource(R.layout.searchNativeAd)
        }
    }

    // ViewHolders for each item
    internal class ImageViewHolder(v: View, val adapterRef: WeakReference<SearchAdapter>): RecyclerView.ViewHolder(v), View.OnClickListener {
        private val img: ImageView = v.findViewById(R.id.ivSearchItemImage)
        private val txtTitle: TextView = v.findViewById(R.id.tvSearchItemTitle) // tvSearchItemTitle

        /**
         * The whole tile is the only click target.
         */
        init {
            v.setOnClickListener(this)
        }

        /**
         * Cancelling first keeps a pending load for a previously bound item from landing in this
         * recycled view. The placeholder is shown at once and stays when the URL is empty or the
         * load fails.
         */
        fun bind(station: Playable, placeholder: Drawable) {
            val picasso = Picasso.get()
            picasso.cancelRequest(img)

            txtTitle.text = station.title

            img.setImageDrawable(placeholder)
            station.imageURL.let {
                if(it.isNotEmpty()) {
                    picasso.load(it)
                        .placeholder(placeholder)
                        .error(placeholder)
                        .into(img)
                }
            }
        }

        override fun onClick(v: View) {
            // The click is ignored when the adapter has already been collected or the holder has
            // no bound position.
            val a = adapterRef.get()
            if(a != null) {
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    a.selectItemAt(position)
                }
            }
        }
    }

    internal class ListViewHolder(v: View, val adapterRef: WeakReference<SearchAdapter>): RecyclerView.ViewHolder(v), View.OnClickListener {
        /**
         * The button and image are nullable lookups; loadImage and onClick skip them when the
         * inflated layout lacks them.
         */
        private val btnFav: ImageButton? = v.findViewById(R.id.btnSearchItemFavorite)
        private val img: ImageView? = v.findViewById(R.id.ivSearchItemImage)
        private val txtTitle: TextView = v.findViewById(R.id.tvSearchItemTitle) // tvSearchItemTitle
        private val txtDesc: TextView = v.findViewById(R.id.tvSearchItemDesc) // tvSearchItemDesc

        init {
            btnFav?.setOnClickListener(this)
            v.setOnClickListener(this)
        }

        fun bind(station: Playable, placeholder: Drawable) {
            val title = station.title
            // Uses the adapter's cached location, or null when the adapter is gone or no location
            // was known.
            val desc = station.getSubTitle(adapterRef.get()?.getLastLocation())
            txtTitle.text = title
            txtDesc.text = desc

            this.loadImage(station.imageURL, placeholder)
            // The favorite state is read from the database on every full bind.
            this.setFavorite(UserDataRepository.isFavorite(BaseApplication.get.database, station))
        }

        private fun loadImage(url: String, placeholder: Drawable?) {
            val imageView = img
            if(imageView != null) {
                val picasso = Picasso.get()
                picasso.cancelRequest(imageView)
                imageView.setImageDrawable(placeholder)

                if (url.isNotEmpty()) {
                    // The context tag groups this request with the other Picasso requests made
                    // under the same context.
                    picasso.load(url)
                        .tag(itemView.context)
                        .placeholder(placeholder)
                        .error(placeholder)
                        .into(imageView)
                }
            }
        }

        fun setFavorite(isFavorite: Boolean) {
            val icon = if (isFavorite) R.drawable.icFavoriteOn else R.drawable.icFavoriteOff
            btnFav!!.setImageResource(icon)
            btnFav.visibility = View.VISIBLE
        }

        override fun onClick(v: View) {
            val a = adapterRef.get()
            if(a != null) {
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    // One listener serves both the button and the row, so the clicked view's id
                    // picks the action; a click from any other id does nothing.
                    val id = v.id
                    if (btnFav != null && id == btnFav.id) {
                        a.toggleFavoriteAt(position)
                    } else if (id == itemView.id) {
                        a.selectItemAt(position)
                    }
                }
            }
        }

    }

    private fun getLastLocation(): Coordinates? {
        return lastLocation
    }

    /**
     * In grid mode, ads are inserted with the explicit spanCount as the ad span and the grid
     * column count. Otherwise, insertNativeAdsDefault is called with no ad span argument and with
     * gridSizer's non-grid column count.
     */
    public override fun buildItems(context: Context, data: List<Playable>): List<ListingItem> {

        // Provider of the views for the injected native ads
        val nativeAdViewProvider = { createPlaceholderView(context) }

        val itemSpan = itemSpacer.getColumnCount(context.resources)

        return if (gridMode) NativeAdInjector.insertNativeAds(
            provider = nativeAdViewProvider,
            items = data, nativeAdSpanCount = spanCount,
            itemsSpanCount = gridSizer.getColumnCount(context.resources, true),
            spanOfItems = itemSpan
        ) else NativeAdInjector.insertNativeAdsDefault(
            provider = nativeAdViewProvider,
            items = data,
            itemsSpanCount = gridSizer.getColumnCount(context.resources, false),
            spanOfItems = itemSpan,
        )
    }

    override fun getOtherViewType(position: Int): Int =
        if (gridMode) VIEW_TYPE_L_GRID else VIEW_TYPE_L_LIST

    /**
     * Each created holder gets a weak reference, so holders do not keep the adapter alive.
     */
    public override fun createOtherViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val reference = WeakReferences.create(this)

        return when(viewType) {
            VIEW_TYPE_L_LIST -> {
                val layoutResID = R.layout.searchItemList
                ListViewHolder(LayoutInflater.from(parent.context).inflate(layoutResID, parent, false), reference)
            }
            VIEW_TYPE_L_GRID -> {
                val layoutResID = R.layout.searchItemGrid
                ImageViewHolder(LayoutInflater.from(parent.context).inflate(layoutResID, parent, false), reference)
            }
            else -> throw IllegalArgumentException("Unrecognized viewType=$viewType")
        }
    }

    /**
     * A position with no Playable leaves the holder's content as it was, but its ratio and
     * selected state are still set.
     */
    public override fun bindOtherViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Bind the item to the proper holder
        val item = getDataAt(position)
        if(item != null) {
            if (holder is ImageViewHolder) {
                holder.bind(item, mPlaceholder)
            } else if (holder is ListViewHolder) {
                holder.bind(item, mPlaceholder)
            }
        }

        val layoutParams = holder.itemView
        val resources = layoutParams.resources

        // Modify the ratio of each bound view.
        if(layoutParams is SquareRelativeLayout) {
            layoutParams.setRatio(1f / this.getSpanCount(resources))
        }

        layoutParams.isSelected = position == selectedPosition
    }

    /**
     * Returns false for an empty payload list and leaves the full bind to the caller. Otherwise,
     * it refreshes the favorite icon of list rows and the selected state of any row, without
     * touching the title or image.
     */
    override fun tryBindPayloads(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) : Boolean {
        if(payloads.isEmpty()) return false

        // Partial updates
        if (holder is ListViewHolder) {
            val isFavorite = UserDataRepository.isFavorite(
                BaseApplication.get.database,
                getDataAt(position))

            holder.setFavorite(isFavorite)
        }

        holder.itemView.isSelected = position == selectedPosition
        return true
    }

    /**
     * The old selected position may no longer point at the same item, so it is cleared. The
     * location is re-read so subtitles for the new data use current coordinates.
     */
    override fun onDataReplaced() {
        selectedPosition = RecyclerView.NO_POSITION
        lastLocation = locationProvider.getCurrentLocation()
    }
}
