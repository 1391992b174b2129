/*
 * Shows podcast episodes in a RecyclerView grid, with native ad slots inserted among them by
 * NativeAdInjector. Each episode cell shows a title, a subtitle built from selectedStation, and an
 * image loaded with Picasso. highlightPlaying works out which row holds the playing media and
 * refreshes the old and new rows, and binding marks that row as selected. Each ViewHolder keeps
 * only a weak reference to the adapter, which it uses to read selectedStation and to pass cell
 * clicks to itemClickListener.
 */
package com.tordato.countryradios.screens.podcasts

import com.tordato.countryradios.R

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.garlano.android.WeakReferences
import android.view.LayoutInflater
import com.garlano.ituner.ad.natives.NativeAdView2
import com.garlano.ituner.media.service2.session.mapping.MediaId
import com.garlano.ituner.ui.view.SquareRelativeLayout
import com.garlano.ituner.usecases.location.LocationUseCase
import com.garlano.mytuner.dataprovider.db.objects.Coordinates
import com.garlano.mytuner.dataprovider.db.objects.PodcastEpisode
import com.tordato.countryradios.ImageIds
import com.tordato.countryradios.LayoutIds
import com.tordato.countryradios.ViewIds
import com.tordato.countryradios.base.adapters.MixedItemAdapter
import com.tordato.countryradios.base.adapters.utils.ListingItem
import com.tordato.countryradios.base.adapters.utils.NativeAdInjector
import com.squareup.picasso.Picasso
import java.lang.ref.WeakReference

