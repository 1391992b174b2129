/*
 * Builds composite strings by joining text fragments read from CharLiterals fields, the package
 * name from ReflectionNames, and literal spaces and punctuation. The one-line getters each return
 * one fragment. getModelPart and getPrefixPart combine a few fragments into reusable pieces. The
 * larger builders call these getters in fixed orders, and some upper-case pieces with Locale.ROOT.
 * Nothing is cached, so each call rebuilds its result from whatever the fields hold at that
 * moment.
 */
package com.garlano.mytunerlib.deviceinfo;

import com.garlano.mytunerlib.homescreen.ReflectionNames;
import com.garlano.mytunerlib.support.callbacks.utils.coroutines.CharLiterals;

import java.util.Locale;

/**
 * Assembles strings from fragments held by CharLiterals.
 *
 * The single-fragment getters return one CharLiterals field each; the other
 * methods concatenate those fragments in fixed orders.
 */
public final class DeviceInfo {

    /**
     * getOsVersion, getNameTag, getSystemName and getVersionLabel each appear more than once, and
     * getModelPart adds another OS version. Changing one of these fragments therefore changes
     * several positions in the result.
     */
    public final String getFullUserAgent() {
        return ReflectionNames.getPackageName()
                + " "
                + getModelPart()
                + " "
                + getOsVersion()
                + getNameTag()
                + getSystemName()
                + CharLiterals.userAgentSegment
                + getVersionLabel()
                + " "
                + getOsVersion()
                + getSpacer()
                + " "
                + getNameTag()
                + getSystemName()
                + getPlatformPart()
                + getAppTag()
                + getDeviceName()
                + getDeviceTag()
                + getNameTag()
                + getVersionLabel()
                + getPlatformLabel();
    }

    /**
     * No package name is used here; extendedSegment and commonSegment are the only pieces
     * separated by a literal space.
     */
    public final String getExtendedInfo() {
        return getSystemName()
                + getPlatformPart()
                + getDeviceTag()
                + getVersionLabel()
                + getSystemName()
                + getPlatformLabel()
                + CharLiterals.extendedSegment
                + " "
                + CharLiterals.commonSegment
                + getPlatformPart()
                + getDeviceName()
                + getSpacer()
                + getVersionLabel()
                + getPlatformLabel();
    }

    public final String getUpperCaseInfo() {
        // Locale.ROOT keeps the case mapping independent of the device's default locale; under a
        // Turkish default, for example, 'i' would upper-case to a dotted capital I.
        String os = getOsVersion().toUpperCase(Locale.ROOT);
        String device = getDeviceName().toUpperCase(Locale.ROOT);
        String mgr = getVersionLabel();
        String dm = getDeviceTag();
        // dm, pm and ps all hold the same getDeviceTag() value, so the tag appears three times in
        // the middle segment.
        String pm = getDeviceTag();
        String ci = getDeviceName();
        String ps = getDeviceTag();
        // The layout is model part, space, OS/DEVICE, space, the five unconverted pieces, then ":
        // ", then the upper-cased common segment, device name, name tag twice, OS version and
        // locale tag.
        return getModelPart()
                + " " + os + "/" + device
                + " " + mgr + dm + pm + ci + ps + ": "
                + CharLiterals.commonSegment.toUpperCase(Locale.ROOT)
                + getDeviceName().toUpperCase(Locale.ROOT)
                + getNameTag().toUpperCase(Locale.ROOT)
                + getNameTag().toUpperCase(Locale.ROOT)
                + getOsVersion().toUpperCase(Locale.ROOT)
                + getLocaleTag().toUpperCase(Locale.ROOT);
    }

    /**
     * Starts with the package name and ends with getPlatformPart repeated back to back, with no
     * separator between the two copies.
     */
    public final String getDeviceSummary() {
        return ReflectionNames.getPackageName()
                + " " + getDeviceName()
                + getDeviceTag()
                + " " + getModelPart()
                + " " + getOsVersion()
                + getSpacer()
                + " " + getAppTag()
                + CharLiterals.summarySegment
                + getPlatformPart()
                + getPlatformPart();
    }

    /**
     * getModelPart also starts with this label, so it appears in every output that includes the
     * model part.
     */
    public final String getPlatformLabel() {
        return CharLiterals.platformLabel;
    }

    /**
     * Starts with summarySegment rather than the package name; getDeviceName appears twice here,
     * separated by a single space.
     */
    public final String getDetailedInfo() {
        return CharLiterals.summarySegment
                + getBuildPart()
                + getSystemName()
                + CharLiterals.detailSegment
                + getPlatformPart()
                + getVersionLabel()
                + " "
                + getLocaleTag()
                + getDeviceName()
                + " "
                + getDeviceName()
                + CharLiterals.reportSegment
                + getVersionLabel()
                + getBuildPart()
                + " "
                + ReflectionNames.getPackageName()
                + " "
                + getAppTag()
                + getOsVersion()
                + getPlatformPart()
                + getVersionLabel();
    }

