package com.garlano.mytunerlib.cellinfo.flows;

/**
 * Member-less abstract base; subclasses define all behaviour.
 */
public abstract class CellActionBase {}
