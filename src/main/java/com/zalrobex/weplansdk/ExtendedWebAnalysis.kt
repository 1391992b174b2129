package com.zalrobex.weplansdk

import android.graphics.Bitmap

interface ExtendedWebAnalysis {
    val snapshot: Bitmap?
}
