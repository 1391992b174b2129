package com.cyleren;

/**
 * What an HTTP test requests: the URL, the method and the timeouts in milliseconds.
 */
public final class HttpRequestSpec {
  public final String url;
  public final String method;
  public final int connectTimeoutMs;
  public final int readTimeoutMs;

  public HttpRequestSpec(String url, String method, int connectTimeoutMs, int readTimeoutMs) {
    this.url = url;
    this.method = method;
    this.connectTimeoutMs = connectTimeoutMs;
    this.readTimeoutMs = readTimeoutMs;
  }
}
