/*
 * Empty abstract class; it declares no fields, methods or constructors.
 */
package com.cyleren;

public 
abstract class MarkerBase {
}
