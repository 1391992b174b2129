/*
 * Declares an empty final subclass of RequestBase that adds no members.
 */
package com.garlano.mytunerlib.cache;

import com.garlano.mytunerlib.request.RequestBase;

public final class CacheStore extends RequestBase {}