    /**
     * Used directly, or through getPrefixPart, by every multi-fragment builder except
     * getDeviceSummary and getModelPart.
     */
    public final String getVersionLabel() {
        return CharLiterals.versionLabel;
    }

    /**
     * Because the result begins with getPrefixPart, it opens with the app tag, OS version,
     * platform part and version label, and it ends with a space and the package name.
     */
    public final String getShortSummary() {
        return getPrefixPart()
                + " "
                + getOsVersion()
                + getSpacer()
                + " "
                + getBuildPart()
                + getDeviceName()
                + getLocaleTag()
                + " "
                + getSystemName()
                + " "
                + ReflectionNames.getPackageName();
    }

    /**
     * commonSegment and longSummarySegment are joined directly, with no separator between them.
     */
    public final String getLongSummary() {
        return getBuildPart()
                + getDeviceName()
                + " "
                + getSpacer()
                + CharLiterals.summarySegment
                + CharLiterals.commonSegment + CharLiterals.longSummarySegment
                + " "
                + getLocaleTag()
                + getSystemName()
                + CharLiterals.detailSegment
                + getPlatformPart()
                + getVersionLabel();
    }

    /**
     * getShortSummary is the only caller of this method.
     */
    public final String getPrefixPart() {
        return getAppTag()
                + getOsVersion()
                + getPlatformPart()
                + getVersionLabel();
    }

    public final String getBuildPart() {
        return CharLiterals.buildPart;
    }

    /**
     * getFullReport upper-cases this fragment at its first two uses and appends it unchanged at
     * its later ones.
     */
    public final String getSpacer() {
        return CharLiterals.spacer;
    }

    public final String getOsVersion() {
        return CharLiterals.osVersion;
    }

    public final String getLocaleTag() {
        return CharLiterals.localeTag;
    }

    public final String getNameTag() {
        return CharLiterals.nameTag;
    }

    public final String getSystemName() {
        return CharLiterals.systemName;
    }

    public final String getDeviceTag() {
        return CharLiterals.deviceTag;
    }

    public final String getPlatformPart() {
        return CharLiterals.platformPart;
    }

    /**
     * Called by getFullUserAgent, getUpperCaseInfo and getDeviceSummary; modelSuffix is always the
     * last piece.
     */
    public final String getModelPart() {
        return getPlatformLabel() + getOsVersion() + getSpacer() + CharLiterals.modelSuffix;
    }

    /**
     * Only the early uses of spacer, reportLeadSegment, platformPart and commonSegment are
     * upper-cased, while later repeats keep their stored case. The literal ".", "() " and " 10 "
     * are inserted between the fragments.
     */
    public final String getFullReport() {
        return getSpacer().toUpperCase(Locale.ROOT)
                + CharLiterals.reportLeadSegment.toUpperCase(Locale.ROOT)
                + getPlatformPart().toUpperCase(Locale.ROOT)
                + getOsVersion()
                + getLocaleTag()
                + getVersionLabel()
                + CharLiterals.commonSegment.toUpperCase(Locale.ROOT)
                + getDeviceName()
                + getNameTag()
                + CharLiterals.reportSegment
                + getOsVersion()
                + getPlatformPart()
                + getVersionLabel()
                + getPlatformLabel()
                + getSpacer().toUpperCase(Locale.ROOT)
                + CharLiterals.reportLeadSegment
                + getPlatformPart()
                + "."
                + getAppTag()
                + getOsVersion()
                + getBuildPart()
                + getSystemName()
                + getPlatformPart()
                + getOsVersion()
                + CharLiterals.reportInnerSegment
                + getVersionLabel()
                + "() "
                + getLocaleTag()
                + getOsVersion()
                + getNameTag()
                + getVersionLabel()
                + getPlatformLabel()
                + " "
                + getDeviceName()
                + CharLiterals.summarySegment
                + getLocaleTag()
                + " "
                + getSystemName()
                + getAppTag()
                + getLocaleTag()
                + getVersionLabel()
                + getDeviceTag()
                + " 10 "
                + getSpacer()
                + getVersionLabel()
                + CharLiterals.commonSegment
                + getDeviceName()
                + getBuildPart()
                + getPlatformLabel()
                + getSpacer();
    }

    public final String getAppTag() {
        return CharLiterals.appTag;
    }

    /**
     * Every multi-fragment builder uses this fragment except getPrefixPart and getModelPart.
     */
    public final String getDeviceName() {
        return CharLiterals.deviceName;
    }

    /**
     * Constants
     */
    public final CharLiterals constants = CharLiterals.INSTANCE;
}
