/*
 * Drives a pair of grid/list menu items as a two-state toggle. Tapping either item swaps both
 * icons and tells the listener which mode was chosen, while refresh only redraws the icons, for
 * showing a state without reporting a change.
 */
package com.tordato.countryradios.screens.common.listingtype;

import com.tordato.countryradios.R;

import android.view.MenuItem;

import com.tordato.countryradios.ImageIds;

public final class ListingTypeToggle {

    public final MenuItem gridItem;

    public final MenuItem listItem;

    /**
     * Optional; when null, taps still update the icons but nobody is told.
     */
    public ListingTypeListener listener;

    public interface ListingTypeListener {
        void onListingTypeChanged(boolean isListSelected);
    }

    /**
     * The first argument is treated as the grid item and the second as the list item, and both
     * click handlers are installed here.
     */
    public ListingTypeToggle(MenuItem item, MenuItem menuItem) {
        this.gridItem = item;
        this.listItem = menuItem;
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem menuItem) {
                return ListingTypeToggle.onGridItemClick(ListingTypeToggle.this, menuItem);
            }
        });
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem menuItem) {
                return ListingTypeToggle.onListItemClick(ListingTypeToggle.this, menuItem);
            }
        });
    }

    public static final boolean onGridItemClick(ListingTypeToggle toggle, MenuItem it) {
        toggle.updateSelection(false);
        // Returning true marks the menu click as handled.
        return true;
    }

    public static final boolean onListItemClick(ListingTypeToggle toggle, MenuItem it) {
        toggle.updateSelection(true);
        return true;
    }

    /**
     * Exactly one of the two items shows its selected icon at any time.
     */
    public final void updateIcons(boolean isListSelected) {
        if (isListSelected) {
            this.gridItem.setIcon(R.drawable.ic_grid_unselected);
            this.listItem.setIcon(R.drawable.ic_list_selected);
        } else {
            this.gridItem.setIcon(R.drawable.ic_grid_selected);
            this.listItem.setIcon(R.drawable.ic_list_unselected);
        }
    }

    /**
     * Icons change before the listener runs, so the listener sees the menu already in the new
     * state.
     */
    public final void updateSelection(boolean isListSelected) {
        updateIcons(isListSelected);
        ListingTypeListener currentListener = this.listener;
        if (currentListener != null) {
            currentListener.onListingTypeChanged(isListSelected);
        }
    }

    /**
     * Unlike updateSelection, this never calls the listener.
     */
    public final void refresh(boolean isListSelected) {
        updateIcons(isListSelected);
    }

    public final void setListener(ListingTypeListener listingTypeListener) {
        this.listener = listingTypeListener;
    }
}
