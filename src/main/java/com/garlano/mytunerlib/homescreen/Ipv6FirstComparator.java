package com.garlano.mytunerlib.homescreen;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/** Orders IPv6 addresses before other addresses. */
public final class Ipv6FirstComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        // Arguments are passed in reverse order. A null argument counts as not IPv6 rather than
        // throwing.
        return ComparisonsKt.compareValues((InetAddress) second instanceof Inet6Address, (InetAddress) first instanceof Inet6Address);
    }
}
