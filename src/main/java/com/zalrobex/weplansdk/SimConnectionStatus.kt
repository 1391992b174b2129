package com.zalrobex.weplansdk

interface SimConnectionStatus {
    val subscriptionType: SubscriptionType
    val simOperatorName: String
    val simOperator: String
    val simCountryIso: String
    val networkOperatorName: String
    val networkOperator: String
    val networkCountryIso: String
    val latestNetworkCountryIso: String
    val preferredNetwork: PreferredNetwork
}
