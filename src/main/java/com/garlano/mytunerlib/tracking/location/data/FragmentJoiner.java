/*
 * Builds three strings by concatenating StringFragments constants in fixed orders.
 */
package com.garlano.mytunerlib.tracking.location.data;

import com.garlano.mytunerlib.support.callbacks.utils.coroutines.StringFragments;

/** Joins {@link StringFragments} fields into longer strings. */
public abstract class FragmentJoiner {

    /**
     * Shares the ALPHA, BETA, GAMMA start with withPrefixLong, then appends DELTA and EPSILON.
     */
    public static String withPrefixShort() {

        return (StringFragments.FRAGMENT_ALPHA + StringFragments.FRAGMENT_BETA)
                + StringFragments.FRAGMENT_GAMMA
                + (StringFragments.FRAGMENT_DELTA + StringFragments.FRAGMENT_EPSILON);
    }

    /**
     * Same ALPHA, BETA, GAMMA start, followed by eight more fragments in which ETA appears twice.
     */
    public static String withPrefixLong() {

        return (StringFragments.FRAGMENT_ALPHA + StringFragments.FRAGMENT_BETA)
                + StringFragments.FRAGMENT_GAMMA
                + (StringFragments.FRAGMENT_ZETA + StringFragments.FRAGMENT_ETA
                + StringFragments.FRAGMENT_THETA + StringFragments.FRAGMENT_IOTA + StringFragments.FRAGMENT_KAPPA + StringFragments.FRAGMENT_DELTA + StringFragments.FRAGMENT_LAMBDA + StringFragments.FRAGMENT_ETA);
    }

    /**
     * Uses none of the shared start; LAMBDA appears three times among its eight fragments.
     */
    public static String withoutPrefix() {

        return (StringFragments.FRAGMENT_MU + StringFragments.FRAGMENT_LAMBDA + StringFragments.FRAGMENT_NU + StringFragments.FRAGMENT_LAMBDA + StringFragments.FRAGMENT_ETA) + (StringFragments.FRAGMENT_XI + StringFragments.FRAGMENT_OMICRON + StringFragments.FRAGMENT_LAMBDA);
    }
}
