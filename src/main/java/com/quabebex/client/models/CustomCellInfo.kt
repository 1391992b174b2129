package com.quabebex.client.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class CustomCellInfo {
    /**
     * Returns whether the cell is registered.
     * @return `true` if registered, or `false` if not.
     */
    abstract val IsRegistered: Boolean

    /**
     * Returns the cell connection status, or null if not provided.
     * @return Cell connection status code, or null.
     */
    abstract val CellConnectionStatus: Int?

    /**
     * Represents LTE (4G) cell information.
     * @param IsRegistered [Boolean] Indicates whether the cell is registered.
     * @param CellConnectionStatus [Int] Status of the LTE cell connection.
     * @param Details [LteDetails] Additional details about the LTE cell.
     */
    @Serializable
    @SerialName("Lte")
    data class Lte(
        override val IsRegistered: Boolean,
        override val CellConnectionStatus: Int?,
        val Details: LteDetails
    ) : CustomCellInfo()

    /**
     * Represents NR (5G) cell information.
     * @param IsRegistered [Boolean] Indicates whether the cell is registered.
     * @param CellConnectionStatus [Int] Status of the NR cell connection.
     * @param Details [NrDetails] Additional details about the NR cell.
     */
    @Serializable
    @SerialName("Nr")
    data class Nr(
        override val IsRegistered: Boolean,
        override val CellConnectionStatus: Int?,
        val Details: NrDetails
    ) : CustomCellInfo()

    /**
     * Represents WCDMA cell information.
     * @param IsRegistered [Boolean] Indicates whether the cell is registered.
     * @param CellConnectionStatus [Int] Status of the WCDMA cell connection.
     * @param Details [WcdmaDetails] Additional details about the WCDMA cell.
     */
    @Serializable
    @SerialName("Wcdma")
    data class Wcdma(
        override val IsRegistered: Boolean,
        override val CellConnectionStatus: Int?,
        val Details: WcdmaDetails
    ) : CustomCellInfo()

    /**
     * Represents GSM cell information.
     * @param IsRegistered [Boolean] Indicates whether the cell is registered.
     * @param CellConnectionStatus [Int] Status of the GSM cell connection.
     * @param Details [GsmDetails] Additional details about the GSM cell.
     */
    @Serializable
    @SerialName("Gsm")
    data class Gsm(
        override val IsRegistered: Boolean,
        override val CellConnectionStatus: Int?,
        val Details: GsmDetails
    ) : CustomCellInfo()
}
