package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.features.abnormalads.AbNormalAd
import com.mibefen.sdk.storage.db.entities.DataConvertorAbNormal
import java.util.UUID

/**
 * Checks the stored abnormal-ad row for one impression against the network params, and reports
 * each mismatch through AdErrorTracker.
 */
class AbnormalAdChecker(var adNetworkParams: AdSession?) : AdErrorTracker() {

    /**
     * Shared by every instance: checkAbnormalAd parks params here and checkPendingAd replays them
     * on another instance.
     */
    companion object {
        var pendingParams: AdSession? = null
        var adBlocked = false;
    }

    /**
     * This locks only this instance, so the companion fields are not guarded across instances.
     */
    @Synchronized
    fun checkAbnormalAd(imprUUID: String) {
        // Clears the error flag for this call, so the final info log depends only on this run.
        setHasError(false)
        // While the impression tracker is on and no replay is running, the check is deferred: the
        // params are parked and nothing is counted.
        if (ImpressionTracker.isEnabled() && !adBlocked) {
            pendingParams = adNetworkParams;
            return
        }
        // Counted only after the deferral point, so parked checks are counted once, when replayed.
        CheckRunTracker.onCheckStarted()
        if (adNetworkParams == null) {
            reportError("ABNORMAL_AD -> AdSession are empty!")
            return
        }
        // The prefix is empty when there is no mediator data.
        val prefix = if (adNetworkParams?.mediatorData == null) ""
        else "ABNORMAL_AD -> " + adNetworkParams?.mediatorData?.sdk?.displayName
        setMessage(prefix)


        var lib = " Mediation[${adNetworkParams?.mediatorData?.mediationSdk?.displayName}]";

        // UUID.fromString below throws IllegalArgumentException when imprUUID is malformed, even
        // on the error paths.
        val abnormalAds: List<AbNormalAd> = try {
            PreferenceStore.getDatabase()
                .query(
                    DbQuery(
                        "SELECT * FROM abnormal_table WHERE iuuid=?",
                        arrayOf(imprUUID)
                    ), DataConvertorAbNormal()
                )
        } catch (e: Exception) {
            // The mediation name is appended before reporting, so failure messages carry it.
            message += lib
            val errorMsg = "Problem when querying Abnormal from DB[$e]"
            reportError(errorMsg)
            ImpressionRegistry.finishImpression(UUID.fromString(imprUUID), false, errorMsg)
            return;
        }

        if (abnormalAds.isEmpty()) {
            message += lib

            val errorMsg = "Abnormal is not saved in DB by impressionID[$imprUUID]"
            reportError(errorMsg)
            ImpressionRegistry.finishImpression(UUID.fromString(imprUUID), false, errorMsg)
            return
        }
        // Duplicates are reported, but checking goes on with the first row.
        if (abnormalAds.size > 1) {
            message += lib

            val errorMsg = "Abnormal is not unique in DB by impressionID[$imprUUID] NumberOfAdsInDB[${abnormalAds.size}]"
            reportError(errorMsg)
            ImpressionRegistry.finishImpression(UUID.fromString(imprUUID), true, errorMsg)
        }

        val abnormalAd = abnormalAds.first()

        // Finished as a success here; each later failed rule finishes the same impression again
        // with its error.
        ImpressionRegistry.finishImpression(UUID.fromString(imprUUID), true, null)

        // Shown only for a non-negative class; for example, class 2 gives " ADFC[2]".
        var adfc = if (abnormalAd.ad_format_class >= 0) " ADFC[${abnormalAd.ad_format_class}]" else "";
        var adFormat = AdFormat.valueFrom(abnormalAd.ad_format)
        setMessage(message + "[${abnormalAd.ad_network_ver}, ${adFormat}]$adfc$lib")

        if (adNetworkParams?.mediatorData?.sdk?.id == null
            || abnormalAd.ad_network != adNetworkParams?.mediatorData?.sdk?.id
        ) {
            reportError("Ad network is wrong")
            ImpressionRegistry.finishImpression(UUID.fromString(imprUUID), true, "Ad network is wrong")
        }

        /**
         * Reasons
         * */

        var reason = "Block Reasons[" + abnormalAd.blocked_triggers.joinToString("|") + "]"

        // Every setMessage builds on the current message, so these lines accumulate in order.
        setMessage(message + "$reason ImpUUID[$imprUUID]")

        // Zero and negative display times both count as empty.
        if (abnormalAd.display_time <= 0) {
            reportError("Display time is empty:")
            ImpressionRegistry.finishImpression(UUID.fromString(imprUUID), true, "Display time is empty:")
        }

        AbnormalAdValidator(message).validateAbnormalAd(
            adFormat,
            AdSdk.valueFrom(abnormalAd.ad_network),
            imprUUID,
            abnormalAd
        )

        if (abnormalAd.creative_id.isEmpty()) {
            reportError("Creative ID is empty:")
            ImpressionRegistry.finishImpression(UUID.fromString(imprUUID), true, "Creative ID is empty:")
        } else if (abnormalAd.creative_id.startsWith("AH")) {
            reportError("Incorrect Creative ID [Starts with AH]:")
            ImpressionRegistry.finishImpression(
                UUID.fromString(imprUUID),
                true,
                "Incorrect Creative ID [Starts with AH]:"
            )
        }

        if (abnormalAd.unit_id.isEmpty()) {
            reportError("Unit ID is empty:")
            ImpressionRegistry.finishImpression(UUID.fromString(imprUUID), true, "Unit ID is empty:")
        }

        if (abnormalAd.pimp_id.isEmpty()) {
            reportError("Pimp ID is empty:")
            ImpressionRegistry.finishImpression(UUID.fromString(imprUUID), true, "Pimp ID is empty:")
        }

        if (abnormalAd.ad_network_ver.isEmpty()) {
            reportError("Ad network version is empty:")
            ImpressionRegistry.finishImpression(UUID.fromString(imprUUID), true, "Ad network version is empty:")
        }

        // adBlocked is true only inside a replay from checkPendingAd. A replayed ad must not be
        // closed, while any other ad must be.
        if (adBlocked) {
            if (abnormalAd.closed) {
                reportError("Ad was blocked, but still [abnormalAd.closed] is true")
                ImpressionRegistry.finishImpression(
                    UUID.fromString(imprUUID),
                    true,
                    "Ad was blocked, but still [abnormalAd.closed] is true"
                )
            }
        } else {
            if (!abnormalAd.closed) {
                reportError("Ad was blocked, but still [abnormalAd.closed] is false")
                ImpressionRegistry.finishImpression(
                    UUID.fromString(imprUUID),
                    true,
                    "Ad was blocked, but still [abnormalAd.closed] is false"
                )
            }
        }

        // The info log is written only when no rule above reported an error.
        if (!hasError) {
            logInfo("${LogLevel.CHECKBOX.prefix()}${message}")
        }
    }

    fun checkPendingAd(imprUUID: String) {
        // This is set before the replay so that checkAbnormalAd skips the deferral branch.
        adBlocked = true
        if (pendingParams != null) {
            adNetworkParams = AbnormalAdChecker.pendingParams
            checkAbnormalAd(imprUUID)
            // Reset after the replay so that later calls are deferred again.
            adBlocked = false;
            pendingParams = null
        }
    }

}
