/*
 * Wraps each input element in ListingItem.Item and, when AdManager allows ads, splices
 * ListingItem.NativeAdItem entries between them, asking the provider for one ad per slot.
 * Positions come from the gap, and optionally from a cycle length that holds each run of
 * adsPerCycle ads within one cycle. The result is returned as a read-only copy.
 */
package com.tordato.countryradios.base.adapters.utils;

import com.garlano.ituner.ad.AdManager;
import com.garlano.ituner.ad.natives.NativeAdView2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class NativeAdInjector {

    public static final List insertNativeAds(kotlin.jvm.functions.Function0 provider, List input, int cycleLength, int adsPerCycle, int gap) {
        if (input.isEmpty()) {
            return CollectionsKt.emptyList();
        }

        List result = new ArrayList();
        Iterator it = input.iterator();
        while (it.hasNext()) {
            result.add(new ListingItem.Item(it.next()));
        }
        if (AdManager.INSTANCE.canShowAds()) {
            boolean hasCycle = cycleLength > 0;
            int start = hasCycle ? cycleLength : 1;
            // gap must be non-zero, because zero makes this division throw ArithmeticException.
            // The loop tries at most adCount + 1 ads.
            int adCount = result.size() / gap;
            int i = 0;
            if (adCount >= 0) {
                while (true) {
                    NativeAdView2 nativeAd = (NativeAdView2) provider.invoke();
                    // Adding i accounts for the ads already inserted. With no cycle, gap 3 and 7
                    // items, ads land at 1, 5 and 9.
                    int pos = start + (i * gap) + i;
                    if (hasCycle) {
                        // Pull the ad back when it would spill past the end of its cycle
                        int cycleOffset = ((adsPerCycle - 1) * i + pos) % cycleLength + adsPerCycle - 1;
                        // Example: cycleLength 2, adsPerCycle 3, i 0 gives pos 2 and offset (0 +
                        // 2) % 2 + 2 = 2, so pos moves back by 1 to 1.
                        if (cycleOffset >= cycleLength) {
                            pos -= cycleOffset - cycleLength + 1;
                        }
                    }
                    // The provider has already been called at this point, so an ad fetched for a
                    // slot past the end is dropped rather than inserted.
                    if (pos > result.size()) {
                        break;
                    }
                    result.add(pos, new ListingItem.NativeAdItem(nativeAd));
                    if (i == adCount) break;
                    i++;
                }
            }

            return CollectionsKt.toList(result);
        } else {
            return CollectionsKt.toList(result);
        }
    }

    /**
     * A cycle length of 0 turns off the cycle adjustment, so the first ad goes at index 1.
     */
    public static final List insertNativeAdsDefault(kotlin.jvm.functions.Function0 provider, List input, int adsPerCycle, int gap) {
        return insertNativeAds(provider, input, 0, adsPerCycle, gap);
    }
}
