package com.garlano.mytunerlib.cellinfo.flows;

/**
 * Member-less abstract base; it serves only as a supertype.
 */
public abstract class CellListenerBase {}
