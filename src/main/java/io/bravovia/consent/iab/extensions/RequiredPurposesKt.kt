/*
 * Checks a TcfString against three fixed purposes by passing them all, spread as varargs, to
 * isPurposesAccepted.
 */
package io.bravovia.consent.iab.extensions

import io.bravovia.consent.iab.models.TcfPurpose
import io.bravovia.consent.iab.models.TcfString

private val requiredPurposes = arrayOf(
    TcfPurpose.STORE_INFORMATION,
    TcfPurpose.MARKET_RESEARCH,
    TcfPurpose.DEVELOP_AND_IMPROVE_PRODUCTS
)

fun TcfString.hasRequiredPurposes(): Boolean = isPurposesAccepted(*requiredPurposes)
