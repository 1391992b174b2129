package com.pelmelix.m2sdk.core;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Keys of the SDK's stored configuration, each with the name it is stored under.
 */
public enum SdkConfigKey {
    DATA_COLLECTION_ON("sdk_data_collection_on"),
    CROWD_SOURCE_SHARING_ON("sdk_crowd_source_sharing_on"),
    TRANSMITTING("sdk_transmitting"),
    DATA_WIPE_AND_FORGET("sdk_data_wipe_and_forget"),
    LOCAL_DATA_NEEDS_WIPE("sdk_local_data_needs_wipe"),
    PENDING_SERVER_DATA_WIPED("sdk_pending_server_data_wiped"),
    DEVICE_EXISTS_IN_SERVER("sdk_device_exists_in_server");

    public static final List<SdkConfigKey> ENTRIES = Collections.unmodifiableList(Arrays.asList(values()));

    public final String storageKey;

    SdkConfigKey(String storageKey) {
        this.storageKey = storageKey;
    }
}
