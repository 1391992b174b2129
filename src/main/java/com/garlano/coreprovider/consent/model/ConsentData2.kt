package com.garlano.coreprovider.consent.model

/** The name some listeners use for [ConsentData]. */
typealias ConsentData2 = ConsentData
