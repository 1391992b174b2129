/*
 * Exposes a shared singleton of this AbstractPhase subclass, built by passing 0 to the super
 * constructor.
 */
package com.garlano.mytunerlib.database;

import com.garlano.mytunerlib.database.playerstate.network.connection.AbstractPhase;

public final class DefaultKeyFunction extends AbstractPhase {
    public static final DefaultKeyFunction INSTANCE = new DefaultKeyFunction();

    public DefaultKeyFunction() {
        super(0);
    }
}
