package com.tordato.topsmenu

import android.app.Application
import com.tordato.topsmenu.data.TopsMenuSdkLauncher
import com.tordato.topsmenu.data.TopsMenuSdkManager

object TopsMenuSdk {
    fun create(application: Application): TopsMenuSdkLauncher = TopsMenuSdkManager(application)
}