internal class PodcastsAdapter(
    context: Context,
    private val locationUseCase: LocationUseCase = LocationUseCase.INSTANCE2
) : MixedItemAdapter() {

    /**
     * The non-null assertion makes construction throw if the placeholder drawable cannot be
     * resolved.
     */
    private val placeholderDrawable: Drawable = AppCompatResources.getDrawable(context, R.drawable.placeholderImage)!!

    fun interface OnItemClickListener {
        fun onItemClick(episode: PodcastEpisode)
    }

    var itemClickListener: OnItemClickListener? = null

    /**
     * Holds the position of the highlighted row in items, which includes ad entries; -1 means no
     * row is highlighted.
     */
    private var selectedPosition: Int = -1
    /**
     * Passed to every episode's getSubTitle when a cell is bound, and read again from
     * locationUseCase in resetState.
     */
    @JvmField
    var selectedStation: Coordinates = locationUseCase.currentLocation

    /**
     * A null item at this position dispatches nothing, and with no listener set the click is
     * dropped.
     */
    private fun dispatchItemClick(position: Int) {
        (getDataAt(position) as PodcastEpisode?)
            ?.let { itemClickListener?.onItemClick(it) }
    }

    fun highlightPlaying(isPlaying: Boolean, mediaId: MediaId?) {
        val oldSelected = selectedPosition
        // The highlight is cleared when nothing is playing, no media id is given or the list is
        // empty. Otherwise it is the first ListingItem.Item whose episode mediaID matches. For
        // example, a match at index 4 gives selectedPosition 4, and indexOfFirst returns -1 when
        // nothing matches.
        selectedPosition = if (mediaId == null || items.isEmpty() || !isPlaying) {
            -1
        } else {
            items.indexOfFirst {
                it is ListingItem.Item &&
                    mediaId.matches((it.value as PodcastEpisode).mediaID)
            }
        }
        // The previously highlighted row is refreshed so that binding clears its selected state.
        if (oldSelected != -1) {
            notifyItemChanged(oldSelected)
        }
        if (selectedPosition != -1) {
            // If the old and new positions are the same, that row is refreshed twice: once plainly
            // and once with the true payload.
            notifyItemChanged(selectedPosition, true)
        }
    }

    override fun getAdSpanCount(resources: Resources): Int {
        return resources.getInteger(R.integer.adSpanCount)
    }

    override fun getSpanCount(resources: Resources): Int {
        return resources.getInteger(R.integer.spanCount)
    }

    override fun getOtherViewType(position: Int): Int {
        return VIEW_TYPE_ITEM_NORMAL
    }

    override fun createOtherViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            VIEW_TYPE_ITEM_NORMAL -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.podcastItem, parent, false)
                // A weak reference keeps holders from holding the adapter strongly.
                return ViewHolder(view, WeakReferences.create(this))
            }
        }
        // getOtherViewType only ever returns VIEW_TYPE_ITEM_NORMAL, so any other type reaching
        // this point throws.
        throw IllegalArgumentException("Unrecognized viewType=$viewType")
    }

    override fun buildItems(context: Context, items: List<*>): List<*> {
        // Ads go in at the interval set by the nativeAdInterval resource, span adSpanCount
        // columns, and start as the loading placeholder views made by createLoadingItem.
        return NativeAdInjector.insertNativeAdsDefault(
            { PodcastsAdapter.createLoadingItem(context) },
            items,
            getAdSpanCount(context.resources),
            context.resources.getInteger(R.integer.nativeAdInterval)
        )
    }

    override fun bindOtherViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getDataAt(position) as PodcastEpisode?
        if (item != null && holder is ViewHolder) {
            holder.bind(item, placeholderDrawable)
        }
        holder.itemView.let {
            if (it is SquareRelativeLayout) {
                // For example, a spanCount of 2 gives a ratio of 0.5.
                it.setRatio(1F / getSpanCount(it.resources))
            }
            // isSelected is set on every bind, so a recycled view does not keep a stale highlight.
            it.isSelected = position == selectedPosition
        }
    }

    override fun tryBindPayloads(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any?>): Boolean {
        return false
    }

    override fun resetState() {
        selectedPosition = -1
        selectedStation = locationUseCase.currentLocation
    }

    class ViewHolder(
        itemView: View,
        private val adapterRef: WeakReference<PodcastsAdapter?>
    ) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        private val favoriteButton: ImageButton? = itemView.findViewById(R.id.favoriteButton)
        private val stationImage: ImageView? = itemView.findViewById(R.id.stationImage)
        private val stationName: TextView = itemView.findViewById(R.id.stationName)
        private val stationGenre: TextView = itemView.findViewById(R.id.stationGenre)

        init {
            favoriteButton?.setOnClickListener(this)
            itemView.setOnClickListener(this)
        }

        /**
         * A missing image view skips loading. Otherwise any pending request for this ImageView is
         * cancelled first, so a late image from a previously bound episode cannot land on it. The
         * default drawable shows at once, and an empty URL leaves it in place.
         */
        private fun loadImage(url: String, defaultDrawable: Drawable) {
            if (stationImage == null) {
                return
            }
            val picasso = Picasso.get()
            picasso.cancelRequest(stationImage)
            stationImage.setImageDrawable(defaultDrawable)
            if (url.isNotEmpty()) {
                picasso.load(url)
                    .tag(itemView.context)
                    .placeholder(defaultDrawable)
                    .error(defaultDrawable)
                    .into(stationImage)
            }
        }

        fun bind(station: PodcastEpisode, defaultDrawable: Drawable) {
            val adapter = adapterRef.get()
            val stationTitle = station.title
            // If the adapter has already been collected, null is passed as the location.
            val stationSubTitle = station.getSubTitle(adapter?.selectedStation)
            stationName.text = stationTitle
            stationGenre.text = stationSubTitle
            loadImage(station.imageURL, defaultDrawable)
        }

        override fun onClick(v: View) {
            val adapter = adapterRef.get() ?: return
            val pos = bindingAdapterPosition
            // The favorite button also routes its clicks here, but only clicks whose view id
            // matches the cell's own id dispatch. NO_POSITION is skipped because the holder has no
            // valid adapter position then.
            if (pos != RecyclerView.NO_POSITION && v.id == itemView.id) {
                adapter.dispatchItemClick(pos)
            }
        }
    }

    companion object {
        private const val VIEW_TYPE_ITEM_NORMAL = 1

        /**
         * Builds the placeholder view that NativeAdInjector puts into each ad slot.
         */
        private fun createLoadingItem(context: Context): NativeAdView2 {
            return NativeAdView2(context).apply {
                setLayoutResource(R.layout.nativeAdItem)
            }
        }
    }
}
