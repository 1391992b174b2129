/*
 * Single shared KeyListBase instance; the constructor passes 0 to the base.
 */
package com.garlano.mytunerlib.network.radio;

import com.garlano.mytunerlib.json.parser.KeyListBase;

public final class DefaultSettings extends KeyListBase {

    public static final DefaultSettings instance = new DefaultSettings();

    public DefaultSettings() {
        super(0);
    }
}
