/*
 * Declares a final class with no fields, methods or behaviour.
 */
package com.garlano.mytunerlib.homescreen;

public final class EmptyPlaceholder {
}
