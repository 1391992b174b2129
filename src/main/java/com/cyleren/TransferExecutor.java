package com.cyleren;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs a throughput test's delayed checks on one background thread.
 */
public final class TransferExecutor {
  private final ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();

  public void schedule(Runnable task, long delayMs) {
    service.schedule(task, delayMs, TimeUnit.MILLISECONDS);
  }

  public void shutdown() {
    service.shutdownNow();
  }
}
