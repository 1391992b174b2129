package com.garlano.mytunerlib.cellinfo.flows;

/**
 * Abstract base with no members; it serves only as a supertype.
 */
public abstract class CellResultBase {}
