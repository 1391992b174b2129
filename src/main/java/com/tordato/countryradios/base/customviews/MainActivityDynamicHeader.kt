package com.tordato.countryradios.base.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import com.garlano.android.UiUtils
import com.tordato.countryradios.R

/**
 * The header of the main screens: a search field that opens search when tapped, the list/grid
 * selector and the settings button.
 */
class MainActivityDynamicHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    val btnSettings: ImageButton
    val listingType: ListingTypeView
    private val searchField: View

    init {
        UiUtils.inflaterFor(context).inflate(R.layout.main_activity_dynamic_header, this)
        btnSettings = findViewById(R.id.header_settings_button)
        listingType = findViewById(R.id.header_listing_type)
        searchField = findViewById(R.id.header_search_field)
    }

    fun setOnSearchClickListener(listener: OnClickListener?) {
        searchField.setOnClickListener(listener)
    }
}
