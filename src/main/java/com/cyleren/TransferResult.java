package com.cyleren;

/**
 * A throughput test's result so far: time to first byte, bytes and the duration they took.
 */
public final class TransferResult {
  public long timeToFirstByteMs = -1;
  private long durationMs;
  private long bytes;

  public long getDurationMs() { return durationMs; }

  public void setDurationMs(long durationMs) { this.durationMs = durationMs; }

  public long getBytes() { return bytes; }

  public void setBytes(long bytes) { this.bytes = bytes; }

  /** Throughput in kbit/s, 0 before any time passed. */
  public long getKbps() {
    return durationMs <= 0 ? 0 : bytes * 8 / durationMs;
  }
}
