package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.controller.data.cell.CellSdk
import com.zalrobex.utils.date.WeplanDate

interface CallDimension {
    val date: WeplanDate
    val callStatus: CallStatus
    val cell: CellSdk

}
