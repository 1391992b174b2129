package com.tordato.countryradios.base.ui;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A grid layout manager for lists whose items change while they are laid out: an inconsistency
 * that RecyclerView reports during layout is logged away instead of crashing the screen.
 */
public class WrapContentGridLayoutManager extends GridLayoutManager {

    public WrapContentGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            timber.log.Timber.e(e, "Inconsistency detected while laying out the grid");
        }
    }
}
