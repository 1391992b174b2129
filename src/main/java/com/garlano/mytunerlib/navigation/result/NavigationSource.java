/*
 * Declares an empty interface with no methods.
 */
package com.garlano.mytunerlib.navigation.result;

public interface NavigationSource {}
