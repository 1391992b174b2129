package io.bravovia.consent.factories

import android.content.Context
import io.bravovia.consent.models.ConsentData
import io.bravovia.consent.models.ConsentRecord
import io.bravovia.identifier.IdentifierManager

/** Factory for [ConsentRecord]. */
object ConsentRecordFactory {
  /**
   * Creates a new consent record.
   *
   * @param context The application context.
   * @param assetKey The asset key the consent is attributed to.
   * @param consent The consent data to attribute.
   *
   * @return The created consent record.
   */
  suspend fun createConsentRecord(
    context: Context,
    assetKey: String,
    consent: ConsentData
  ): ConsentRecord {
    // Suspends until the identifier is fetched, then ties the consent and asset key to that id.
    val bravoviaId = IdentifierManager.fetch(context).id
    return ConsentRecord(assetKey, consent, bravoviaId)
  }
}
