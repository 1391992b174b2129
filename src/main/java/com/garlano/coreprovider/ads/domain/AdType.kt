package com.garlano.coreprovider.ads.domain

/** The app's name for [AdContent]. */
typealias AdType = AdContent
