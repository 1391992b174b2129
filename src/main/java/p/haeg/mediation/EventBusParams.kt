/*
 * Pairs an event with a callback that clearCallback drops.
 */
package p.haeg.mediation

data class EventBusParams<T>(val event: AdEvent, var callback: ((T) -> Unit)?) {
    fun clearCallback() {
        callback = null
    }
}
