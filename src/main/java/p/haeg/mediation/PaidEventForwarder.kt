/*
 * Sits in a Google Mobile Ads paid-event listener slot. Construction captures the current listener
 * through listenerProvider and installs this forwarder via listenerConsumer. Each paid event
 * becomes a JSON revenue record and is then passed to the captured listener on the main thread.
 */
package p.haeg.mediation

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Reports the ad value of a specific ad impression and forwards it to the original listener.
 */

internal class PaidEventForwarder(
    private var listenerProvider: (() -> OnPaidEventListener?)?,
    private var listenerConsumer: ((OnPaidEventListener?) -> Unit)?,
    private val scope: CoroutineScope?,
    private var eventBus: EventBus?,
    private var syncer: RevenueTracker? = null
) : OnPaidEventListener {

    private var paidListener: OnPaidEventListener? = listenerProvider?.invoke()

    init {
        listenerConsumer?.invoke(this)
    }

    fun notifyCreated(created: Boolean) {
        syncer?.emitCreated(created)
    }

    fun clear() {
        listenerProvider = null
        listenerConsumer = null
        paidListener = null
        eventBus = null
        syncer?.stop()
        syncer = null
    }

    override fun onPaidEvent(adValue: AdValue) {
        JsonUtils.runSafely {
            val json = JSONObject()
            // valueMicros is in millionths of the currency unit, so 2500000 becomes 2.5.
            json.put("revenue", adValue.valueMicros.toDouble() / 1000000)
            json.put("currency", adValue.currencyCode)
            json.put("precision", adValue.precisionType.toString())
            syncer?.emitRevenue(json)
                ?: run {
                    eventBus?.emit(AdEvent.ON_REVENUE_EXTRACTED, json)
                }

            scope?.launch(Dispatchers.Main) {
                paidListener?.onPaidEvent(adValue)
            }?.invokeOnCompletion {
                if (syncer == null) {
                    listenerConsumer?.invoke(paidListener)
                    clear()
                }
            }
        }
    }
}
