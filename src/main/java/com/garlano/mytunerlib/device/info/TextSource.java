/*
 * Abstract base over KeyList whose subclasses supply a text value; both constructors pass 0 to
 * KeyList.
 */
package com.garlano.mytunerlib.device.info;

import com.garlano.mytunerlib.location.settings.KeyList;

public abstract class TextSource extends KeyList {

    public TextSource() {
        super(0);
    }

    public TextSource(int ignored) {
        this();
    }

    public abstract String getText();
}
