package com.garlano.coreprovider.ads.appopen

interface AppOpenShowListener {
    fun onShown()
    fun onDismiss()
    fun onShowFailed(message: String)
}
