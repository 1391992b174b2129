/*
 * Empty abstract class with no members of its own to inherit.
 */
package com.cyleren;

public 
abstract class PlaceholderBase {
}
