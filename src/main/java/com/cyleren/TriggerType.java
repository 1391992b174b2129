package com.cyleren;

/**
 * The device events that can start a task.
 */
public enum TriggerType {
  WIFI_ON,
  WIFI_OFF
}
