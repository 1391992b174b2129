package com.cyleren;

/**
 * A result record of a task's job, with the fields every record carries.
 */
public abstract class Record {
  public final long id;
  public final long taskId;
  public final String taskName;
  public final String jobType;
  public final String endpoint;
  public final long timestamp;

  protected Record(long id, long taskId, String taskName, String jobType, String endpoint, long timestamp) {
    this.id = id;
    this.taskId = taskId;
    this.taskName = taskName;
    this.jobType = jobType;
    this.endpoint = endpoint;
    this.timestamp = timestamp;
  }
}
