package com.garlano.mytunerlib.location;

/**
 * Declares nothing, so subclasses inherit no state or behaviour from it.
 */
public abstract class BaseLocationSource {}
