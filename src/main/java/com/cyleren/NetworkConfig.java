package com.cyleren;

/**
 * A scheduled task of the SDK: its id and name, the job that runs it and whether a stop was asked.
 */
public class NetworkConfig {
  public final long id;
  public final String name;
  public Object job;
  private volatile boolean stopRequested;

  public NetworkConfig(long id, String name) {
    this.id = id;
    this.name = name;
  }

  public boolean isStopRequested() {
    return stopRequested;
  }

  public void setStopRequested(boolean stopRequested) {
    this.stopRequested = stopRequested;
  }

  public String describe() {
    return "Task(id=" + id + ", name=" + name + ", stopRequested=" + stopRequested + ")";
  }
}
