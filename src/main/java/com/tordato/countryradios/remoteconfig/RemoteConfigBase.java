/*
 * Declares an empty abstract class with no members or behavior.
 */
package com.tordato.countryradios.remoteconfig;

public abstract class RemoteConfigBase {
}
