package com.cyleren;

/**
 * Checks, one check interval after the first data, that a transfer still moves data: a stopped or
 * stalled transfer is logged as such.
 */
public final class TransferCheckTask implements Runnable {
  public final ThroughputTracker tracker;
  public final TransferDirection direction;
  private long bytesAtLastCheck = -1;

  public TransferCheckTask(ThroughputTracker tracker, TransferDirection direction) {
    this.tracker = tracker;
    this.direction = direction;
  }

  @Override
  public void run() {
    if (tracker.stopped) {
      return;
    }
    long bytes = tracker.totalBytes;
    if (bytes == bytesAtLastCheck) {
      tracker.logEvent("TRANSFER_STALLED", direction.name());
      return;
    }
    bytesAtLastCheck = bytes;
    tracker.executor.schedule(this, tracker.checkIntervalMs);
  }
}
