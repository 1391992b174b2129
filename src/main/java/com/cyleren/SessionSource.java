package com.cyleren;

/**
 * Gives the id of the current session.
 */
public interface SessionSource {
  String getSessionId();
}
