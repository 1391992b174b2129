package com.garlano.mytunerlib.location;

import com.garlano.mytunerlib.navigation.db.SearchQuery;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class PriorityComparator implements Comparator {
    // descending by startTime
    @Override
    public final int compare(Object obj, Object obj2) {
        // The swapped arguments reverse the order, so the largest startTime sorts first and equal
        // times compare as 0.
        return ComparisonsKt.compareValues(((SearchQuery) obj2).startTime, ((SearchQuery) obj).startTime);
    }
}
