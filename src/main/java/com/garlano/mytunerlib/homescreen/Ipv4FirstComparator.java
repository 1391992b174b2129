package com.garlano.mytunerlib.homescreen;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/** Orders IPv4 addresses before other addresses. */
public final class Ipv4FirstComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        // Arguments are passed in reverse order. A null argument counts as not IPv4 rather than
        // throwing.
        return ComparisonsKt.compareValues((InetAddress) second instanceof Inet4Address, (InetAddress) first instanceof Inet4Address);
    }
}
