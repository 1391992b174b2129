/*
 * Turns ad network identifiers and adapter states into what a status screen shows: a readable
 * network label, a color value taken from resources, and a localized status string. Each function
 * keeps no state and uses its Context only to look up resources.
 */
package p.haeg.mediation

import android.content.Context
import androidx.core.content.ContextCompat
import com.mibefen.sdk.R
import com.mibefen.sdk.configuration.model.AdapterStatus
import com.mibefen.sdk.engine.AdSdk
import java.util.Locale

/**
 * Four networks get fixed labels. Any other falls back to its display name, upper-cased with
 * Locale.ROOT so the result does not change with the device locale.
 */
fun getNetworkLabel(adSdk: AdSdk): String {
    return when (adSdk) {
        AdSdk.VUNGLE -> "LiftoffMonetize(Vungle)"
        AdSdk.FYBER -> "DTExchange (Fyber)"
        AdSdk.FACEBOOK -> "Meta (Facebook)"
        AdSdk.MYTARGET -> "VK Ad (MyTarget)"
        else -> adSdk.displayName.uppercase(Locale.ROOT)
    }
}

fun getStatusColor(status: AdapterStatus, context: Context): Int {
    // This when has no else branch, so adding an AdapterStatus value stops this function and
    // getStatusText from compiling until both handle it.
    return when (status) {
        AdapterStatus.COMPLETE -> ContextCompat.getColor(context, R.color.ah_success_green)
        AdapterStatus.VERSION_MISMATCH -> ContextCompat.getColor(context, R.color.ah_error_red)
    }
}

fun getStatusText(status: AdapterStatus, context: Context): String {
    return when (status) {
        AdapterStatus.COMPLETE -> context.getString(R.string.ah_complete)
        AdapterStatus.VERSION_MISMATCH -> context.getString(R.string.ah_version_mismatch)
    }
}
