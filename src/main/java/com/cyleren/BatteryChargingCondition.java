package com.cyleren;

import android.content.Intent;
import android.content.IntentFilter;

/**
 * Allows a task only when the battery charging state matches the required
 * charger state: with {@code CONNECTED} the battery must be charging or full,
 * otherwise it must not be.
 */
public final class BatteryChargingCondition extends TaskCondition {

  public final ChargerState monitor;
  public final ContextHolder contextHolder;
  public final ConditionType state;

  public BatteryChargingCondition(
    ChargerState monitor, ContextHolder contextHolder) {
    super(contextHolder);
    this.monitor = monitor;
    this.contextHolder = contextHolder;
    this.state = monitor.toConditionType();
  }

  @Override
  public final ConditionType getState() {
    return this.state;
  }

  @Override
  public final boolean isAllowed(NetworkConfig configuration) {
    ChargerState monitor = this.monitor;
    int status = -1;
    // Battery status 2 is charging, 5 is full
    if (monitor == ChargerState.CONNECTED) {
      IntentFilter filter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
      Intent intent = contextHolder.context.registerReceiver(null, filter);
      if (intent != null) {
        status = intent.getIntExtra("status", -1);
      }
      if (status != 2 && status != 5) {
        return false;
      }
    } else {
      IntentFilter filter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
      Intent intent = contextHolder.context.registerReceiver(null, filter);
      if (intent != null) {
        status = intent.getIntExtra("status", -1);
      }
      if (status == 2 || status == 5) {
        return false;
      }
    }
    return true;
  }
}
