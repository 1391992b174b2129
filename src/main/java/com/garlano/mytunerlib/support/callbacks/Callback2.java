/*
 * Marker interface with no methods; ActionCallback and ValueCallback implement it, and
 * CoroutineScopeHolder tells them apart with instanceof.
 */
package com.garlano.mytunerlib.support.callbacks;

public interface Callback2 {}
