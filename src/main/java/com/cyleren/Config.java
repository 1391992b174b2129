package com.cyleren;

/**
 * The SDK's configuration: the client key as the host passed it and the configuration's revision.
 */
public final class Config {
  public final String clientKey;
  public final int revision;

  public Config(String clientKey, int revision) {
    this.clientKey = clientKey;
    this.revision = revision;
  }
}
