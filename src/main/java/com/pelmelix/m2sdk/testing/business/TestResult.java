package com.pelmelix.m2sdk.testing.business;

import java.util.ArrayList;
import java.util.List;

/**
 * Outcome of a data quality check: passed, or the reasons it failed.
 */
public class TestResult {
    public boolean passed = true;
    public final List<String> failedReasons = new ArrayList<>();
}
