package com.garlano.mytunerlib.data;

/**
 * Marker type with no methods; implementers only carry data.
 */
public interface ProviderSource {}
