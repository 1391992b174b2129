/*
 * Shows RegionWithStationsCount items as cards holding the region name and a formatted station
 * count, and forwards taps to an optional OnRegionClickListener. Each view holder reaches the
 * adapter only through a weak reference, so a tap after the adapter is released does nothing.
 * setRegions swaps the whole list, reporting removal of every old row and then insertion of every
 * new one.
 */
package com.tordato.countryradios.screens.regions;

import com.tordato.countryradios.R;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garlano.android.WeakReferences;
import android.view.LayoutInflater;
import com.garlano.ituner.repositories.model.RegionWithStationsCount;
import com.tordato.countryradios.databinding.ImageTwoTextCardBinding;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class RegionsAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty, so getItemCount is 0 until setRegions runs; elements are cast to
     * RegionWithStationsCount when read.
     */
    public List regions = CollectionsKt.emptyList();
    public OnRegionClickListener listener;

    public static final class RegionViewHolder extends RecyclerView.ViewHolder {

        public final ImageTwoTextCardBinding binding;
        public final WeakReference adapterRef;

        public RegionViewHolder(ImageTwoTextCardBinding binding, WeakReference adapterRef) {
            super(binding.getRoot());
            this.binding = binding;
            this.adapterRef = adapterRef;

            itemView.setOnClickListener(view -> onItemClick(this, view));
        }

        public static final void onItemClick(RegionViewHolder viewHolder, View view) {
            // -1 means the holder is no longer tied to a row, for example while it is being
            // removed, so the tap is dropped instead of indexing the list.
            if (viewHolder.getBindingAdapterPosition() != -1) {
                Object adapterRef = viewHolder.adapterRef.get();
                if (adapterRef == null) return;
                RegionsAdapter adapter = (RegionsAdapter) adapterRef;

                // The position is read at tap time, so it matches the current regions list even
                // after rows have moved.
                int position = viewHolder.getBindingAdapterPosition();
                OnRegionClickListener onRegionClickListener = adapter.getListener();
                if (onRegionClickListener != null) {
                    onRegionClickListener.onRegionClick((RegionWithStationsCount) RegionsAdapter.getRegions(adapter).get(position), position);
                }
            }
        }

        public final void bind(RegionWithStationsCount region) {
            binding.subtitle.setText(region.getName());
            // The count is turned into text and placed in the stations_count format for the title,
            // while the region name goes into the subtitle.
            binding.title.setText(itemView.getContext().getString(R.string.stations_count, String.valueOf(region.getStationsCount())));
        }
    }

    public static final List getRegions(RegionsAdapter adapter) {
        return adapter.regions;
    }

    public final OnRegionClickListener getListener() {
        return listener;
    }

    @Override
    public RegionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageTwoTextCardBinding binding = ImageTwoTextCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new RegionViewHolder(binding, WeakReferences.create(this));
    }

    public void bindRegion(RegionViewHolder holder, int position) {
        holder.bind((RegionWithStationsCount) regions.get(position));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRegion((RegionViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return regions.size();
    }

    public final void setRegions(List newRegions) {
        // The old size must be reported before the field is replaced. For example, 3 old regions
        // and 5 new ones give a removal of range (0, 3) and then an insertion of range (0, 5).
        notifyItemRangeRemoved(0, this.regions.size());
        this.regions = newRegions;
        notifyItemRangeInserted(0, newRegions.size());
    }

    public final void setListener(OnRegionClickListener listener) {
        this.listener = listener;
    }

    public interface OnRegionClickListener {
        void onRegionClick(RegionWithStationsCount region, int position);
    }
}
