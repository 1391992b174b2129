package com.cyleren;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The common part of a throughput test: the open connections, the bytes counted since the first
 * data arrived, the result that grows with them, progress reported once per report interval, and
 * the events of the test.
 */
public abstract class ThroughputTracker {
  public final long setupTimeoutMs;
  public final int cacheSize;
  public final TransferConfig config;
  public final long reportIntervalMs;
  public final long checkIntervalMs;
  public final List<Object> connections = new ArrayList<>();
  public final AtomicBoolean firstDataSeen = new AtomicBoolean(false);
  public final AtomicBoolean checkScheduled = new AtomicBoolean(false);
  public final TransferResult result = new TransferResult();
  public final EventLog events = new EventLog();
  public final TransferExecutor executor = new TransferExecutor();
  public volatile boolean stopped;
  public long startTimeMs;
  public long transferStartTimeMs;
  public long totalBytes;
  public TransferListener listener;
  public Runnable checkTask;
  private long lastReportTime;

  protected ThroughputTracker(long setupTimeoutMs, int cacheSize, TransferConfig config) {
    this.setupTimeoutMs = setupTimeoutMs;
    this.cacheSize = cacheSize;
    this.config = config;
    this.reportIntervalMs = config.reportIntervalMs;
    this.checkIntervalMs = config.checkIntervalMs;
  }

  public synchronized void addConnection(Object connection) {
    connections.add(connection);
  }

  public synchronized void addBytes(int bytes) {
    totalBytes += bytes;
  }

  public long getLastReportTime() {
    return lastReportTime;
  }

  public void setLastReportTime(long time) {
    lastReportTime = time;
  }

  /** Hands the result so far to the listener. */
  public void publishProgress() {
    TransferListener current = listener;
    if (current != null) {
      current.onProgress(result);
    }
  }

  public void logEvent(String event, Object detail) {
    events.log(event, detail);
  }

  /** Tells a listener of a test's start and progress. */
  public static class ListenerBridge implements TransferListener {
    public final List<String> seen = new ArrayList<>();

    public void onTransferStarted(TransferResult result) {
      seen.add("started ttfb=" + result.timeToFirstByteMs);
    }

    @Override
    public void onProgress(TransferResult result) {
      seen.add("progress " + result.getBytes() + " bytes in " + result.getDurationMs() + " ms");
    }
  }
}
