package com.cyleren;

/**
 * How a UDP test sends: packet count, payload and header sizes in bytes, and the target bitrate in
 * kbit/s (0 for as fast as possible).
 */
public final class DatagramSettings {
  public final int packetCount;
  public final int payloadSize;
  public final int headerSize;
  public final int targetBitrate;

  public DatagramSettings(int packetCount, int payloadSize, int headerSize, int targetBitrate) {
    this.packetCount = packetCount;
    this.payloadSize = payloadSize;
    this.headerSize = headerSize;
    this.targetBitrate = targetBitrate;
  }
}
