/*
 * The two consent choices, each carrying the fixed string that getValue returns, for example
 * "opted_in" for OPT_IN.
 */
package com.vungle.ads.internal.privacy;

import org.jetbrains.annotations.NotNull;

public enum ConsentStatus {
    OPT_IN("opted_in"),
    OPT_OUT("opted_out");

    @NotNull
    private final String value;

    private ConsentStatus(String value) {
        this.value = value;
    }

    @NotNull
    public final String getValue() {
        return this.value;
    }
}
