package com.garlano.mytunerlib.cellinfo;

/**
 * Abstract base with no members; subclasses supply all behaviour.
 */
public abstract class SourceHolder {}
