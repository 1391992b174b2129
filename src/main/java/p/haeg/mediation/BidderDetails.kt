/*
 * Holds a chooser and a bidder UUID, and its factory method always returns null.
 */
package p.haeg.mediation

internal class BidderDetails(
    val detailsTypeChooser: DetailsTypeChooser?,
    val bidderUUID: String
) : BidderFactory {

    override fun createAdData(adNetworkParams: AdSession): AdAdapter? {
        return null
    }
}
