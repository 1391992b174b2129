package com.garlano.mytunerlib.data;

/**
 * Shared singleton provider with no members.
 */
public final class NoOpCallback implements ProviderSource {
    public static final NoOpCallback INSTANCE = new NoOpCallback();
}
