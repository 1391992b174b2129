package com.zalrobex.weplansdk

import com.zalrobex.weplansdk.init.WeplanSdkException

interface WeplanSdkCallback {
    fun onSdkError(error: WeplanSdkException)
    fun onSdkInit()
}
