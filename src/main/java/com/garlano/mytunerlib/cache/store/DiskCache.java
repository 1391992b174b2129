/*
 * Declares an empty final subclass of RequestBase that adds no members.
 */
package com.garlano.mytunerlib.cache.store;

import com.garlano.mytunerlib.request.RequestBase;

public final class DiskCache extends RequestBase {}
