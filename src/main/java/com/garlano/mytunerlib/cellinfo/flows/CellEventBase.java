package com.garlano.mytunerlib.cellinfo.flows;

/**
 * Empty abstract supertype with no fields or methods.
 */
public abstract class CellEventBase {}
