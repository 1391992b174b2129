/*
 * Forwards each enrichData call, with its callback unchanged, to a Base64MetaDataEnricher that
 * this delegate owns.
 */
package p.haeg.mediation

class DataEnricherDelegate : DataEnricher {

    val enricher = Base64MetaDataEnricher()

    override fun enrichData(params: AdPayload, dataEnricherCallback: EnrichCallback) {
        enricher.enrich(params, dataEnricherCallback)
    }

}
