/*
 * Declares an empty final subclass of Strategy that adds no members.
 */
package com.garlano.mytunerlib.cache.store;

import com.garlano.mytunerlib.core.model2.base.Strategy;

public final class CacheRecord extends Strategy {}
