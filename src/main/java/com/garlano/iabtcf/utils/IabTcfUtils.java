/*
 * Reads IAB TCF values from the app's default SharedPreferences and turns them into ad-consent
 * answers. Purpose and vendor strings are read as runs of '0'/'1' characters, where character n-1
 * stands for number n. isBitSet tests one position, and the two all* helpers apply it across a
 * list of purposes. The three is*Allowed checks share one rule for purposes 2, 7, 9 and 10 and
 * differ only in which purposes need real consent. getConsentType tries them from strictest to
 * loosest, and nothing is cached, so each call rereads preferences.
 */
package com.garlano.iabtcf.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.garlano.iabtcf.model.ConsentStatus;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * IAB TCF consent string utilities.
 *
 * purposes 2,7,9,10 are accepted either by consent or by legitimate interest.
 */
public final class IabTcfUtils {

    /**
     * The all* helpers call isBitSet through this shared instance.
     */
    public static final IabTcfUtils INSTANCE = new IabTcfUtils();

    /**
     * These are the IAB TCF key names for the per-purpose consent string and the per-purpose
     * legitimate-interest string.
     */
    private static final String IABTCF_PURPOSE_CONSENTS          = "IABTCF_PurposeConsents";
    private static final String IABTCF_PURPOSE_LEGITIMATE_INTERESTS = "IABTCF_PurposeLegitimateInterests";

    // ── Public API ────────────────────────────────────────────────────────────

    public boolean isLimitedAdsAllowed(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String purposeConsents = prefs.getString(IABTCF_PURPOSE_CONSENTS, null);
        // A missing or blank string means there is no usable TCF data, so the answer is false
        // before any bit is read.
        if (purposeConsents == null || StringsKt.isBlank(purposeConsents)) return false;
        String purposeLi = prefs.getString(IABTCF_PURPOSE_LEGITIMATE_INTERESTS, null);
        if (purposeLi == null || StringsKt.isBlank(purposeLi)) return false;
        // Each of purposes 2, 7, 9 and 10 must be set in one of the two strings, and no purpose
        // needs consent alone.
        return allPurposesAllowed(new int[]{2, 7, 9, 10}, purposeConsents, purposeLi);
    }

    public boolean isNonPersonalizedAllowed(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String purposeConsents = prefs.getString(IABTCF_PURPOSE_CONSENTS, null);
        if (purposeConsents == null || StringsKt.isBlank(purposeConsents)) return false;
        String purposeLi = prefs.getString(IABTCF_PURPOSE_LEGITIMATE_INTERESTS, null);
        if (purposeLi == null || StringsKt.isBlank(purposeLi)) return false;
        timber.log.Timber.Forest.tag("IABTCFUtils").d("IAB purposeConsents: \"" + purposeConsents + "\"");
        timber.log.Timber.Forest.tag("IABTCFUtils").d("IAB purposeLI: \"" + purposeLi + "\"");
        // Adds purpose 1, which must be set in the consent string itself because the
        // legitimate-interest string does not count for it.
        return allPurposesConsented(new int[]{1}, purposeConsents)
                && allPurposesAllowed(new int[]{2, 7, 9, 10}, purposeConsents, purposeLi);
    }

    public boolean isPersonalizedAllowed(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String purposeConsents = prefs.getString(IABTCF_PURPOSE_CONSENTS, null);
        if (purposeConsents == null || StringsKt.isBlank(purposeConsents)) return false;
        String purposeLi = prefs.getString(IABTCF_PURPOSE_LEGITIMATE_INTERESTS, null);
        if (purposeLi == null || StringsKt.isBlank(purposeLi)) return false;
        // With consents "1011000011", purposes 1, 3 and 4 pass, so the result then depends on
        // purposes 2 and 7 being set in the legitimate-interest string.
        return allPurposesConsented(new int[]{1, 3, 4}, purposeConsents)
                && allPurposesAllowed(new int[]{2, 7, 9, 10}, purposeConsents, purposeLi);
    }

    /**
     * Returns true for a stored 1 and false for a stored 0. It returns null when the value is
     * absent, cannot be parsed, or is any other number.
     */
    public Boolean getGdprApplies(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Integer gdprApplies;
        try {
            // -1 marks an absent key, because getInt returns the default in that case.
            int value = prefs.getInt("IABTCF_gdprApplies", -1);
            gdprApplies = value == -1 ? null : value;
        } catch (Throwable e) {
            // Fall back to a string-valued entry
            try {
                // Reached when the stored value is not an int, since getInt throws
                // ClassCastException for a string; a string such as "1" is then parsed the same
                // way.
                String value = prefs.getString("IABTCF_gdprApplies", null);
                gdprApplies = value != null ? StringsKt.toIntOrNull(value) : null;
            } catch (Throwable e2) {
                gdprApplies = null;
            }
        }
        if (gdprApplies == null) return null;
        if (gdprApplies == 1) return true;
        if (gdprApplies == 0) return false;
        return null;
    }

