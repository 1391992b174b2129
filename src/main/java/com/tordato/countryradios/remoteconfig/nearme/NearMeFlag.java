package com.tordato.countryradios.remoteconfig.nearme;

/**
 * Where the location popup shows, as remote config's popup_location number names it.
 */
public enum NearMeFlag {
    DO_NOT_SHOW(0),
    SHOW_AT_MAIN_ACTIVITY(1),
    SHOW_AT_TAB_NEAR_ME(2),
    AFTER_PLAY(3);

    private final int value;

    NearMeFlag(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
