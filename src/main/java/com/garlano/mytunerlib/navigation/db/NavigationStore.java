/*
 * Declares an empty final subclass of Strategy that adds no members.
 */
package com.garlano.mytunerlib.navigation.db;

import com.garlano.mytunerlib.core.model2.base.Strategy;

public final class NavigationStore extends Strategy {}
