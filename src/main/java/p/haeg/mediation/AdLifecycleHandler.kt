package p.haeg.mediation

/** A feature of one ad that listens to its events: it fills the list of events it handles, which its owner registers. */
interface AdLifecycleHandler {
    val eventsData: MutableList<EventBusParams<*>>

    fun fillEventsData()
}
