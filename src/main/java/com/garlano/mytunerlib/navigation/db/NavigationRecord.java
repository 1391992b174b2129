package com.garlano.mytunerlib.navigation.db;

import com.garlano.mytunerlib.core.model2.base.Strategy;

/**
 * Declares no members of its own beyond those inherited from Strategy.
 */
public final class NavigationRecord extends Strategy {
}
