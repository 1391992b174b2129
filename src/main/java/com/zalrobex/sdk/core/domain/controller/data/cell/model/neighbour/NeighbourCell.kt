/*
 * Models one neighbouring radio cell as a sealed hierarchy with one subclass per technology (NR,
 * LTE, WCDMA, GSM) and a singleton fallback for anything that doesn't fit. The companion's create
 * picks the subclass by checking the identity and signal objects together. The companion also
 * moves whole lists to and from JSON through a parser that is built on first use and uses the
 * shared listType token.
 */
package com.zalrobex.sdk.core.domain.controller.data.cell.model.neighbour

import com.zalrobex.weplansdk.CellData
import com.zalrobex.weplansdk.CellIdentity
import com.zalrobex.weplansdk.CellSignal
import com.zalrobex.weplansdk.CellType
import com.zalrobex.weplansdk.GsmCellIdentityInfo
import com.zalrobex.weplansdk.GsmCellSignalInfo
import com.zalrobex.weplansdk.GsonFactory
import com.zalrobex.weplansdk.JsonParser2
import com.zalrobex.weplansdk.LteCellIdentityInfo
import com.zalrobex.weplansdk.LteCellSignalInfo
import com.zalrobex.weplansdk.NrCellIdentityInfo
import com.zalrobex.weplansdk.NrCellSignalInfo
import com.zalrobex.weplansdk.WcdmaCellIdentityInfo
import com.zalrobex.weplansdk.WcdmaCellSignalInfo
import com.google.gson.reflect.TypeToken

/**
 * Holds the cell identity, optional signal info of the same technology, and optional cell data.
 * Subclasses narrow the identity and signal parameters to a single technology.
 */
sealed class NeighbourCell(
    val identity: CellIdentity,
    val secondaryIdentity: CellSignal?,
    private val signal: CellData?
) {

    /**
     * Singleton with no signal info or cell data. create returns it whenever the identity and
     * signal types don't form a matching pair.
     */
    object UnknownCell : NeighbourCell(CellIdentity.Unknown, null, null) {
        override val type: CellType
            get() = CellType.UNKNOWN
    }

    class NrCell(
        identity: NrCellIdentityInfo,
        secondaryIdentity: NrCellSignalInfo?,
        signal: CellData?
    ) : NeighbourCell(identity, secondaryIdentity, signal) {
        override val type: CellType
            get() = CellType.NR
    }

    class LteCell(
        identity: LteCellIdentityInfo,
        secondaryIdentity: LteCellSignalInfo?,
        signal: CellData?
    ) : NeighbourCell(identity, secondaryIdentity, signal) {
        override val type: CellType
            get() = CellType.LTE
    }

    class WcdmaCell(
        identity: WcdmaCellIdentityInfo,
        secondaryIdentity: WcdmaCellSignalInfo?,
        signal: CellData?
    ) : NeighbourCell(identity, secondaryIdentity, signal) {
        override val type: CellType
            get() = CellType.WCDMA
    }

    class GsmCell(
        identity: GsmCellIdentityInfo,
        secondaryIdentity: GsmCellSignalInfo?,
        signal: CellData?
    ) : NeighbourCell(identity, secondaryIdentity, signal) {
        override val type: CellType
            get() = CellType.GSM
    }

    companion object {
        /**
         * The parser is built the first time db is read, not when the class loads.
         */
        private val dbLazy = lazy { GsonFactory.createParser(NeighbourCell::class.java) }
        /**
         * This token is public, so callers can serialize and parse List<NeighbourCell> with the
         * same element type that toJson and fromJson use.
         */
        val listType = object: TypeToken<List<NeighbourCell>>() {}

        private val db: JsonParser2 get() = dbLazy.value

        /**
         * The branches are tried in order. Example: an LteCellIdentityInfo with a null signal
         * gives an LteCell, but the same identity paired with an NrCellSignalInfo matches no
         * branch and yields UnknownCell. The signal argument is passed through unchanged and
         * defaults to null.
         */
        fun create(identity: CellIdentity, secondaryIdentity: CellSignal?, signal: CellData? = null): NeighbourCell {
            return when {
                // The null alternative is what lets the cast to a nullable type succeed when no
                // signal info is given.
                identity is NrCellIdentityInfo && (secondaryIdentity is NrCellSignalInfo || secondaryIdentity == null) -> NrCell(identity, secondaryIdentity as NrCellSignalInfo?, signal)
                identity is LteCellIdentityInfo && (secondaryIdentity is LteCellSignalInfo || secondaryIdentity == null) -> LteCell(identity, secondaryIdentity as LteCellSignalInfo?, signal)
                identity is WcdmaCellIdentityInfo && (secondaryIdentity is WcdmaCellSignalInfo || secondaryIdentity == null) -> WcdmaCell(identity, secondaryIdentity as WcdmaCellSignalInfo?, signal)
                identity is GsmCellIdentityInfo && (secondaryIdentity is GsmCellSignalInfo || secondaryIdentity == null) -> GsmCell(identity, secondaryIdentity as GsmCellSignalInfo?, signal)
                else -> UnknownCell
            }
        }

        /**
         * A null string returns an empty list without calling the parser.
         */
        fun fromJson(json: String?): List<NeighbourCell> {
            return json?.let {
                db.fromJson<List<NeighbourCell>>(it, listType)
            } ?: listOf()
        }

        fun toJson(list: List<NeighbourCell>): String {
            return db.toJson(list, listType)
        }

    }

    /**
     * Each subclass fixes this value with a getter, so it never depends on the constructor
     * arguments.
     */
    abstract val type: CellType

}
