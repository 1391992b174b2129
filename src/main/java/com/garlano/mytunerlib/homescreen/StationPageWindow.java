package com.garlano.mytunerlib.homescreen;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the items, offset and limit as passed; the offset and limit are not range-checked.
 */
public final class StationPageWindow {
    public final List items;

    public final int offset;

    public final int limit;


    public StationPageWindow(ArrayList items, int offset, int limit) {
        this.items = items;
        this.offset = offset;
        this.limit = limit;
    }
}
