/*
 * Measures one download transfer. The static handler is fed byte counts from received data: on its
 * first call it records the time to first byte and the start time, and on later calls it adds
 * bytes and copies the duration and total into the shared result at most once per report interval.
 * Connection state, the stop flag, timestamps and the result come from the ThroughputTracker base.
 * The first call also schedules one transfer check on the base executor.
 */
package com.cyleren;

import android.content.Context;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Tracks a download transfer: records when data starts to arrive and
 * periodically reports the transfer duration and byte count.
 */
public final class DataTransferTracker extends ThroughputTracker {

  public final Context context;
  public final TelephonyManager telephonyManager;
  public final PermissionChecker permissionChecker;
  public final SdkVersionChecker sdkVersionChecker;
  public final ThroughputSampler sampler;
  public final ThreadFactory threadFactory;
  public final TransferScheduler scheduler;
  public final AtomicBoolean transferStarted = new AtomicBoolean(false);
  public final AtomicBoolean transferStopped = new AtomicBoolean(false);
  public HttpConnectionFactory connectionFactory;

  public DataTransferTracker(
    Context context, TelephonyManager telephonyManager, PermissionChecker permissionChecker,
    long setupTimeoutMs, int cacheSize, TransferConfig bandwidthMeter,
    SdkVersionChecker sdkVersionChecker, ThroughputSampler sampler, TransferScheduler scheduler,
    ThreadFactory threadFactory
  ) {
    super(setupTimeoutMs, cacheSize, bandwidthMeter);
    this.context = context;
    this.telephonyManager = telephonyManager;
    this.permissionChecker = permissionChecker;
    this.sdkVersionChecker = sdkVersionChecker;
    this.sampler = sampler;
    this.threadFactory = threadFactory;
    // The check task is bound to this tracker and to the download direction here, so
    // scheduleTransferCheck always submits the same task instance.
    this.checkTask = new TransferCheckTask(this, TransferDirection.DOWNLOAD);
    this.scheduler = scheduler;
  }

  /**
   * Handles received bytes: on the first data it records the start of the
   * transfer, afterwards it adds the bytes and reports progress once per
   * report interval.
   *
   * @param bytesTransferred The number of bytes transferred.
   */
  public static void onDataTransfer(DataTransferTracker tracker, int bytesTransferred) {
    boolean empty;
    synchronized (tracker) {
      // Only the connection check runs under the tracker's lock. If no connection is registered or
      // the tracker is stopped, the bytes are dropped.
      empty = tracker.connections.isEmpty();
    }
    if (empty || tracker.stopped) {
      return;
    }
    long transferTimeMs = SystemClock.elapsedRealtime();
    // getAndSet lets exactly one caller take the first-data branch, even when calls race. The
    // bytes passed on that first call are not added to the total.
    if (tracker.firstDataSeen.getAndSet(true)) {
      tracker.addBytes(bytesTransferred);
      // Throttle example: with a 1000 ms interval and the last report at 5000, a call at 6001
      // reports, while a call at 5900 only adds bytes.
      if (!tracker.stopped
        && transferTimeMs
          > tracker.getLastReportTime() + tracker.reportIntervalMs) {
        tracker.setLastReportTime(transferTimeMs);
        tracker.result.setDurationMs(transferTimeMs
          - tracker.transferStartTimeMs);
        tracker.result.setBytes(
          tracker.totalBytes);
        tracker.publishProgress();
      }
    } else {
      // Time to first byte is counted from startTimeMs. transferStartTimeMs becomes the base for
      // every later reported duration.
      long afterMs = transferTimeMs - tracker.startTimeMs;
      tracker.result.timeToFirstByteMs = afterMs;
      tracker.transferStartTimeMs = transferTimeMs;
      TransferListener listener = tracker.listener;
      if (listener != null) {
        ((ThroughputTracker.ListenerBridge) listener).onTransferStarted(tracker.result);
      }
      tracker.logEvent("DATA_TRANSFER_STARTED", null);
      tracker.scheduleTransferCheck();
    }
  }

  /**
   * Schedules the transfer check, once.
   */
  public final void scheduleTransferCheck() {
    // The flag keeps repeated first-data events, or later calls, from queuing the check task more
    // than once.
    if (!checkScheduled.getAndSet(true)) {
      executor.schedule(checkTask, checkIntervalMs);
    }
  }
}
