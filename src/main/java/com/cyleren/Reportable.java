package com.cyleren;

/**
 * A value that goes into a result report.
 */
public interface Reportable {
}
