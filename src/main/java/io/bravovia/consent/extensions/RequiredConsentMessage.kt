package io.bravovia.consent.extensions

/** Function that returns the exception message for the IllegalArgumentException thrown if consent is null. */
internal object RequiredConsentMessage : () -> String {
  /**
   * Default message for requireConsentData when get returns null.
   */
  override fun invoke(): String = "Consent data was required."
}
