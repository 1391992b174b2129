/*
 * Holds one SessionSource, set at construction in a public final field.
 */
package com.cyleren;

public final class SessionHolder {

  public final SessionSource source;

  public SessionHolder(
    SessionSource source) {
    this.source = source;
  }
}
