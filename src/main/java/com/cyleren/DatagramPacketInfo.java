package com.cyleren;

/**
 * One UDP packet of a test: its sequence number, size and when it was sent.
 */
public final class DatagramPacketInfo {
  public final int sequence;
  public final int size;
  public final long sentAtMs;

  public DatagramPacketInfo(int sequence, int size, long sentAtMs) {
    this.sequence = sequence;
    this.size = size;
    this.sentAtMs = sentAtMs;
  }
}
