package com.garlano.mytunerlib.location;

/**
 * Declares no fields or methods, and its instances carry no state.
 */
public final class EmptyMarker {}
