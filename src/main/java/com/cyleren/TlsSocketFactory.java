/*
 * SSLSocketFactory that delegates to the socket factory of a default-initialized TLS SSLContext
 * and limits every socket it returns to TLSv1.2. Each createSocket overload passes its arguments
 * straight to the delegate and then applies enableTls12; cipher suite queries are forwarded
 * unchanged.
 */
package com.cyleren;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class TlsSocketFactory extends SSLSocketFactory {

    public final SSLSocketFactory delegate;

    public TlsSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
        // Null key managers, trust managers and random source make init use the platform defaults;
        // failures surface as the declared checked exceptions.
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, null, null);
        delegate = context.getSocketFactory();
    }

    /**
     * setEnabledProtocols replaces the whole protocol list, so an SSL socket can negotiate TLSv1.2
     * and nothing else; it throws IllegalArgumentException if the platform does not support
     * TLSv1.2. Sockets that are not SSLSocket are returned untouched.
     */
    public static Socket enableTls12(Socket socket) {
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(new String[] {"TLSv1.2"});
        }
        return socket;
    }

    @NotNull
    @Override
    public final String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @NotNull
    @Override
    public final String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @NotNull
    @Override
    public final Socket createSocket() throws IOException {
        return enableTls12(delegate.createSocket());
    }

    @NotNull
    @Override
    public final Socket createSocket(@NotNull Socket socket, @NotNull String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an already connected socket; autoClose decides whether closing the TLS
        // socket also closes the underlying one.
        return enableTls12(delegate.createSocket(socket, host, port, autoClose));
    }

    @NotNull
    @Override
    public final Socket createSocket(@NotNull String host, int port) throws IOException {
        return enableTls12(delegate.createSocket(host, port));
    }

    @NotNull
    @Override
    public final Socket createSocket(@NotNull String host, int port, @NotNull InetAddress localHost, int localPort) throws IOException {
        return enableTls12(delegate.createSocket(host, port, localHost, localPort));
    }

    @NotNull
    @Override
    public final Socket createSocket(@NotNull InetAddress host, int port) throws IOException {
        return enableTls12(delegate.createSocket(host, port));
    }

    @NotNull
    @Override
    public final Socket createSocket(@NotNull InetAddress address, int port, @NotNull InetAddress localAddress, int localPort) throws IOException {
        return enableTls12(delegate.createSocket(address, port, localAddress, localPort));
    }
}
