package p.haeg.mediation

/** A task the SDK's scheduler runs. */
fun interface SchedulerTask : Runnable
