package com.mibefen.sdk.engine.listeners

import android.app.Activity
import android.app.Dialog
import com.mibefen.sdk.engine.AdSdk

/** Hears when a rewarded ad is put on screen, in an activity or a dialog. */
interface AHRewardedAdDisplayListener {
    fun onRewardedAdDisplayedByActivity(activity: Activity, adNetwork: AdSdk, adUnitId: String)
    fun onRewardedAdDisplayedByDialog(dialog: Dialog, adNetwork: AdSdk, adUnitId: String)
}
