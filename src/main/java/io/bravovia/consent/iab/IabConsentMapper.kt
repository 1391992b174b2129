package io.bravovia.consent.iab

import io.bravovia.consent.iab.extensions.hasRequiredPurposes
import io.bravovia.consent.iab.models.TcfString
import io.bravovia.consent.models.ConsentData
import io.bravovia.consent.models.ConsentSource

/** Utility methods for reading IAB consent strings. */
object IabConsentMapper {
  /**
   * Parses a [TcfString] into a [ConsentData].
   *
   * @param consent IAB TC string.
   *
   * @return The collection consent parsed from [consent].
   *
   * @see ConsentData
   */
  @Suppress("MemberVisibilityCanBePrivate")
  fun fromTcfString(consent: TcfString): ConsentData =
    ConsentData(consent.lastUpdated, consent.hasRequiredPurposes(), consent.iabString, ConsentSource.IAB)

  /**
   * Parses a TC string into a [ConsentData].
   *
   * @param value Encoded string to parse.
   *
   * @return The collection consent parsed from [value].
   *
   * @see TcfString
   * @see fromTcfString
   * @see ConsentData
   */
  fun fromString(value: String): ConsentData = fromTcfString(TcfString(value))
}
