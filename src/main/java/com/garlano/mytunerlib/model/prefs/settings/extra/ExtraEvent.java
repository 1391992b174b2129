/*
 * Empty Strategy subtype that adds no behavior beyond Strategy.
 */
package com.garlano.mytunerlib.model.prefs.settings.extra;

import com.garlano.mytunerlib.core.model2.base.Strategy;

public final class ExtraEvent extends Strategy {
}