    public ConsentStatus getConsentType(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String purposeConsents = prefs.getString(IABTCF_PURPOSE_CONSENTS, null);
        if (purposeConsents == null || StringsKt.isBlank(purposeConsents)) return ConsentStatus.NONE;
        String purposeLi = prefs.getString(IABTCF_PURPOSE_LEGITIMATE_INTERESTS, null);
        if (purposeLi == null || StringsKt.isBlank(purposeLi)) return ConsentStatus.NONE;
        // Checked strictest first, because the purposes that personalized needs are a superset of
        // those needed by the other two levels.
        if (isPersonalizedAllowed(context))     return ConsentStatus.PERSONALIZED;
        if (isNonPersonalizedAllowed(context))  return ConsentStatus.NON_PERSONALIZED;
        if (isLimitedAdsAllowed(context))       return ConsentStatus.LIMITED_ADS;
        return ConsentStatus.NONE;
    }

    public String getTcString(Context context) {
        String result = PreferenceManager.getDefaultSharedPreferences(context).getString("IABTCF_TCString", null);
        // An absent TC string becomes an empty string rather than null.
        return result != null ? result : "";
    }

    public List<Integer> getPurposeConsents(Context context) {
        // Purposes 1 through 11 are probed, and a string shorter than n reports purpose n as not
        // set.
        int[] purposes = new int[11];
        for (int i = 0; i < 11; i++) purposes[i] = i + 1;
        String consentString = PreferenceManager.getDefaultSharedPreferences(context).getString(IABTCF_PURPOSE_CONSENTS, null);
        if (consentString == null || StringsKt.isBlank(consentString)) return CollectionsKt.emptyList();
        ArrayList<Integer> result = new ArrayList<>();
        for (int aPurpose : purposes)
            if (isBitSet(consentString, aPurpose)) result.add(aPurpose);
        return result;
    }

    public List<Integer> getPurposeLegitimateInterests(Context context) {
        int[] purposes = new int[11];
        for (int i = 0; i < 11; i++) purposes[i] = i + 1;
        String purposePliString = PreferenceManager.getDefaultSharedPreferences(context).getString(IABTCF_PURPOSE_LEGITIMATE_INTERESTS, null);
        if (purposePliString == null || StringsKt.isBlank(purposePliString)) return CollectionsKt.emptyList();
        ArrayList<Integer> result = new ArrayList<>();
        for (int aPurpose : purposes)
            if (isBitSet(purposePliString, aPurpose)) result.add(aPurpose);
        return result;
    }

    /**
     * Positions are 1-based: isBitSet("0110", 2) reads charAt(1), which is '1', and returns true.
     * isBitSet("0110", 5) is false because the string is too short, and zero or negative numbers
     * are always false.
     */
    public boolean isBitSet(String stringValue, int someNumber) {
        return someNumber > 0
                && stringValue.length() >= someNumber
                && stringValue.charAt(someNumber - 1) == '1';
    }

    /**
     * An empty purpose array yields true.
     */
    public boolean allPurposesConsented(int[] requiredPurposes, String purposeConsents) {
        for (int purpose : requiredPurposes)
            if (!INSTANCE.isBitSet(purposeConsents, purpose)) return false;
        return true;
    }

    /**
     * A purpose passes if it is set in either string. With legitimate-interest "01" and consents
     * "10", purposes 1 and 2 both pass but purpose 3 fails.
     */
    public boolean allPurposesAllowed(int[] requiredPurposes,
                                      String purposeConsents,
                                      String purposeLi) {
        for (int purpose : requiredPurposes)
            if (!INSTANCE.isBitSet(purposeLi, purpose) && !INSTANCE.isBitSet(purposeConsents, purpose))
                return false;
        return true;
    }

    /**
     * Vendor ids map to characters the same way purposes do, so vendor id n is character n-1 of
     * the vendor consents string. Missing or blank data gives false.
     */
    public boolean hasVendorConsent(Context context, int someNumber) {
        String vendorConsents = PreferenceManager.getDefaultSharedPreferences(context).getString("IABTCF_VendorConsents", null);
        if (vendorConsents == null || StringsKt.isBlank(vendorConsents)) return false;
        return isBitSet(vendorConsents, someNumber);
    }
}
