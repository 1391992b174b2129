/*
 * Empty Strategy subtype; TimedEvent returns one shared instance of it as its strategy.
 */
package com.garlano.mytunerlib.model.prefs;

import com.garlano.mytunerlib.core.model2.base.Strategy;

public final class ReportEvent extends Strategy {
}
