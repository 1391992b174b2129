package com.cyleren;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the throughput samples of a test, in kbit/s.
 */
public class ThroughputSampler {
  public final List<Long> samples = new ArrayList<>();

  public synchronized void sample(TransferResult result) {
    samples.add(result.getKbps());
  }
}
