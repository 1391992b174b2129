package com.cyleren;

/**
 * Told when a UDP session has sent its packets or ended with an error.
 */
public interface SessionCallbacks {
  void onSent(DatagramPacketInfo packet);

  void onFinished(Exception error);
}
