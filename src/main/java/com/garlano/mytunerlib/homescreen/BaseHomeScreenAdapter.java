/*
 * Abstract TextSource base whose two constructors both end up calling the parent with 0; the int
 * argument of the second one is ignored.
 */
package com.garlano.mytunerlib.homescreen;

import com.garlano.mytunerlib.device.info.TextSource;

public abstract class BaseHomeScreenAdapter extends TextSource {

    public BaseHomeScreenAdapter() {
        super(0);
    }

    public BaseHomeScreenAdapter(int i) {
        this();
    }
}
