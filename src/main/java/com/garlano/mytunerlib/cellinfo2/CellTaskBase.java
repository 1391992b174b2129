package com.garlano.mytunerlib.cellinfo2;

public abstract class CellTaskBase {}
