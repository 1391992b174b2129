/*
 * KeyListBase subtype with no shared instance, so each construction makes a new object.
 */
package com.garlano.mytunerlib.network.radio;

import com.garlano.mytunerlib.json.parser.KeyListBase;

public final class FallbackHolder extends KeyListBase {

    public FallbackHolder() {
        super(0);
    }
}
