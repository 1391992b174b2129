package com.garlano.mytunerlib.util2;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.IntIterator;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;
import kotlin.text.I;

public abstract class CharListBuilder {
    // Collects I.I1(string, n) for every n from 2 up to the string's length.
    public static final ArrayList toCharList(String string) {
        // IntRange is inclusive at both ends. For "abcd" that gives n = 2, 3, 4 and three
        // elements. A string shorter than 2 gives an empty list.
        Iterable invokeOperation = new IntRange(2, string.length());
        ArrayList arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(invokeOperation, 10));
        Iterator it = invokeOperation.iterator();
        while (it.hasNext()) {
            arrayList.add(I.I1(string, ((IntIterator) it).nextInt()));
        }
        return arrayList;
    }
}
