/*
 * Backs a RecyclerView list that mixes data values with native ad entries, all held as ListingItem
 * wrappers in one list whose order matches adapter positions. setItems first releases and drops
 * existing ads, then builds the new list: when GeolocationCache reports locked, the subclass's
 * buildItems lays out the values (and may add ads); otherwise each value is wrapped as a plain
 * Item. reload and replaceItems call setItems and then notify the view. View type 0 is reserved
 * for ads, which this class creates and binds, while every other type goes to the subclass hooks.
 */
package com.tordato.countryradios.base.adapters

import com.tordato.countryradios.R

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import com.garlano.ituner.ad.natives.NativeAdView2
import com.garlano.ituner.application.GeolocationCache
import com.garlano.ituner.ui.view.SquareRelativeLayout
import com.tordato.countryradios.ViewIds
import com.tordato.countryradios.base.adapters.utils.ListingItem

abstract class MixedItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Index equals adapter position, and getItemCount is simply its size.
     */
    val items: MutableList<ListingItem> = ArrayList()

    class AdViewHolder(view: View, adSpanRatio: Float) : RecyclerView.ViewHolder(view) {
        val adContainer = view.findViewById<ViewGroup>(R.id.adContainer)
        init {
            // The ratio is 1 / getAdSpanCount, so an ad span of 2 gives 0.5. It is applied only
            // when the inflated root is a SquareRelativeLayout.
            if(view is SquareRelativeLayout)
                view.setRatio(adSpanRatio)
        }

        // Moves the ad view from any previous parent into this holder's container
        fun bind(adView: NativeAdView2) {
            // A View may have only one parent, and addView on an attached view throws
            // IllegalStateException, so the ad is detached from any earlier holder first.
            val parent = adView.parent
            if(parent is ViewGroup)
                parent.removeView(adView)

            adContainer.removeAllViews()
            adContainer.addView(adView, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

            if(adView.isReadyToLoad) {
                adView.loadAd()
            }
        }
    }

    abstract fun getSpanCount(res: Resources): Int

    abstract fun getAdSpanCount(res: Resources): Int

    override fun getItemCount(): Int = items.size

    fun reload(context: Context) {
        setItems(context, getDataItems())
        // Rebuilding from the current data values discards the old ad entries and lets setItems
        // lay them out again.
        notifyItemRangeChanged(0, items.size)
    }

    fun getDataItems(): List<Any> {
        val source = items.filterIsInstance<ListingItem.Item>()
        return source.map { it.value }
    }

    fun getDataAt(position: Int): Any? {
        // Returns null when the position holds an ad.
        return (items[position] as? ListingItem.Item)?.value
    }

    /**
     * The count skips ad entries, so the result is a data index, not an adapter position: for
     * [Item a, Ad, Item b], b gives 1 although it sits at position 2. Returns -1 when absent.
     */
    fun indexOfData(data: Any?): Int {
        var i = 0
        for(it in items) {
            if(it is ListingItem.Item) {
                if(it.value == data)
                    return i
                i++
            }
        }
        return -1
    }

    /**
     * Ads are released but stay in items.
     */
    fun release() {
        destroyAds()
    }

    fun replaceItems(context: Context, newValues: List<Any>) {
        if(items.isNotEmpty()) {
            // Removal must be reported with the old size, before setItems changes the list.
            notifyItemRangeRemoved(0, items.size)
        }
        setItems(context, newValues)
        onDataReplaced()
        notifyItemRangeInserted(0, items.size)
    }

    private fun removeAds() {
        for(listingItem in items) {
            if(listingItem is ListingItem.NativeAdItem)
                listingItem.nativeAd.release()
        }
        // Each ad is released before its entry is dropped.
        items.removeAll { it is ListingItem.NativeAdItem }
    }

    private fun destroyAds() {
        for(listingItem in items) {
            if(listingItem is ListingItem.NativeAdItem)
                listingItem.nativeAd.release()
        }
    }

    private fun setItems(context: Context, newValues: List<Any>) {
        removeAds()
        val list = if(GeolocationCache.instance.isLocked()) {
            buildItems(context, newValues)
        } else newValues.map {
            ListingItem.Item(it)
        }
        items.clear()
        items.addAll(list)
    }

    protected abstract fun tryBindPayloads(holder: RecyclerView.ViewHolder?, position: Int,
                                           payloads: MutableList<Any>): Boolean

    protected abstract fun buildItems(context: Context, values: List<Any>): List<ListingItem>

    abstract fun getOtherViewType(position: Int): Int

    abstract fun createOtherViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    abstract fun bindOtherViewHolder(holder: RecyclerView.ViewHolder, position: Int)

    abstract fun onDataReplaced()

    override fun getItemViewType(position: Int): Int {
        // A subclass view type of 0 would also be built as an AdViewHolder, so getOtherViewType
        // must avoid it.
        return if(items[position] is ListingItem.NativeAdItem)
            0
        else getOtherViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            0 -> {
                val inflater = LayoutInflater.from(parent.context)
                val view = inflater.inflate(R.layout.nativeAdItem, parent, false)
                AdViewHolder(view, 1.0f / getAdSpanCount(parent.resources))
            }
            else -> createOtherViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is AdViewHolder) {
            // The cast holds because AdViewHolder is created only for type 0, which only
            // NativeAdItem positions report.
            val adItem = items[position] as ListingItem.NativeAdItem
            holder.bind(adItem.nativeAd)
        } else {
            bindOtherViewHolder(holder, position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int,
                                  payloads: MutableList<Any>) {
        // Falls back to a full bind whenever the subclass reports that it did not handle the
        // payloads.
        if(!tryBindPayloads(holder, position, payloads)) {
            onBindViewHolder(holder, position)
        }
    }

    fun getSpanSize(res: Resources, position: Int): Int {
        // Ads take getAdSpanCount columns, and every other entry takes getSpanCount.
        return if (items[position] is ListingItem.NativeAdItem) {
            getAdSpanCount(res)
        } else {
            getSpanCount(res)
        }
    }

    companion object

}
