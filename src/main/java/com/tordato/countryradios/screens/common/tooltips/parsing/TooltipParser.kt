/*
 * Turns a JSON string into TooltipData values and drops malformed or disabled parts instead of
 * throwing. parseTooltips checks the root "enabled" flag and the "tooltips" array, then passes
 * each object to parseTooltip. parseTooltip validates the fields and calls parseScreenType, which
 * maps the screenType text to a TooltipKind and reads home-tab query parameters through
 * android.net.Uri.
 */
package com.tordato.countryradios.screens.common.tooltips.parsing

import android.net.Uri
import com.tordato.countryradios.screens.common.tooltips.parsing.TooltipData.HighlightHomeTab
import com.tordato.countryradios.screens.common.tooltips.parsing.TooltipData.HighlightMenuFavorites
import com.tordato.countryradios.screens.common.tooltips.parsing.TooltipData.HighlightMenuPodcasts
import com.tordato.countryradios.screens.common.tooltips.parsing.TooltipData.HighlightPreferences
import com.tordato.countryradios.screens.common.tooltips.parsing.TooltipData.TooltipKind
import com.tordato.countryradios.screens.common.tooltips.parsing.TooltipData.Unknown
import org.json.JSONObject

object TooltipParser {

    /**
     * The same empty result is returned on every failure path of parseTooltips.
     */
    val emptyList: List<TooltipData> = emptyList()

    private inline fun readTabKey(uri: Uri): String? = uri.getQueryParameter("tab_key")

    /**
     * The Lazy overloads read the value on demand, so a query parameter is only looked up if the
     * earlier choices came back null.
     */
    private inline fun Lazy<String?>.readTabKey(): String? = value

    private inline fun readTabName(uri: Uri): String? = uri.getQueryParameter("tab_name")

    private inline fun Lazy<String?>.readTabName(): String? = value

    private inline fun readTabPosition(uri: Uri): Int? = uri.getQueryParameter("tab_position")?.toIntOrNull()

    private inline fun Lazy<Int?>.readTabPosition(): Int? = value

    fun parseTooltips(json: String): List<TooltipData> {
        // Invalid JSON becomes null here and leads to an empty list, not an exception.
        val rootOrNull: JSONObject? = runCatching { JSONObject(json) }.getOrNull()
        rootOrNull ?: return emptyList

        // A missing root "enabled" flag counts as false, so nothing is returned.
        if (rootOrNull.optBoolean("enabled", false).not()) return emptyList

        val arrayOrNull = rootOrNull.optJSONArray("tooltips")
        arrayOrNull ?: return emptyList

        return buildList {
            for (i in 0 until arrayOrNull.length()) {
                // Entries that are not objects, or that parseTooltip rejects, are skipped; the
                // rest keep their array order.
                val entryOrNull = arrayOrNull.optJSONObject(i)
                val item = entryOrNull?.let(TooltipParser::parseTooltip)
                if (item != null) {
                    add(item)
                }
            }
        }
    }

    fun parseScreenType(screenType: String): TooltipKind {
        // Matching ignores case, but the Uri below is parsed from the original string, so the
        // parameter names stay case-sensitive.
        return when (screenType.lowercase()) {
            "podcasts" -> HighlightMenuPodcasts
            "favorites" -> HighlightMenuFavorites
            "preferences" -> HighlightPreferences
            else -> {
                when {
                    screenType.lowercase().startsWith("home") -> {
                        // For example, "home?tab_name=News" parses to a query with tab_name "News"
                        // and yields HighlightHomeTab.ofName("News").
                        val uri = Uri.parse(screenType)
                        val tabKey = lazy { readTabKey(uri) }
                        val tabName = lazy { readTabName(uri) }
                        val tabPosition = lazy { readTabPosition(uri) }

                        // Key is tried first, then name, then position; a tab_position that is not
                        // an integer counts as absent. Plain "home" with no parameters gives
                        // Unknown, not a HighlightHomeTab.
                        tabKey.readTabKey()?.let(HighlightHomeTab::ofKey)
                            ?: tabName.readTabName()?.let(HighlightHomeTab::ofName)
                            ?: tabPosition.readTabPosition()?.let(HighlightHomeTab::ofPosition)
                            ?: Unknown
                    }
                    else -> Unknown
                }
            }
        }
    }

    fun parseTooltip(json: JSONObject): TooltipData? {
        // Each entry needs its own "enabled" set to true.
        if (json.optBoolean("enabled", false).not()) return null

        val message = json.optString("message", "")
        if (message.isBlank()) return null

        // A missing or negative session number rejects the entry; 0 is accepted.
        val showOnSessionNumber = json.optInt("sessionNumber", -1)
        if (showOnSessionNumber < 0) return null

        // A missing screenType becomes "" and then Unknown, and the tooltip is still kept.
        val screenType = parseScreenType(json.optString("screenType", ""))

        // enabled is always true, because disabled entries returned null above.
        return TooltipData(
            enabled = true,
            message = message,
            showOnSessionNumber = showOnSessionNumber,
            screenType = screenType,
        )
    }
}
