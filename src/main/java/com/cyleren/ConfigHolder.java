/*
 * Holds one Config, annotated non-null, in a public final field.
 */
package com.cyleren;

import org.jetbrains.annotations.NotNull;

public final class ConfigHolder {

    @NotNull
    public final Config config;

    public ConfigHolder(@NotNull Config config) {
        this.config = config;
    }
}
