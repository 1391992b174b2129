/*
 * Renders one dashboard section as a header plus a vertical stack of rows, built by hand inside a
 * single RecyclerView holder. bindSection sets the header text and passes the item list to
 * bindItems, which clears the container and inflates one layout per ListItem subtype. Each row's
 * text comes from the item's resolvable strings and status helpers. Rows are added to
 * itemsContainer in list order, with a separator view between neighbours.
 */
package p.haeg.mediation

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.mibefen.sdk.R

class AdInfoViewHolder(private val root: LinearLayout) : RecyclerView.ViewHolder(root) {

    /**
     * Nullable, so a root layout without tv_header just skips the header text; the lookup runs
     * once on first use and is cached by lazy.
     */
    private val headerView: TextView? by lazy {
        root.findViewById(R.id.tv_header)
    }
    /**
     * Non-null lookup, so the layout passed as root must contain ll_items or the first bind fails.
     */
    private val itemsContainer: LinearLayout by lazy {
        root.findViewById(R.id.ll_items)
    }

    fun bindSection(section: DashboardSection) {
        headerView?.text = section.header.resolve(root.context)
        bindItems(section.items)
    }

    private fun bindItems(items: List<ListItem>) {
        // Holders are recycled and rebound, so the old rows are removed first; without this each
        // bind would append a second copy of the section. An empty list leaves the container
        // empty.
        itemsContainer.removeAllViews()
        val inflater = LayoutInflater.from(root.context)

        items.forEachIndexed { index, item ->
            val context = root.context
            when (item) {
                is ListItem.AdFormatHeader -> {
                    // Inflated against root for its layout params but with attachToRoot false, so
                    // the view is added to itemsContainer below rather than to root; every branch
                    // follows this pattern.
                    val headerView =
                        inflater.inflate(R.layout.ad_format_header, root, false)
                    val headerText =
                        headerView.findViewById<TextView>(R.id.tv_ad_format_header)
                    headerText.text = item.adFormat.toString()
                    itemsContainer.addView(headerView)
                }

                is ListItem.AdFormatItem -> {
                    val view = inflater.inflate(R.layout.label_value_item, root, false)
                    val labelView = view.findViewById<TextView>(R.id.tv_label)
                    val valueView = view.findViewById<TextView>(R.id.tv_value)

                    // Uses the same label/value row layout as LabelValueItem, but both texts come
                    // from the ad format status, and its icon is drawn at the right end of the
                    // value text.
                    labelView.text = item.adFormatStatus.getIntegrationStatusText().resolve(context)
                    valueView.text = item.adFormatStatus.getAdLoadStatusText().resolve(context)
                    val loadDrawable = ContextCompat.getDrawable(context, item.adFormatStatus.getIconRes())
                    valueView.setCompoundDrawablesWithIntrinsicBounds(null, null, loadDrawable, null)

                    itemsContainer.addView(view)
                }

                is ListItem.AdFormatUnitIDs -> {
                    val view = inflater.inflate(R.layout.ad_unit_ids_item, root, false)
                    val labelView = view.findViewById<TextView>(R.id.tv_label)
                    val valueView = view.findViewById<TextView>(R.id.tv_value)

                    labelView.text = context.getString(R.string.ah_ad_unit_ids)
                    valueView.text = item.getDisplayText(context)

                    itemsContainer.addView(view)
                }

                is ListItem.LabelValueItem -> {
                    val view = inflater.inflate(R.layout.label_value_item, root, false)
                    val labelView = view.findViewById<TextView>(R.id.tv_label)
                    val valueView = view.findViewById<TextView>(R.id.tv_value)

                    labelView.text = item.label.resolve(context)
                    valueView.text = item.value.resolve(context)

                    itemsContainer.addView(view)
                }

                is ListItem.AdNetworkItem -> {
                    val view = inflater.inflate(R.layout.ad_network_item, root, false)
                    val netNameView = view.findViewById<TextView>(R.id.tv_network_name)
                    val netSDKVersionView = view.findViewById<TextView>(R.id.tv_sdk_version)
                    val supportedSdkRangeView =
                        view.findViewById<TextView>(R.id.tv_supported_sdk_versions)
                    val interstitialTimeLimitView =
                        view.findViewById<TextView>(R.id.tv_interstitial_time_limit)
                    val rewardedTimeLimitView =
                        view.findViewById<TextView>(R.id.tv_rewarded_time_limit)
                    val statusView = view.findViewById<TextView>(R.id.tv_status)

                    netNameView.text = item.name
                    netSDKVersionView.text =
                        context.getString(R.string.ah_sdk_version_arg, item.sdkVersion)
                    supportedSdkRangeView.text = context.getString(
                        R.string.ah_supported_sdk_versions_arg,
                        item.supportedVersionRange
                    )

                    // The view is hidden when the limit is null or empty; its text is still set
                    // below, so the row holds a formatted string either way.
                    interstitialTimeLimitView.isVisible = item.interstitialTimeLimit.isNullOrEmpty().not()

                    interstitialTimeLimitView.text = context.getString(
                        R.string.ah_interstitial_time_limit_arg,
                        item.interstitialTimeLimit
                    )

                    rewardedTimeLimitView.isVisible = item.rewardedTimeLimit.isNullOrEmpty().not()

                    rewardedTimeLimitView.text = context.getString(
                        R.string.ah_rewarded_time_limit_arg,
                        item.rewardedTimeLimit
                    )

                    // The status colour and its wording both come from item.status, through
                    // getStatusColor and getStatusText.
                    statusView.setTextColor(getStatusColor(item.status, context))
                    statusView.text = context.getString(
                        R.string.ah_status_arg,
                        getStatusText(item.status, context)
                    )

                    itemsContainer.addView(view)
                }
            }
            // Separators go only between rows: three items give two separators, and one item gives
            // none.
            if (index != items.lastIndex) {
                itemsContainer.addView(
                    LayoutInflater.from(root.context).inflate(
                        R.layout.separator, root, false
                    )
                )
            }
        }
    }
}
