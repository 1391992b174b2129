package io.bravovia.consent.extensions

import android.content.Context
import io.bravovia.consent.ConsentManager
import io.bravovia.consent.models.ConsentData

/**
 * Returns the current consent.
 *
 * @param context Application context.
 * @param lazyMessage A function that returns an exception message for when the consent is null.
 *
 * @throws IllegalArgumentException If the consent is null.
 *
 * @see ConsentManager.get
 */
fun ConsentManager.requireConsentData(
  context: Context,
  lazyMessage: () -> Any = RequiredConsentMessage
): ConsentData = requireNotNull(get(context), lazyMessage)

/**
 * Requires that data collection consent has been obtained.
 *
 * @param context Application context.
 * @param lazyMessage A function that returns an exception message for when consent was not granted.
 *
 * @throws IllegalArgumentException If consent was not granted.
 *
 * @see ConsentManager.canCollectPersonalData
 */
fun ConsentManager.requireCollectionConsent(
  context: Context,
  lazyMessage: () -> Any = CollectionConsentMessage
): Unit = require(canCollectPersonalData(context), lazyMessage)
