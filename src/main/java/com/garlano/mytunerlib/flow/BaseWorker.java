package com.garlano.mytunerlib.flow;

import com.garlano.mytunerlib.json.parser.KeyListBase;

public abstract class BaseWorker extends KeyListBase {
    /**
     * The int argument is ignored; both constructors pass 0 to KeyListBase.
     */
    public BaseWorker(int i) {
        this();
    }

    public BaseWorker() {
        super(0);
    }
}
