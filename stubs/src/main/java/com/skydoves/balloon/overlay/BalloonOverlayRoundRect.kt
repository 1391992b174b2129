// Stand-in for com.skydoves:balloon's BalloonOverlayRoundRect: the corner radii of the overlay's
// highlight around the anchor.
package com.skydoves.balloon.overlay

data class BalloonOverlayRoundRect(val radiusX: Float, val radiusY: Float)
