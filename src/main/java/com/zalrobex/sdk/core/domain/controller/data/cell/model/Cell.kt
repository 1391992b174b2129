/*
 * Models one observed radio cell as a sealed hierarchy, with one subclass per technology (NR, LTE,
 * WCDMA, GSM, CDMA) plus a shared unknown object. Callers build instances through the companion
 * create, which checks the identity type against the connection type and falls back to UnknownCell
 * on any mismatch. Each subclass reports its CellType and may derive a reduced NeighbourCell
 * snapshot from its identity, signal and data, gated on the OS version. The companion also holds
 * one lazily built parser used for both single and list JSON conversion.
 */
package com.zalrobex.sdk.core.domain.controller.data.cell.model

import com.zalrobex.sdk.core.domain.controller.data.cell.model.neighbour.NeighbourCell
import com.zalrobex.sdk.core.repository.identity.device.OSVersionUtils
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.CdmaConnection
import com.zalrobex.weplansdk.CdmaIdentity
import com.zalrobex.weplansdk.CellConnection
import com.zalrobex.weplansdk.CellData
import com.zalrobex.weplansdk.CellIdentity2
import com.zalrobex.weplansdk.CellInfo2
import com.zalrobex.weplansdk.CellType
import com.zalrobex.weplansdk.GsmIdentity
import com.zalrobex.weplansdk.GsmCellIdentityInfo
import com.zalrobex.weplansdk.GsmCellSignalInfo
import com.zalrobex.weplansdk.GsmCellSignalStrength
import com.zalrobex.weplansdk.GsonFactory
import com.zalrobex.weplansdk.LteIdentity
import com.zalrobex.weplansdk.LteCellIdentityInfo
import com.zalrobex.weplansdk.LteCellSignalInfo
import com.zalrobex.weplansdk.LteConnection
import com.zalrobex.weplansdk.NrCellIdentityInfo
import com.zalrobex.weplansdk.NrCellSignalInfo
import com.zalrobex.weplansdk.NrConnection
import com.zalrobex.weplansdk.NrIdentity
import com.zalrobex.weplansdk.WcdmaCellIdentityInfo
import com.zalrobex.weplansdk.WcdmaCellSignalInfo
import com.zalrobex.weplansdk.WcdmaConnection
import com.zalrobex.weplansdk.WcdmaIdentity
import com.google.gson.reflect.TypeToken

