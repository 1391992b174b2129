package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.controller.data.cell.CellSdk
import com.zalrobex.utils.date.WeplanDate

interface CallDimension {
    val date: WeplanDate
    val callStatus: CallStatus
    val cell: CellSdk

    object Default : CallDimension {
        override val date: WeplanDate = WeplanDate(0L)
        override val callStatus: CallStatus = CallStatus.Unknown
        override val cell: CellSdk = TODO()
    }
}
