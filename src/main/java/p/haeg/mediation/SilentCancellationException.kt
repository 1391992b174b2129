package p.haeg.mediation

import java.util.concurrent.CancellationException

/** Cancels a time-limit timer without finishing the watch (the ad's screen went away on its own). */
class SilentCancellationException : CancellationException("cancelled silently")
