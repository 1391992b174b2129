package com.garlano.player.transport;

import java.util.Locale;

/**
 * Picks the transport for a URL protocol; only http and https are read.
 */
public abstract class TransportFactory {

    public static Transport create(String protocol) {
        String p = protocol == null ? "" : protocol.toLowerCase(Locale.US);
        if (p.equals("http") || p.equals("https")) {
            return new HttpTransport();
        }
        throw new IllegalArgumentException("Unsupported protocol: " + protocol);
    }
}
