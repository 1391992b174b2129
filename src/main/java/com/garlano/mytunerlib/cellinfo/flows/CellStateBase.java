package com.garlano.mytunerlib.cellinfo.flows;

/**
 * Abstract base with no members; subclasses add any state.
 */
public abstract class CellStateBase {}
