package com.garlano.mytunerlib.cellinfo2;

public abstract class CellStateBase2 {}
