package com.cyleren;

import java.io.IOException;
import java.nio.channels.DatagramChannel;

/**
 * A UDP test: owns the channel its sessions send on and logs the socket's events.
 */
public class DatagramTest {
  public DatagramChannel channel;
  public final EventLog events;

  public DatagramTest(EventLog events) {
    this.events = events;
  }

  /** Receives the socket's errors for the test it belongs to. */
  public static class SocketListener {
    public final DatagramTest outer;
    public IOException lastError;

    public SocketListener(DatagramTest outer) {
      this.outer = outer;
    }

    public void onError(IOException e) {
      this.lastError = e;
      outer.events.log("SOCKET_ERROR", e.getMessage());
    }
  }
}
