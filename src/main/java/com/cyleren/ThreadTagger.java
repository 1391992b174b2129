package com.cyleren;

import android.net.TrafficStats;

/**
 * Tags a thread's sockets so that the SDK's own traffic is told apart in the traffic stats.
 */
public class ThreadTagger {
  public final int tag;

  public ThreadTagger(int tag) {
    this.tag = tag;
  }

  public void tag(Thread thread) {
    TrafficStats.setThreadStatsTag(tag);
  }

  public void untag(Thread thread) {
    TrafficStats.clearThreadStatsTag();
  }
}
