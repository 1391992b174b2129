package com.tordato.countryradios.screens.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.garlano.ituner.repositories.hometabs.HomeTab
import com.tordato.countryradios.screens.home.favorites.FavoritesTabFragment
import com.tordato.countryradios.screens.home.nearme.NearMeFragment
import com.tordato.countryradios.screens.home.recents.RecentsFragment
import com.tordato.countryradios.screens.home.tabitem.HomeTabItemFragment

/**
 * Adapter for the home tabs [androidx.viewpager2.widget.ViewPager2].
 *
 * Creates one of four fragment types based on tab key:
 * - [RecentsFragment] for the "RECENTS" key
 * - [FavoritesTabFragment] for the "FAVORITES" key
 * - [NearMeFragment] for the "NEAR_ME" key
 * - [HomeTabItemFragment] for everything else
 */
class HomeTabsAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Null until setTabs; itemCount is then 0, so the pager asks for no fragments.
     */
    private var tabs: List<HomeTab>? = null

    /** Returns the tab display title at the given position, or empty if not loaded. */
    fun getTabTitle(position: Int): CharSequence {
        // Null-safe only when no list is set; a position outside a loaded list throws.
        return tabs?.get(position)?.title ?: ""
    }

    /** Returns the tab key at the given position, or empty if not loaded. */
    fun getTabKey(position: Int): String {
        return tabs?.get(position)?.id ?: ""
    }

    /** Updates the tab list and notifies the adapter to rebuild fragments. */
    fun setTabs(tabs: List<HomeTab>?) {
        this.tabs = tabs
        // Together with the stable IDs below, fragments whose key is still present are kept rather
        // than recreated.
        notifyDataSetChanged()
    }

    /**
     * Must agree with getItemId; otherwise the adapter drops or keeps fragments wrongly after
     * setTabs.
     */
    override fun containsItem(itemId: Long): Boolean {
        return tabs?.any { it.id.hashCode().toLong() == itemId } == true
    }

    override fun createFragment(position: Int): Fragment {
        // Safe to force: this is only called for positions below itemCount, which is 0 while tabs
        // is null.
        return when (val tabKey = tabs!![position].id) {
            "RECENTS" -> RecentsFragment()
            "FAVORITES" -> FavoritesTabFragment()
            "NEAR_ME" -> NearMeFragment()
            else -> HomeTabItemFragment.newInstance(tabKey)
        }
    }

    override fun getItemCount(): Int = tabs?.size ?: 0

    /**
     * The key's hash is the stable ID, so two keys with equal hashCode would share an ID.
     */
    override fun getItemId(position: Int): Long =
        requireNotNull(tabs)[position].id.hashCode().toLong()

    /**
     * Returns the index of the first tab that is not "FAVORITES"
     * or "RECENTS", or -1 if no such tab exists.
     */
    fun indexOfFirstRegularTab(): Int {
        // For [RECENTS, FAVORITES, NEAR_ME] this returns 2; for [FAVORITES, RECENTS] it returns
        // -1.
        return tabs?.indexOfFirst {
            it.id != "FAVORITES" && it.id != "RECENTS"
        } ?: -1
    }

    /**
     * Returns the index of the first tab with the given [tabKey], or -1 if not found.
     */
    fun indexOfTabKey(tabKey: String): Int {
        return tabs?.indexOfFirst { it.id == tabKey } ?: -1
    }

    /**
     * Returns the index of the first tab matching the given [predicate], or -1 if not found.
     */
    fun indexOfFirstMatch(predicate: (HomeTab) -> Boolean): Int {
        return tabs?.indexOfFirst(predicate) ?: -1
    }
}
