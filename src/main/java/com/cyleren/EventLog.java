package com.cyleren;

import java.util.ArrayList;
import java.util.List;

/**
 * The events of a test, in order, each with an optional detail.
 */
public class EventLog {
  public final List<String> entries = new ArrayList<>();

  public synchronized void log(String event, Object detail) {
    entries.add(detail == null ? event : event + ":" + detail);
  }
}
