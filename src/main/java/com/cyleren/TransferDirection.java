package com.cyleren;

/**
 * Which way a throughput test moves data.
 */
public enum TransferDirection {
  DOWNLOAD,
  UPLOAD
}
