/*
 * Builds the station adapters for the home tab and search screens and attaches each, with a grid
 * layout manager, to a given RecyclerView. Both paths read grid settings from the application's
 * remote config, pass the same column count to the adapter and the layout manager, and install a
 * span-size lookup that asks the adapter how wide each position is. The adapter is returned so the
 * caller can feed it data.
 */
package com.tordato.countryradios.screens.common.adapters;

import com.tordato.countryradios.R;

import android.content.Context;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordato.countryradios.CountryRadiosApplication;
import com.tordato.countryradios.ImageIds;
import com.tordato.countryradios.base.ui.WrapContentGridLayoutManager;
import com.tordato.countryradios.remoteconfig.RemoteConfigController;
import com.tordato.countryradios.screens.home.tabitem.StationAdapter;
import com.tordato.countryradios.screens.search.SearchAdapter;

public final class ListAdapterFactory {

    public static final ListAdapterFactory INSTANCE = new ListAdapterFactory();

    public final StationAdapter createHomeTabAdapter(Context context, RecyclerView rv) {
        // Read at every call, so a newly built adapter reflects the config values current at that
        // moment.
        RemoteConfigController config = CountryRadiosApplication.Companion.getInstance().getRemoteConfig();
        StationAdapter adapter = new StationAdapter(AppCompatResources.getDrawable(context, R.drawable.station_placeholder), config.getGridColumns(), config.getSpanSizeProvider(), config.getColumnProvider(), config.getGridAdapterFactory(), null, 32, null);
        // The span count must equal the column count given to the adapter; otherwise the spans the
        // adapter returns would not fill the rows the layout manager lays out.
        GridLayoutManager gridLayoutManager = new WrapContentGridLayoutManager(context, config.getGridColumns());
        gridLayoutManager.setSpanSizeLookup(new HomeTabSpanSizeLookup(adapter, context));
        // Both adapter and layout manager are set here, so the caller gets a RecyclerView that is
        // ready to display items.
        rv.setAdapter(adapter);
        rv.setLayoutManager(gridLayoutManager);
        return adapter;
    }

    public final SearchAdapter createSearchAdapter(Context context, RecyclerView rv) {
        RemoteConfigController config = CountryRadiosApplication.Companion.getInstance().getRemoteConfig();
        SearchAdapter searchAdapter = new SearchAdapter(AppCompatResources.getDrawable(context, R.drawable.station_placeholder), config.getGridColumns(), config.getSpanSizeProvider(), config.getColumnProvider(), config.getGridAdapterFactory(), null, 32, null);
        GridLayoutManager gridLayoutManager = new WrapContentGridLayoutManager(context, config.getGridColumns());
        // Same wiring as the home tab, differing only in the adapter and lookup types.
        gridLayoutManager.setSpanSizeLookup(new SearchSpanSizeLookup(searchAdapter, context));
        rv.setAdapter(searchAdapter);
        rv.setLayoutManager(gridLayoutManager);
        return searchAdapter;
    }

    /**
     * Forwards every span query to the adapter with the context's Resources at that moment, so
     * column rules that depend on resources or orientation are re-evaluated on each layout pass.
     */
    public static final class HomeTabSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

        /**
         * Strong references held for as long as the layout manager lives, which keeps the adapter
         * and context reachable through it.
         */
        private final StationAdapter adapter;

        private final Context context;

        public HomeTabSpanSizeLookup(StationAdapter adapter, Context context) {
            this.adapter = adapter;
            this.context = context;
        }

        @Override
        public int getSpanSize(int position) {
            return this.adapter.getSpanSize(this.context.getResources(), position);
        }
    }

    /**
     * Mirrors HomeTabSpanSizeLookup for SearchAdapter, because the two adapters share no common
     * type here.
     */
    public static final class SearchSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

        private final SearchAdapter adapter;

        private final Context context;

        public SearchSpanSizeLookup(SearchAdapter adapter, Context context) {
            this.adapter = adapter;
            this.context = context;
        }

        @Override
        public int getSpanSize(int position) {
            return this.adapter.getSpanSize(this.context.getResources(), position);
        }
    }
}
