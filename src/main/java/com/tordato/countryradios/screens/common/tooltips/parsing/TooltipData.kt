/*
 * Holds one tooltip's settings and a kind that says which screen element it points at. The kind is
 * a sealed interface: HighlightHomeTab picks a home tab by key, name or position, and the data
 * objects cover fixed menu entries and an unmatched value. preferenceKey builds a storage key
 * string from that kind.
 */
package com.tordato.countryradios.screens.common.tooltips.parsing

data class TooltipData(
    val enabled: Boolean,
    val message: String,
    val showOnSessionNumber: Int,
    val screenType: TooltipKind,
) {

    val preferenceKey: String
        get() {
            // Unknown yields an empty string, not a bare "pref_key_tooltip_" key.
            if (screenType == Unknown) return ""

            val subKey = when (screenType) {
                is HighlightHomeTab -> {
                    // Key wins over name, and name over position. For example,
                    // HighlightHomeTab("news", "News", 2) gives "pref_key_tooltip_home_key_news",
                    // and all three null gives "pref_key_tooltip_home".
                    when {
                        screenType.tabKey != null -> "home_key_${screenType.tabKey}"
                        screenType.tabName != null -> "home_name_${screenType.tabName}"
                        screenType.tabPosition != null -> "home_pos_${screenType.tabPosition}"
                        else -> "home"
                    }
                }
                HighlightMenuPodcasts -> "podcasts"
                HighlightMenuFavorites -> "favorites"
                HighlightPreferences -> "preferences"
                // The early return already covers this branch; it is listed so the when over the
                // sealed interface stays exhaustive.
                Unknown -> ""
            }
            return "pref_key_tooltip_$subKey"
        }

    sealed interface TooltipKind

    data class HighlightHomeTab(
        val tabKey: String?,
        val tabName: String?,
        val tabPosition: Int?,
    ): TooltipKind {
        /**
         * Each factory sets exactly one identifier and leaves the other two null.
         */
        companion object HighlightHomeTabFactory {

            fun ofKey(tabKey: String): HighlightHomeTab = HighlightHomeTab(tabKey = tabKey, tabName = null, tabPosition = null)

            fun ofName(tabName: String): HighlightHomeTab = HighlightHomeTab(tabKey = null, tabName = tabName, tabPosition = null)

            fun ofPosition(tabPosition: Int): HighlightHomeTab = HighlightHomeTab(tabKey = null, tabName = null, tabPosition = tabPosition)
        }
    }

    data object HighlightMenuPodcasts : TooltipKind

    data object HighlightMenuFavorites : TooltipKind

    data object HighlightPreferences : TooltipKind

    data object Unknown : TooltipKind
}
