/*
 * Lists a fixed pair of categories, top by genre and top by country, as small cards labelled
 * through WorldCategoryLabels. Each holder remembers the category it was last bound to and, on
 * tap, passes it to the Function1 callback given to the constructor. Holders reach the adapter
 * through a weak reference, so taps after the adapter is released are ignored.
 */
package com.tordato.countryradios.screens.world;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import android.view.LayoutInflater;
import com.tordato.countryradios.databinding.ImageTextCardSmallBinding;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class WorldListAdapter extends RecyclerView.Adapter {

    public final Function1 onItemClick;
    /**
     * This order fixes the positions: 0 is TOP_BY_GENRE and 1 is TOP_BY_COUNTRY, and getItemCount
     * is always 2.
     */
    public final List items = CollectionsKt.listOf(WorldCategory.TOP_BY_GENRE, WorldCategory.TOP_BY_COUNTRY);

    public static final class WorldViewHolder extends RecyclerView.ViewHolder {
        public final ImageTextCardSmallBinding binding;
        /**
         * Remains UNDEFINED until bind runs, and taps are ignored while it does.
         */
        public WorldCategory category = WorldCategory.UNDEFINED;

        public WorldViewHolder(ImageTextCardSmallBinding binding, WeakReference adapterRef) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(view -> onItemClick(this, adapterRef, view));
        }

        public static final void onItemClick(WorldViewHolder viewHolder, WeakReference adapterRef, View view) {
            // A tap is ignored when the holder has no row (-1) or has not been bound. The category
            // comes from the holder itself rather than from items by position.
            if (viewHolder.getBindingAdapterPosition() != -1 && viewHolder.category != WorldCategory.UNDEFINED) {
                Object adapterRef2 = adapterRef.get();
                if (adapterRef2 == null) return;

                WorldListAdapter adapter = (WorldListAdapter) adapterRef2;
                Function1 onItemClick = WorldListAdapter.getOnItemClick(adapter);
                // The constructor accepts a null callback, and in that case the tap invokes
                // nothing.
                if (onItemClick == null) return;
                onItemClick.invoke(viewHolder.category);
            }
        }

        public final void bind(WorldCategory category) {
            this.category = category;
            binding.title.setText(WorldCategoryLabels.getLabel(category, binding.getRoot().getContext()));
        }
    }

    public WorldListAdapter(Function1 onItemClick) {
        this.onItemClick = onItemClick;
    }

    public static final Function1 getOnItemClick(WorldListAdapter adapter) {
        return adapter.onItemClick;
    }

    @Override
    public WorldViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageTextCardSmallBinding binding = ImageTextCardSmallBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new WorldViewHolder(binding, new WeakReference(this));
    }

    public void bindItem(WorldViewHolder holder, int position) {
        holder.bind((WorldCategory) items.get(position));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((WorldViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
