/*
 * Exposes one mutable static view id, taken from R.id.root_container.
 */
package com.garlano.external.iion;

import com.tordato.countryradios.R;

public abstract class ResourceIds {

    public static int contentViewId = R.id.root_container;
}
