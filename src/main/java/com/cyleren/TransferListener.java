package com.cyleren;

/**
 * Told of a throughput test's progress.
 */
public interface TransferListener {
  void onProgress(TransferResult result);
}
