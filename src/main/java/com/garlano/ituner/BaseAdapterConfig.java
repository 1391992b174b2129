/*
 * Declares an empty abstract base class with no fields or methods.
 */
package com.garlano.ituner;

public abstract class BaseAdapterConfig {
}
