/*
 * A closed set of row models: format headers, format statuses, ad unit ID blocks, network rows and
 * label/value pairs, so a when over ListItem can be exhaustive.
 */
package p.haeg.mediation

import android.content.Context
import com.mibefen.sdk.R
import com.mibefen.sdk.configuration.model.AdapterStatus
import com.mibefen.sdk.engine.adformat.AdFormat

sealed class ListItem {
    data class AdFormatHeader(val adFormat: AdFormat) : ListItem()
    data class AdFormatItem(val adFormatStatus: AdIntegrationStatus) : ListItem()
    data class AdFormatUnitIDs(val unitIDs: List<String>) : ListItem() {
        /**
         * An empty list shows the no-data string resource. Otherwise the IDs are separated by a
         * blank line, so [a, b] gives "a\n\nb".
         */
        fun getDisplayText(context: Context): String {
            return if (unitIDs.isEmpty()) {
                context.getString(R.string.ah_ad_unit_no_data)
            } else {
                unitIDs.joinToString("\n\n")
            }
        }
    }

    data class AdNetworkItem(
        val name: String,
        val sdkVersion: String,
        val supportedVersionRange: String,
        val interstitialTimeLimit: String?,
        val rewardedTimeLimit: String?,
        val status: AdapterStatus
    ) : ListItem()

    data class LabelValueItem(val label: TextSource, val value: TextSource) : ListItem()
}