sealed class Cell(
    private val identity: CellIdentity2,
    private val connection: CellConnection?,
    private val cellData: CellData?
): CellInfo2 {

    /**
     * Mutable and separate from the connection given to the constructor; getConnection does not
     * read this field.
     */
    var signal: CellConnection? = null

    override val cellId: Long
        get() = getIdentity().cellId

    override fun getIdentity(): CellIdentity2 {
        return identity
    }

    override fun getConnection(): CellConnection? {
        return connection
    }

    /**
     * Never returns null: a missing cellData falls back to CellData.Empty. Because of this,
     * getDate2 and the neighbour builders need no null check.
     */
    fun getCellData(): CellData {
        return cellData ?: CellData.Empty
    }

    abstract fun getNeighbourCell() : NeighbourCell?

    abstract fun getType(): CellType

    /**
     * The date comes from the cell data, so a cell built without data reports whatever date
     * CellData.Empty gives.
     */
    fun getDate2(): WeplanDate {
        return getCellData().getDate()
    }

    internal class NrCell(
        identity: NrIdentity,
        connection: NrConnection?,
        cellData: CellData?
    ) : Cell(identity, connection, cellData) {

        /**
         * Returns null when OSVersionUtils.isGreaterOrEqualThanQ() is false. Otherwise it copies
         * pci and nci plus three signal values into a NeighbourCell.Nr. The casts hold because
         * create builds NrCell only with an NrIdentity and an NrConnection or null.
         */
        override fun getNeighbourCell(): NeighbourCell? {
            return if (OSVersionUtils.isGreaterOrEqualThanQ()) {
                val originalIdentity = this.getIdentity() as NrIdentity
                val identity = NrCellIdentity(
                    pci = originalIdentity.pci,
                    nci = originalIdentity.nci
                )
                // A null connection gives a neighbour that has an identity but no signal part.
                val originalConnection = this.getConnection() as NrConnection?
                val connection = if (originalConnection != null) {
                    NrCellSignal(
                        csiRsrp = originalConnection.csiRsrp,
                        ssRsrp = originalConnection.ssRsrp,
                        timingAdvance = originalConnection.timingAdvance
                    )
                } else null

                NeighbourCell.Nr(identity, connection, getCellData())
            }
            else null
        }

        override fun getType(): CellType {
            return CellType.NR
        }

        class NrCellIdentity(
            override val pci: Int,
            override val nci: Int
        ): NrCellIdentityInfo

        class NrCellSignal(
            override val csiRsrp: Int,
            override val ssRsrp: Int,
            override val timingAdvance: Int
        ): NrCellSignalInfo
    }

    internal class LteCell(
        identity: LteIdentity,
        connection: LteConnection?,
        cellData: CellData?
    ) : Cell(identity, connection, cellData) {

        /**
         * Follows the NR pattern but is gated on isGreaterOrEqualThanNougat, keeping pci and tac
         * from the identity and cqi, rsrp and rsrq from the signal.
         */
        override fun getNeighbourCell(): NeighbourCell? {
            return if (OSVersionUtils.isGreaterOrEqualThanNougat()) {
                val originalIdentity = this.getIdentity() as LteIdentity
                val identity = LteCellIdentity(
                    pci = originalIdentity.pci,
                    tac = originalIdentity.tac
                )
                val originalConnection = this.getConnection() as LteConnection?
                val connection = if (originalConnection != null) {
                    LteCellSignal(
                        cqi = originalConnection.cqi,
                        rsrp = originalConnection.rsrp,
                        rsrq = originalConnection.rsrq
                    )
                } else null

                NeighbourCell.Lte(identity, connection, getCellData())
            }
            else null
        }

        override fun getType(): CellType {
            return CellType.LTE
        }

        class LteCellIdentity(
            override val pci: Int,
            override val tac: Int
        ): LteCellIdentityInfo

        class LteCellSignal(
            override val cqi: Int,
            override val rsrp: Int,
            override val rsrq: Int
        ): LteCellSignalInfo
    }

    internal class WcdmaCell(
        identity: WcdmaIdentity,
        connection: WcdmaConnection?,
        cellData: CellData?
    ): Cell(identity, connection, cellData) {

        /**
         * WCDMA neighbours keep psc and lac, and only rssi from the connection.
         */
        override fun getNeighbourCell(): NeighbourCell? {
            return if (OSVersionUtils.isGreaterOrEqualThanNougat()) {
                val originalIdentity = this.getIdentity() as WcdmaIdentity
                val identity = WcdmaCellIdentity(
                    psc = originalIdentity.psc,
                    lac = originalIdentity.lac
                )
                val originalConnection = this.getConnection() as WcdmaConnection?
                val connection = if (originalConnection != null) {
                    WcdmaCellSignal(
                        rssi = originalConnection.rssi
                    )
                } else null

                NeighbourCell.Wcdma(identity, connection, getCellData())
            }
            else null
        }

        override fun getType(): CellType {
            return CellType.WCDMA
        }

        class WcdmaCellIdentity(
            override val psc: Int,
            override val lac: Int
        ): WcdmaCellIdentityInfo

        class WcdmaCellSignal(
            override val rssi: Int
        ): WcdmaCellSignalInfo
    }

    internal class GsmCell(
        identity: GsmIdentity,
        connection: GsmCellSignalStrength?,
        cellData: CellData?
    ): Cell(identity, connection, cellData) {

        /**
         * GSM neighbours keep arfcn and bsic, and only rssi from the signal strength.
         */
        override fun getNeighbourCell(): NeighbourCell? {
            return if (OSVersionUtils.isGreaterOrEqualThanNougat()) {
                val originalIdentity = this.getIdentity() as GsmIdentity
                val identity = GsmCellIdentity(
                    arfcn = originalIdentity.arfcn,
                    bsic = originalIdentity.bsic
                )
                val originalConnection = this.getConnection() as GsmCellSignalStrength?
                val connection = if (originalConnection != null) {
                    GsmCellSignal(
                            rssi = originalConnection.rssi
                    )
                } else null

                NeighbourCell.Gsm(identity, connection, getCellData())
            }
            else null
        }

        override fun getType(): CellType {
            return CellType.GSM
        }

        class GsmCellIdentity(
            override val arfcn: Int,
            override val bsic: Int
        ): GsmCellIdentityInfo

        class GsmCellSignal(
            override val rssi: Int
        ) : GsmCellSignalInfo
    }

    internal class CdmaCell(
        identity: CdmaIdentity,
        connection: CdmaConnection?,
        cellData: CellData?
    ) : Cell(identity, connection, cellData) {

        /**
         * CDMA cells never produce a neighbour, whatever the OS version.
         */
        override fun getNeighbourCell(): NeighbourCell? {
            return null
        }

        override fun getType(): CellType {
            return CellType.CDMA
        }
    }

    /**
     * A single shared instance, returned by create for any unmatched identity and connection pair.
     * It carries the unknown identity, no connection and empty data.
     */
    internal object UnknownCell: Cell(
        identity = CellIdentity2.Unknown,
        connection = null,
        cellData = CellData.Empty
    ) {
        override fun getNeighbourCell(): NeighbourCell? {
            return null
        }

        override fun getType(): CellType {
            return CellType.UNKNOWN
        }
    }

    /**
     * Uses the same lazily built parser as fromJson and the list methods.
     */
    fun toJson(): String {
        return jsonParser.toJson(this)
    }

    companion object {
        /**
         * Built on the first JSON call and then shared by every Cell instance.
         */
        private val gsonLazy = lazy {
            GsonFactory.createParser(Cell::class.java)
        }

        private val jsonParser
            get() = gsonLazy.value

        /**
         * Carries the generic List<Cell> type, which a plain class literal would lose to erasure,
         * for the two list conversions.
         */
        private val typeToken = object : TypeToken<List<Cell>>() {}

        /**
         * Picks the subclass whose identity type matches and whose connection is null or of the
         * matching type; any other pair yields UnknownCell. For example, an LteIdentity with a
         * WcdmaConnection fails every branch, so the result is UnknownCell and both inputs are
         * dropped. cellData defaults to CellData.Empty, and an explicit null is still stored and
         * later read as Empty by getCellData.
         */
        fun create(
            identity: CellIdentity2,
            connection: CellConnection?,
            cellData: CellData? = CellData.Empty
        ): Cell {
            return when {
                // Branch order only matters if an identity could match several types. In each
                // branch, as? turns a null connection into null, which the nullable constructor
                // parameter accepts.
                identity is NrIdentity &&
                        (connection == null || connection is NrConnection) -> NrCell(identity, connection as? NrConnection, cellData)
                identity is LteIdentity &&
                        (connection == null || connection is LteConnection) -> LteCell(identity, connection as? LteConnection, cellData)
                identity is WcdmaIdentity &&
                        (connection == null || connection is WcdmaConnection) -> WcdmaCell(identity, connection as? WcdmaConnection, cellData)
                identity is GsmIdentity &&
                        (connection == null || connection is GsmCellSignalStrength) -> GsmCell(identity, connection as? GsmCellSignalStrength, cellData)
                identity is CdmaIdentity &&
                        (connection == null || connection is CdmaConnection) -> CdmaCell(identity, connection as? CdmaConnection, cellData)
                else -> UnknownCell
            }
        }

        /**
         * A null string returns null without touching the parser.
         */
        fun fromJson(
            json: String?
        ): Cell? {
            return json?.let {
                jsonParser.fromJson(it)
            }
        }

        fun toJson(list: List<Cell>): String {
            return jsonParser.listToJson(list, typeToken)
        }

        /**
         * A null input string yields an empty list rather than null, so callers can iterate the
         * result directly.
         */
        fun fromJsonList(json: String?): List<Cell> {
            return json?.let {
                jsonParser.listFromJson(it, typeToken)
            } ?: emptyList()
        }
    }
}
