/*
 * Pairs an insertion-ordered map with a separate object for synchronizing access.
 */
package com.garlano.mytunerlib.device;

import java.util.LinkedHashMap;

public final class LockedCache {

    public final LinkedHashMap cache = new LinkedHashMap<>();
    public final Object lock = new Object();

}
