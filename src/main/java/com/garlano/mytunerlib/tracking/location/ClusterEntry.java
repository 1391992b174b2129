/*
 * Subclass of Strategy that declares no members of its own.
 */
package com.garlano.mytunerlib.tracking.location;

import com.garlano.mytunerlib.core.model2.base.Strategy;

public final class ClusterEntry extends Strategy {}
