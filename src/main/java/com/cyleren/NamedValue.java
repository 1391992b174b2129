/*
 * Contract for a reportable item exposing non-null name and value strings.
 */
package com.cyleren;

import org.jetbrains.annotations.NotNull;

public interface NamedValue extends Reportable {
    @NotNull
    String getName();

    @NotNull
    String getValue();
}
