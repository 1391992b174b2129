package com.cyleren;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

/**
 * Opens the connection that a request spec describes, with its method and timeouts set.
 */
public class HttpConnectionFactory {
  public final HttpRequestSpec spec;

  public HttpConnectionFactory(HttpRequestSpec spec) {
    this.spec = spec;
  }

  public HttpURLConnection openConnection() {
    try {
      HttpURLConnection connection = (HttpURLConnection) new URL(spec.url).openConnection();
      connection.setRequestMethod(spec.method);
      connection.setConnectTimeout(spec.connectTimeoutMs);
      connection.setReadTimeout(spec.readTimeoutMs);
      return connection;
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
