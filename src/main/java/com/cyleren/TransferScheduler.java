package com.cyleren;

/**
 * Decides when the next throughput test may run.
 */
public class TransferScheduler {
  public final long minGapMs;
  private long lastRunMs = Long.MIN_VALUE;

  public TransferScheduler(long minGapMs) {
    this.minGapMs = minGapMs;
  }

  public synchronized boolean mayRun(long nowMs) {
    if (lastRunMs != Long.MIN_VALUE && nowMs - lastRunMs < minGapMs) {
      return false;
    }
    lastRunMs = nowMs;
    return true;
  }
}
