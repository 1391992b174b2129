package com.cyleren;

/**
 * Receives a test's reportable results.
 */
public interface Reporter {
  void report(Reportable result);
}
