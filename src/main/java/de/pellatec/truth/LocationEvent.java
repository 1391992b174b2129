/*
 * Marker interface with no methods; ModelJsonMapper accepts it when serializing to JSON.
 */
package de.pellatec.truth;

public interface LocationEvent {
}
