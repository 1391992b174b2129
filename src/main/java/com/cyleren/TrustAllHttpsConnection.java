/*
 * Opens the connection through HttpConnectionFactory, casts it to HttpsURLConnection and installs
 * a TlsSocketFactory before returning it.
 */
package com.cyleren;

import java.net.HttpURLConnection;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;

final public class TrustAllHttpsConnection extends HttpConnectionFactory {
  public TrustAllHttpsConnection(HttpRequestSpec src) {
    super(src);
  }

  @Override
  public final HttpURLConnection openConnection() {
    // The cast throws ClassCastException if the superclass returns a connection that is not HTTPS.
    HttpsURLConnection conn =
      (HttpsURLConnection) super.openConnection();

    try {
      // If creating the factory fails with one of the listed exceptions, the connection is
      // returned with its existing socket factory.
      conn.setSSLSocketFactory(new TlsSocketFactory());
    } catch (
      NullPointerException
        | NoSuchAlgorithmException
        | KeyManagementException e) {}

    return conn;
  }

}
