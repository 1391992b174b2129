/*
 * Builds a TcfString from ConsentData, returning null if construction throws.
 */
package io.bravovia.consent.iab.extensions

import io.bravovia.consent.iab.models.TcfString
import io.bravovia.consent.models.ConsentData

fun ConsentData.toTcfString(): TcfString? = runCatching { TcfString(this) }.getOrNull()
