package com.cyleren;

/**
 * How often a throughput test reports progress and checks that the transfer still runs, in ms.
 */
public final class TransferConfig {
  public final long reportIntervalMs;
  public final long checkIntervalMs;

  public TransferConfig(long reportIntervalMs, long checkIntervalMs) {
    this.reportIntervalMs = reportIntervalMs;
    this.checkIntervalMs = checkIntervalMs;
  }
}
