/*
 * Holds references to the views of one native ad layout; only the root is required, and every
 * other slot may be null.
 */
package com.garlano.coreprovider.ads.natives.data

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

internal data class NativeAdViewBindings(
    val root: ViewGroup,
    val iconFrame: ViewGroup?,
    val iconView: ImageView?,
    val mediaViewContainer: ViewGroup?,
    val headlineView: TextView?,
    val callToActionView: View?,
    val priceView: TextView?,
)
