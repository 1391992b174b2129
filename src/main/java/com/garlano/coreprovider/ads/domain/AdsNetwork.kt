package com.garlano.coreprovider.ads.domain

/** A network in an order of networks is named by its configuration's nickname. */
typealias AdsNetwork = String
