package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import java.util.concurrent.ConcurrentHashMap

/**
 * A singleton responsible for generating and logging debug reports
 * for the available ad networks and their configurations
 */
object AdNetworksDebugger {

    /**
     * Generates and logs the debug report for the supported ad networks.
     *
     * This method constructs a formatted table containing details such as
     * the core SDK version, the supported SDK versions and the status of each
     * ad network and then logs the formatted report.
     */
    internal fun printDebugReport(integratedAdnetworks: ConcurrentHashMap<AdSdk, AdNetworkVersionInfo>) {
        // Sorted by enum name; the LinkedHashMap keeps that order for the table rows.
        val sortedAdapters = integratedAdnetworks
            .entries
            .sortedBy { it.key.name }
            .associate { it.key to it.value }
            .toMap(LinkedHashMap())

        val stringBuilder = buildDebugTable(sortedAdapters)

        ErrorLogger.log(stringBuilder.toString())
    }



    private fun buildDebugTable(sortedAdapters: Map<AdSdk, AdNetworkVersionInfo>): StringBuilder {
        val stringBuilder = StringBuilder()
        // Widths of the network, core version, supported versions and status columns. Each cell is
        // padded to its width before the closing bar.
        val columnWidths = intArrayOf(25, 21, 32, 23)

        // A missing stored config_js shows as an empty string in the header.
        stringBuilder.append(" \n                  \n                         +--------------------------------------------------------------------+\n                         |##########                    MIBEFEN                    ##########|\n                         |##########             AD NETWORKS DEBUGGER               ##########|\n                         |##########             SDK Version - 2.28.0               ##########|\n                         |##########           Config - ${SdkServices.getReportHolder().getString(
            "config_js", "")}, ${SdkServices.getReportHolder().getLong(
            "config_ts")}           ##########|\n                         |##########       Is Debug With Block All - ${MibeFenManager.isBlockAllDebug()}          ##########|\n                         |########## API KEY - ${maskApiKey(ConfigPrefs.getApiKey())} ##########|\n                         +--------------------------------------------------------------------+\n     +--------------------------------------------------------------------------------------------------------+\n     |         NETWORKS        |   Core SDK Version  |      Supported SDK Versions    |        Status         |\n     ----------------------------------------------------------------------------------------------------------")
        for ((k, v) in sortedAdapters) {
            stringBuilder.append("\n     |")
            val line = getNetworkLabel(k)
            appendCell(line, columnWidths[0], stringBuilder)
            appendCell(v.sdkVersion, columnWidths[1], stringBuilder)
            appendCell(v.adapterVersion, columnWidths[2], stringBuilder)
            appendCell(v.adapterStatus.toString(), columnWidths[3], stringBuilder)
        }
        stringBuilder.append("\n     +--------------------------------------------------------------------------------------------------------+\n  ")
        return stringBuilder
    }

    // Only the last characters of the key are shown so the full secret never reaches the log
    private fun maskApiKey(apiKey: String?): String {
        // Keys of four characters or fewer are fully masked, e.g. "abcdef12" becomes "****ef12"
        // and "ab12" becomes "****".
        if (apiKey == null || apiKey.length <= 4) return "****"
        return "****" + apiKey.takeLast(4)
    }

    private fun appendCell(tableItem: String, tableItemLength: Int, stringBuilder: StringBuilder) {
        // Example: width 25 and "ADCOLONY" (8 chars) give offset 8, so 8 spaces, the text, 7
        // spaces plus one, and one more for the odd gap of 17. That totals 25, then "|". Text
        // wider than the column is never cut, so the row grows instead.
        val offset = (tableItemLength - tableItem.length) / 2
        stringBuilder.appendSpaces(offset - 1)
        stringBuilder.append(tableItem)
        stringBuilder.appendSpaces(offset - 2).append(" ")
        val additionalSpaceLength = if ((tableItemLength - tableItem.length) % 2 != 0) 1 else 0
        stringBuilder.append(" ".repeat(additionalSpaceLength)).append("|")
    }

    /**
     * Appends count + 1 spaces and none for a negative count, which is why callers pass offset -
     * 1.
     */
    private fun StringBuilder.appendSpaces(count: Int): StringBuilder {
        if (count >= 0) {
            repeat(count + 1) {
                this.append(" ")
            }
        }
        return this
    }
}
