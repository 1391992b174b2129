// Stand-in for Firebase Performance's Trace: keeps its start/stop times, attributes and counters locally.
package com.google.firebase.perf.metrics;

import java.util.HashMap;
import java.util.Map;

public class Trace {
    private final String name;
    private long startNanos = -1;
    private long stopNanos = -1;
    private final Map<String, String> attributes = new HashMap<>();
    private final Map<String, Long> metrics = new HashMap<>();

    private Trace(String name) { this.name = name; }

    public static Trace create(String name) { return new Trace(name); }

    public String getName() { return name; }
    public void start() { if (startNanos < 0) startNanos = System.nanoTime(); }
    public void stop() { if (startNanos >= 0 && stopNanos < 0) stopNanos = System.nanoTime(); }
    public boolean isRunning() { return startNanos >= 0 && stopNanos < 0; }
    public void putAttribute(String key, String value) { attributes.put(key, value); }
    public String getAttribute(String key) { return attributes.get(key); }
    public void incrementMetric(String name, long by) { metrics.merge(name, by, Long::sum); }
    public void putMetric(String name, long value) { metrics.put(name, value); }
    public long getLongMetric(String name) { Long v = metrics.get(name); return v == null ? 0 : v; }
}
