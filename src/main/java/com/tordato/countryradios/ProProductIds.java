/*
 * Holds the fixed product identifiers for the pro upgrade, available both as a static list and
 * through an instance getter.
 */
package com.tordato.countryradios;

import java.util.List;

public final class ProProductIds {
    public static final ProProductIds INSTANCE = new ProProductIds();

    /**
     * mutableListOf returns a mutable list that is shared, so changes made through the getter are
     * visible to every caller.
     */
    public static final List<String> PRO_PRODUCT_IDS = kotlin.collections.CollectionsKt.mutableListOf(new String[]{"pro_upgrade", "pro_upgrade_sale"});

    public final List<String> getProductIds() {
        return PRO_PRODUCT_IDS;
    }
}
