/*
 * Shows a list of named items with their station counts as inflated image-and-text cards, and
 * reports taps to an optional listener with the tapped item and its position. Each view holder
 * reaches back to the adapter through a weak reference to look up the current item at click time,
 * so taps always use the list as it is now rather than the one present at bind time.
 */
package com.tordato.countryradios.screens.common.adapters.simple;

import com.tordato.countryradios.R;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garlano.android.WeakReferences;
import android.view.LayoutInflater;
import com.tordato.countryradios.StringIds;
import com.tordato.countryradios.databinding.ImageTextCardBinding;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SimpleListAdapter extends RecyclerView.Adapter {
    /**
     * May be null, in which case taps are ignored.
     */
    public ItemClickListener listener;

    /**
     * Starts as an empty list, never null, and is replaced as a whole by setItems.
     */
    public List<SimpleItemWithCount> items;

    public static final class SimpleViewHolder extends RecyclerView.ViewHolder {

        public final ImageTextCardBinding binding;

        /**
         * Weak, so a holder does not keep the adapter alive; once the adapter is collected, taps
         * do nothing.
         */
        public final WeakReference<SimpleListAdapter> adapterRef;

        public SimpleViewHolder(ImageTextCardBinding imageTextCardBinding, WeakReference<SimpleListAdapter> adapterRef) {
            super(imageTextCardBinding.getRoot());
            this.binding = imageTextCardBinding;
            this.adapterRef = adapterRef;
            SimpleViewHolder holder = this;
            this.itemView.setOnClickListener(view -> onItemClick(holder, view));
        }

        public static final void onItemClick(SimpleViewHolder holder, View view) {
            // NO_POSITION (-1) means the holder no longer maps to an item, for example right after
            // its item was removed, so the tap is dropped instead of indexing the list with -1.
            if (holder.getBindingAdapterPosition() != -1) {
                SimpleListAdapter adapter = holder.adapterRef.get();
                if (adapter != null) {
                    int pos = holder.getBindingAdapterPosition();
                    SimpleListAdapter.ItemClickListener listener = adapter.getListener();
                    if (listener != null) {
                        listener.onItemClick((SimpleItemWithCount) SimpleListAdapter.getItems(adapter).get(pos), pos);
                    }
                }
            }
        }

        public final void bind(SimpleItemWithCount item) {
            // The item's name goes into the subtitle view, while the formatted count goes into the
            // title view.
            this.binding.subtitle.setText(item.getName());
            this.binding.title.setText(this.itemView.getContext().getString(R.string.stations_count_format, String.valueOf(item.getStationsCount())));
        }
    }

    public interface ItemClickListener {
        void onItemClick(SimpleItemWithCount simpleItemWithCount, int position);
    }

    public SimpleListAdapter(ItemClickListener listener) {
        this.listener = listener;
        this.items = CollectionsKt.emptyList();
    }

    public static final List getItems(SimpleListAdapter adapter) {
        return adapter.items;
    }

    public final ItemClickListener getListener() {
        return this.listener;
    }

    /**
     * Announces the removal of every old row and then the insertion of every new one, so the list
     * is fully redrawn with no diffing. The caller's list is stored by reference, so later changes
     * made to it are not announced to the RecyclerView.
     */
    public final void setItems(List<SimpleItemWithCount> newItems) {
        notifyItemRangeRemoved(0, this.items.size());
        this.items = newItems;
        notifyItemRangeInserted(0, newItems.size());
    }

    public void bindItem(SimpleViewHolder holder, int position) {
        holder.bind(this.items.get(position));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ImageTextCardBinding binding = ImageTextCardBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        // Each holder gets its own weak reference to this adapter.
        return new SimpleViewHolder(binding, WeakReferences.create(this));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SimpleViewHolder) holder, position);
    }
}
