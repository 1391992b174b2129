/*
 * Base for datagram test sessions that share one DatagramChannel. The constructor derives a send
 * timeout from the settings, creates the session's own single-thread scheduler and marks the
 * session running. Subclasses decide through canSend whether to send, and enqueue appends packets
 * to pendingItems. Nothing here creates that list, so a subclass must assign it before enqueue is
 * called. close closes the channel and routes an IOException to the listener.
 */
package com.cyleren;

import android.os.Looper;

import java.io.IOException;
import java.nio.channels.DatagramChannel;
import java.nio.channels.spi.AbstractInterruptibleChannel;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class DatagramSession {
  public final DatagramTest.SocketListener listener;
  public final SessionCallbacks callbacks;
  public final Reporter reporter;
  public final DatagramChannel channel;
  public final DatagramSettings settings;
  public final ScheduledExecutorService executor;
  public AtomicBoolean running;
  public final long timeoutMs;
  public ArrayList<DatagramPacketInfo> pendingItems;

  public DatagramSession(
    DatagramSettings settings, DatagramChannel channel, DatagramTest.SocketListener listener,
    SessionCallbacks callbacks, Reporter reporter) {
    this.listener = listener;
    this.callbacks = callbacks;
    this.reporter = reporter;
    this.settings = settings;
    this.channel = channel;
    this.executor = Executors.newSingleThreadScheduledExecutor();
    this.running = new AtomicBoolean(true);
    int headerSize =
      settings.headerSize;
    long millisToTransfer = 0;
    // Example: header 20, payload 980, 50 packets and bitrate 1000 give 1000 * 400 / 1000 = 400,
    // so the timeout is 400 * 1.2 + 5000 = 5480 ms; a bitrate of zero or less gives 5000 ms.
    if (settings.targetBitrate > 0) {
      millisToTransfer = (headerSize
        + settings.payloadSize) *
        (settings.packetCount * 8)
        / settings.targetBitrate;
    }
    // Expected transfer time plus 20 % and a fixed 5 s margin
    this.timeoutMs = (long) (millisToTransfer * 1.2F + 5000.0F);
  }

  public final void close() {
    Thread.currentThread().getId();
    Looper.myLooper();
    Looper.getMainLooper();
    if (channel != null) {
      try {
        DatagramTest.SocketListener channelListener = listener;
        AbstractInterruptibleChannel outputChannel = channelListener.outer.channel;
        // SOCKET_CLOSED is logged only while the listener's outer channel is still open; a null
        // channel skips the whole close.
        if (outputChannel != null && outputChannel.isOpen()) {
          channelListener.outer.events.log(
            "SOCKET_CLOSED",
            null);
        }
        channel.disconnect();
        channel.close();
      } catch (IOException e) {
        listener.onError(e);
      }
    }
  }

  public abstract boolean canSend();

  public void enqueue(DatagramPacketInfo packets) {
    pendingItems.add(packets);
  }
}
