package com.cyleren;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts a result record to and from JSON; the fields every record carries are read here.
 */
public abstract class JsonCodec {
  public abstract Object toJson(Object o);

  public abstract Object fromJson(Object o);

  /** The fields common to every record, as read from JSON. */
  public static final class CommonFields extends Record {
    public CommonFields(long id, long taskId, String taskName, String jobType, String endpoint, long timestamp) {
      super(id, taskId, taskName, jobType, endpoint, timestamp);
    }
  }

  public static CommonFields readCommonFields(JSONObject json) throws JSONException {
    return new CommonFields(json.getLong("id"), json.getLong("task_id"), json.getString("task_name"),
      json.getString("job_type"), json.getString("endpoint"), json.getLong("time_of_result"));
  }

  public static JSONObject writeCommonFields(Record record) throws JSONException {
    JSONObject json = new JSONObject();
    json.put("id", record.id);
    json.put("task_id", record.taskId);
    json.put("task_name", record.taskName);
    json.put("job_type", record.jobType);
    json.put("endpoint", record.endpoint);
    json.put("time_of_result", record.timestamp);
    return json;
  }
}
