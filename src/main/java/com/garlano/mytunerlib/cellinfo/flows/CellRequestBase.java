package com.garlano.mytunerlib.cellinfo.flows;

/**
 * Empty abstract supertype; subclasses supply every member.
 */
public abstract class CellRequestBase {}
