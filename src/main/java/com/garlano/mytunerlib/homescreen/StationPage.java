package com.garlano.mytunerlib.homescreen;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the list it is given, without copying it.
 */
public final class StationPage {
    public final List items;

    public StationPage(ArrayList items) {
        this.items = items;
    }
}
