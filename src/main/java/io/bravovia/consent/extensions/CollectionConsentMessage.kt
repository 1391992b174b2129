package io.bravovia.consent.extensions

/** Function that returns the exception message for the IllegalArgumentException thrown if consent was not provided. */
internal object CollectionConsentMessage : () -> String {
  /**
   * Default message for requireCollectionConsent when collection is not allowed.
   */
  override fun invoke(): String = "Data collection consent was required."
}
