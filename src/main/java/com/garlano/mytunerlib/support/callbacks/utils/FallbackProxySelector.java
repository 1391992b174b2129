/*
 * Passes every call through to another ProxySelector. The one exception is select: when the
 * delegate rejects a URI with IllegalArgumentException, it answers with a direct connection
 * instead of failing.
 */
package com.garlano.mytunerlib.support.callbacks.utils;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class FallbackProxySelector extends ProxySelector {
    public final ProxySelector delegate;

    public FallbackProxySelector(ProxySelector delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void connectFailed(URI uri, SocketAddress address, IOException e) {
        this.delegate.connectFailed(uri, address, e);
    }

    @Override
    public final List<Proxy> select(URI uri) {
        try {
            return this.delegate.select(uri);
        } catch (IllegalArgumentException e) {
            // Proxy.NO_PROXY means connect directly, and the returned list is mutable; exceptions
            // of any other type still propagate to the caller.
            return CollectionsKt.mutableListOf(new Proxy[] { Proxy.NO_PROXY });
        }
    }
}
