package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.controller.data.cell.model.Cell

interface CellEnvironment {
    val primaryCell: Cell
    val primaryFallbackCell: Cell?
    val secondaryCellList: List<Cell>
    val neighbourCellList: List<Cell>
}
