/*
 * Holds the technology-independent steps for turning Android telephony readings into MNSI records,
 * while subclasses supply per-technology parsing, enrichment, signal choice and the
 * standard-quality test. createMnsiFromSignal takes a timestamp and strength, such as the pair
 * selectSignal returns, and builds the record in a fixed order: common signal, SIM and display
 * fields, then the subclass enrichMnsi hook, then service-state network types. applyLocation adds
 * the last fix, and assignCompleteness grades the record USELESS, BASIC or STANDARD; isUsable
 * reads that grade. The static validators treat 1000 as a missing value, and the exclusive
 * variants also reject MAX_VALUE and MIN_VALUE. applyLocation and assignCompleteness mutate and
 * return the MNSI they receive.
 */
package com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellInfoNr;
import android.telephony.CellSignalStrength;
import android.telephony.ServiceState;
import android.telephony.TelephonyDisplayInfo;
import android.telephony.TelephonyManager;

import com.pelmelix.m2sdk.business.models.DataCompleteness;
import com.pelmelix.m2sdk.business.models.M2Location;
import com.pelmelix.m2sdk.business.models.MNSI;
import com.pelmelix.m2sdk.business.models.NetworkInfoSnapshot;
import com.pelmelix.m2sdk.data_collection.mnsi_builder_strategies.MnsiBuilderInput;
import com.pelmelix.m2sdk.data_collection.network.CellSignalType;
import com.pelmelix.m2sdk.data_collection.network.cell_info.CellInfoType;
import com.pelmelix.m2sdk.data_collection.network.cell_info.DefaultSubscription;
import com.pelmelix.m2sdk.testing.business.TestResult;
import com.pelmelix.m2sdk.utils.MnsiUtils;
import com.pelmelix.m2sdk.utils.NetworkUtils;
import com.pelmelix.m2sdk.utils.NumberUtils;

import java.util.TimeZone;

import kotlin.Pair;

public abstract class TechnologyStrategy {

    /**
     * Used by createMnsiFromSignal to resolve the default data subscription.
     */
    public final Context context;
    /**
     * Fetched once here; getSystemService may return null, which applyLocation checks before
     * asking about the GPS provider.
     */
    public final LocationManager locationManager;

    public TechnologyStrategy(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    abstract public boolean supportsNetworkType(int networkType);

    abstract public MNSI createMnsiFromCellInfo(MnsiBuilderInput mnsiBuilderInput, CellInfo cellInfo);
    /**
     * Subclass hook run by createMnsiFromSignal after the common signal, SIM and display fields
     * are set. The service-state fields are written after it, so they override any values it sets
     * for them, and its return value replaces the record.
     */
    abstract public MNSI enrichMnsi(MNSI mnsi, MnsiBuilderInput mnsiBuilderInput);

    abstract public Pair chooseSignal(
            MnsiBuilderInput currentInput,
            M2Location location,
            MnsiBuilderInput lastInput,
            MNSI lastRecord
    );

    abstract public CellInfoType getTechnology();

    abstract public TestResult updateTestingRecord(TestResult testResult, MNSI mnsi);

    /**
     * A record passes when its timestamp is non-zero and it is at least BASIC. A record already
     * graded STANDARD must also satisfy this strategy's isStandard, so such a record fails here
     * even though it would qualify as basic.
     */
    public final boolean isUsable(MNSI mnsi) {
        boolean valid = mnsi.getTimeStamp() != 0 && mnsi.isAtLeastBasic();

        if (mnsi.isStandardCompleteness()) {
            return valid && isStandard(mnsi);
        } else {
            return valid;
        }
    }

    /**
     * Technology-specific test that decides STANDARD over BASIC in assignCompleteness and is
     * rechecked by isUsable.
     */
    public abstract boolean isStandard(MNSI mnsi);

    public final MNSI assignCompleteness(MNSI mnsi) {
        DataCompleteness completeness;

        // MNC and MCC are checked with n = 3, so a null value becomes 1000 and fails, as do
        // Integer.MAX_VALUE and MIN_VALUE; any failure grades the record USELESS.
        if (
                isValidIntegerValue(this, mnsi.getNetworkMnc(), 3) &&
                        isValidIntegerValue(this, mnsi.getNetworkMcc(), 3)
        ) {
            String phoneType = mnsi.getPhoneType();

            if (phoneType != null) {

                // Only these four phone types can reach BASIC or STANDARD; any other string gives
                // USELESS, as does null in the branch below.
                switch (phoneType) {
                    case "SIP":
                    case "GSM":
                    case "CDMA":
                    case "NONE":
                        // Both timestamps, the coordinates and the accuracy must pass the sentinel
                        // checks, and the network type must lie between GPRS and NR inclusive (1
                        // to 20). For example, a network type of 0 makes the record USELESS.
                        if (isValidTimestamp(mnsi.getLocationTimeStamp()) &&
                                isValidTimestamp(mnsi.getTimeStamp()) &&
                                isValidDouble(this, mnsi.getLongitude()) &&
                                isValidDouble(this, mnsi.getLatitude()) &&
                                isValidFloat(this, mnsi.getAccuracy()) &&
                                mnsi.getNetworkType() >= TelephonyManager.NETWORK_TYPE_GPRS &&
                                mnsi.getNetworkType() <= TelephonyManager.NETWORK_TYPE_NR) {
                            completeness = isStandard(mnsi) ? DataCompleteness.STANDARD : DataCompleteness.BASIC;
                        } else {
                            completeness = DataCompleteness.USELESS;
                        }

                        break;
                    default:
                        completeness = DataCompleteness.USELESS;
                        break;
                }

            } else {
                completeness = DataCompleteness.USELESS;
            }

        } else {
            completeness = DataCompleteness.USELESS;
        }

        // The grade is written onto the same object that is returned, so any caller holding the
        // reference sees it.
        mnsi.setCompleteness(completeness);

        return mnsi;
    }

    /**
     * Picks between the CellInfo strength and the directly reported SignalStrength value and
     * returns (timestamp, value), where (-1, null) means there is no signal to record.
     */
    public final Pair<Long, CellSignalStrength> selectSignal(
            Object cellInfoStrength,
            Object directSignalStrength,
            MnsiBuilderInput currentInput,
            MnsiBuilderInput lastInput
    ) {
        // The best available signal type, its timestamp and its value
        CellSignalType bestSignalType;
        Long bestSignalTimestamp;
        Object bestSignalValue;

        if (cellInfoStrength == null && directSignalStrength == null) {
            // No available signal strength data.
            bestSignalType = CellSignalType.NONE;
            bestSignalTimestamp = -1L;
            bestSignalValue = null;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Below API 29 the CellInfo signal is always used
            bestSignalType = CellSignalType.CELL_INFO;
            bestSignalTimestamp = currentInput.cellInfoTimestamp;
            bestSignalValue = cellInfoStrength;
        } else if (isValidSignal(cellInfoStrength) && isValidSignal(directSignalStrength)) {
            // Both CellInfo and SignalStrength signals are valid
            // We will prefer the most recent signal
            if (currentInput.cellInfoTimestamp > currentInput.signalStrengthTimestamp) {
                // If the CellInfo signal is more recent than the SignalStrength signal,
                // use the CellInfo signal.
                bestSignalType = CellSignalType.CELL_INFO;
                bestSignalTimestamp = currentInput.cellInfoTimestamp;
                bestSignalValue = cellInfoStrength;
            } else {
                // Otherwise use the SignalStrength signal.
                bestSignalType = CellSignalType.SIGNAL_STRENGTH;
                // Equal timestamps land here, so on a tie the SignalStrength value wins; for
                // example, both at 5000 picks signalStrengthTimestamp 5000.
                bestSignalTimestamp = currentInput.signalStrengthTimestamp;
                bestSignalValue = directSignalStrength;
            }
        } else if (isValidSignal(cellInfoStrength)) {
            // If only the CellInfo signal is valid, use it.
            bestSignalType = CellSignalType.CELL_INFO;
            bestSignalTimestamp = currentInput.cellInfoTimestamp;
            bestSignalValue = cellInfoStrength;
        } else if (isValidSignal(directSignalStrength)) {
            // If only the SignalStrength signal is valid, use it.
            bestSignalType = CellSignalType.SIGNAL_STRENGTH;
            bestSignalTimestamp = currentInput.signalStrengthTimestamp;
            bestSignalValue = directSignalStrength;
        } else {
            // Neither signal is valid.
            bestSignalType = CellSignalType.NONE;
            bestSignalTimestamp = -1L;
            bestSignalValue = null;
        }

        // With a previous input, a signal is reported only when its own source's timestamp has
        // advanced. For example, CELL_INFO chosen with cellInfoTimestamp 5000 and lastInput also
        // at 5000 gives (-1, null), so an unchanged reading yields no signal.
        if (lastInput != null && bestSignalType != CellSignalType.NONE) {
            if (bestSignalType == CellSignalType.CELL_INFO) {
                if (currentInput.cellInfoTimestamp > lastInput.cellInfoTimestamp) {
                    return new Pair(bestSignalTimestamp, bestSignalValue);
                } else {
                    return new Pair(-1L, null);
                }
            } else if (bestSignalType == CellSignalType.SIGNAL_STRENGTH) {
                if (currentInput.signalStrengthTimestamp > lastInput.signalStrengthTimestamp) {
                    return new Pair(bestSignalTimestamp, bestSignalValue);
                } else {
                    return new Pair(-1L, null);
                }
            } else {
                return new Pair(-1L, null);
            }
        }

        // Without lastInput, or when no source was valid, the chosen pair is returned as is, which
        // is (-1, null) for NONE.
        return new Pair(bestSignalTimestamp, bestSignalValue);
    }

    /**
     * Each getter returns an int that is autoboxed here, so it is never null and the n argument
     * makes no difference. What fails is 1000, Integer.MAX_VALUE (Android's unavailable marker) or
     * MIN_VALUE, plus a non-negative dBm where that is checked.
     */
    public final boolean isValidSignal(Object signalStrength) {
        // Checks that the signal strength object holds plausible values
        if (signalStrength == null) {
            return false;
        } else if (signalStrength instanceof android.telephony.CellSignalStrengthCdma) {
            android.telephony.CellSignalStrengthCdma strength = (android.telephony.CellSignalStrengthCdma) signalStrength;

            // CDMA passes if either the EVDO readings or the CDMA readings are complete; ASU is
            // required on both paths.
            return (isValidIntegerValue(this, strength.getEvdoDbm(), 3) &&
                    isValidIntegerInRange(strength.getEvdoEcio(), true, false) &&
                    strength.getEvdoDbm() < 0 &&
                    isValidIntegerInRange(strength.getEvdoSnr(), true, false) &&
                    isValidIntegerValue(this, strength.getAsuLevel(), 3)) ||
                    (isValidIntegerInRange(strength.getCdmaEcio(), true, false) &&
                            isValidIntegerValue(this, strength.getCdmaDbm(), 3) &&
                            isValidIntegerValue(this, strength.getAsuLevel(), 3));
        } else if (signalStrength instanceof android.telephony.CellSignalStrengthGsm) {
            android.telephony.CellSignalStrengthGsm strength = (android.telephony.CellSignalStrengthGsm) signalStrength;
            return isValidIntegerValue(this, strength.getDbm(), 3) &&
                    strength.getDbm() < 0 &&
                    isValidIntegerValue(this, strength.getAsuLevel(), 3) &&
                    isValidIntegerValue(this, strength.getLevel(), 3);
        } else if (signalStrength instanceof android.telephony.CellSignalStrengthLte) {
            android.telephony.CellSignalStrengthLte strength = (android.telephony.CellSignalStrengthLte) signalStrength;
            return isValidIntegerValue(this, strength.getRsrp(), 3) &&
                    isValidIntegerValue(this, strength.getRsrq(), 3) &&
                    isValidIntegerValue(this, strength.getRssnr(), 1) &&
                    isValidIntegerValue(this, strength.getDbm(), 3) &&
                    strength.getDbm() < 0;

        } else if (signalStrength instanceof android.telephony.CellSignalStrengthNr) {
            android.telephony.CellSignalStrengthNr strength = (android.telephony.CellSignalStrengthNr) signalStrength;
            return isValidIntegerValue(this, strength.getAsuLevel(), 3) &&
                    isValidIntegerValue(this, strength.getDbm(), 3) &&
                    strength.getDbm() < 0 &&
                    isValidIntegerValue(this, strength.getSsRsrp(), 1) &&
                    isValidIntegerValue(this, strength.getSsRsrq(), 1);
        } else if (signalStrength instanceof android.telephony.CellSignalStrengthWcdma) {
            android.telephony.CellSignalStrengthWcdma strength = (android.telephony.CellSignalStrengthWcdma) signalStrength;
            return isValidIntegerValue(this, strength.getDbm(), 3) &&
                    isValidIntegerValue(this, strength.getAsuLevel(), 3) &&
                    isValidIntegerValue(this, strength.getLevel(), 3) &&
                    strength.getDbm() < 0;
        } else {
            // Any other CellSignalStrength subtype, such as TD-SCDMA, counts as invalid.
            return false;
        }
    }

    public final MNSI createMnsiFromSignal(MnsiBuilderInput currentInput, long signalTimestamp, CellSignalStrength signalStrength) {
        MNSI mnsi = new MNSI();

        mnsi.setId(-1);

        // Set the timestamp
        mnsi.setTimeStamp(signalTimestamp);

        long timeStamp = mnsi.getTimeStamp();

        // TimeZone.getOffset returns milliseconds, including any daylight shift in force at the
        // record's timestamp.
        mnsi.setTimeZoneOffset(TimeZone.getDefault().getOffset(timeStamp));
        mnsi.setTimeZone(TimeZone.getDefault().getDisplayName(true, TimeZone.SHORT));

        // ASU is a dimensionless value meant to represent the signal strength
        mnsi.setAsu(signalStrength.getAsuLevel());

        mnsi.setLevel(signalStrength.getLevel());

        // Signal Strength in dBm
        mnsi.setDbm(signalStrength.getDbm());


        mnsi.setSimSlot(currentInput.getSimSlot());
        mnsi.setSubscriber(currentInput.getSubscriber());

        Integer subscription = mnsi.getSubscriber();
        int defaultSubscription;

        // DefaultSubscription.resolve uses the stored context to find the default data
        // subscription id.
        defaultSubscription = DefaultSubscription.resolve(context).getId();

        // The null test comes first because comparing a null Integer with the int would throw on
        // unboxing. The flag is 1 only when the subscriber equals the default data subscription.
        mnsi.setDataDefaultSim(subscription == null || subscription != defaultSubscription ? 0 : 1);

        // The override network type is read from the display info only from API 30 (R); on older
        // levels this method leaves it unset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (currentInput.displayInfo != null) {
                mnsi.setOverrideNetworkType(((TelephonyDisplayInfo) currentInput.displayInfo).getOverrideNetworkType());
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (currentInput.displayInfo != null) {
                TelephonyDisplayInfo telephonyDisplayInfo = (TelephonyDisplayInfo) currentInput.displayInfo;
                int networkType = telephonyDisplayInfo.getNetworkType();
                // 13 = LTE, 18 = IWLAN, 20 = NR
                if (networkType != 13 && networkType != 18) {
                    // For NR (20), 5G is on, and carrier aggregation is set only for override type
                    // 5. Any type other than LTE, IWLAN or NR clears both flags.
                    if (networkType != 20) {
                        mnsi.setUsingCarrierAggregation(false);
                        mnsi.set5GConnected(false);
                    } else {
                        if (telephonyDisplayInfo.getOverrideNetworkType() == 5) {
                            mnsi.setUsingCarrierAggregation(true);
                        } else {
                            mnsi.setUsingCarrierAggregation(false);
                        }

                        mnsi.set5GConnected(true);
                    }
                } else {
                    // The override type tells carrier aggregation (1, 2) and NR on top of LTE (3, 4, 5)
                    switch (telephonyDisplayInfo.getOverrideNetworkType()) {
                        // Unknown override values share the case 0 branch through default and
                        // clear both flags.
                        case 0:
                        default:
                            mnsi.setUsingCarrierAggregation(false);
                            mnsi.set5GConnected(false);
                            break;
                        case 1:
                        case 2:
                            mnsi.setUsingCarrierAggregation(true);
                            mnsi.set5GConnected(false);
                            break;
                        case 3:
                        case 4:
                        case 5:
                            mnsi.setUsingCarrierAggregation(true);
                            mnsi.set5GConnected(true);
                    }
                }
            }
        } else if (Build.VERSION.SDK_INT == 29
                && NetworkUtils.findCellInfo(currentInput.cellInfos, CellInfoType.NR) instanceof CellInfoNr) {
            // API 29 has no TelephonyDisplayInfo, so 5G is inferred when NetworkUtils.findCellInfo
            // returns a CellInfoNr from the input's cellInfos. Otherwise the flags are left
            // untouched, as they also are on R and later when displayInfo is null.
            mnsi.set5GConnected(true);
        }

        // Network Info

        NetworkInfoSnapshot info = currentInput.networkInfo;

        // networkInfo is dereferenced without a check, so it must be non-null.
        mnsi.setSimOperatorName(info.getSimOperatorName());
        mnsi.setSimCountryIso(info.getSimCountryIso());
        mnsi.setSimMcc(info.getSimMcc());
        mnsi.setSimMnc(info.getSimMnc());
        mnsi.setResourcesMcc(info.getResourcesMcc());
        mnsi.setResourcesMnc(info.getResourcesMnc());

        // enrichMnsi may return a different object, so the reference is replaced; the fields below
        // are written after it and override anything it set for them.
        mnsi = this.enrichMnsi(mnsi, currentInput);

        int voiceNetworkType;
        int dataNetworkType;

        // Without a service state, both network types become Integer.MIN_VALUE, which the
        // exclusive integer validators reject, and the voice state is not set.
        if (currentInput.serviceState != null) {
            ServiceState serviceState = currentInput.serviceState;

            mnsi.setStateVoice(serviceState.getState());

            int dataType = NetworkUtils.getDataNetworkType(serviceState);

            voiceNetworkType = NetworkUtils.getVoiceNetworkType(serviceState);

            dataNetworkType = dataType;
        } else {
            dataNetworkType = Integer.MIN_VALUE;
            voiceNetworkType = Integer.MIN_VALUE;
        }

        mnsi.setDataNetworkType(dataNetworkType);

        mnsi.setVoiceNetworkType(voiceNetworkType);
        // The global network type mirrors the data network type.
        mnsi.setNetworkGlobalType(mnsi.getDataNetworkType());

        return mnsi;
    }

    /**
     * With both flags false, only a value of exactly 1000 is rejected; MAX_VALUE and MIN_VALUE
     * pass.
     */
    public static boolean isValidTimestamp(Long t) {
        return isValidLongInRange(t, false, false);
    }

    public static boolean isValidDouble(TechnologyStrategy technologyStrategy, Double d) {
        // Passes -1000 as NumberUtils.orDefault's fallback and rejects only a result of exactly
        // 1000.
        return NumberUtils.orDefault(d, (double) -1000) != 1000.0;
    }

    public static boolean isValidFloat(TechnologyStrategy technologyStrategy, Float f) {
        return NumberUtils.orDefault(f, (float) -1000) != 1000.0f;
    }

    public final boolean isValidIntegerValue(Integer i) {
        return isValidIntegerValue(this, i, 3);
    }

    /**
     * Only bit 2 of n matters. With n = 3, maxExclusive is set, so null maps to 1000 and fails;
     * with n = 1, null maps to -1000, which passes.
     */
    public static boolean isValidIntegerValue(TechnologyStrategy technologyStrategy, Integer i, int n) {
        return isValidIntegerInRange(i, true, (n & 2) != 0);
    }

    /**
     * maxExclusive only picks the fallback used for null (1000 or -1000). minExclusive adds
     * Integer.MAX_VALUE and MIN_VALUE to the rejected values alongside 1000.
     */
    public static boolean isValidIntegerInRange(Integer num, boolean minExclusive, boolean maxExclusive) {
        int sentinel = maxExclusive ? 1000 : -1000;
        int value = NumberUtils.orDefault(num, sentinel);
        return minExclusive ? value != 1000 && value != Integer.MAX_VALUE && value != Integer.MIN_VALUE : value != 1000;
    }

    /**
     * Long twin of isValidIntegerInRange, with the null fallback written out directly.
     */
    public static boolean isValidLongInRange(Long l, boolean minExclusive, boolean maxExclusive) {
        long sentinel = maxExclusive ? 1000L : -1000L;
        long value = l != null ? l : sentinel;
        return minExclusive ? value != 1000L && value != Long.MAX_VALUE && value != Long.MIN_VALUE : value != 1000L;
    }

    /**
     * Does nothing when lastLocation is null; otherwise copies the fix onto the record and returns
     * the same object.
     */
    public final MNSI applyLocation(MNSI mnsi, M2Location lastLocation) {
        if (lastLocation != null) {
            LocationManager manager = this.locationManager;
            // GPS availability reflects the provider setting at call time, not the provider that
            // produced the fix.
            boolean enabled = manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            mnsi.setGpsAvailable(enabled);

            mnsi.setLocationTimeStamp(lastLocation.getTime());

            mnsi.setLatitude(lastLocation.getLatitude());
            mnsi.setLongitude(lastLocation.getLongitude());

            mnsi.setBarometric(lastLocation.getBarometricPressure());

            // Without an accuracy, the record keeps whatever accuracy it already had.
            if (lastLocation.hasAccuracy()) {
                mnsi.setAccuracy(lastLocation.getAccuracy());
            }

            mnsi.setLocationProvider(lastLocation.getProvider());

            mnsi.setIndoorOutdoorWeight(lastLocation.getIndoorOutdoorWeight());

            mnsi.setPermissions(lastLocation.getPermissions());
        }

        return mnsi;
    }

    /**
     * A missing latitude, longitude or location time rejects the record outright; otherwise
     * MnsiUtils.isLocationUsable decides against the previous location record.
     */
    public static boolean hasUsableLocation(MNSI mnsi, MNSI lastLocationMnsi) {
        if (mnsi.getLatitude() == null || mnsi.getLongitude() == null || mnsi.getLocationTimeStamp() == null) {
            return false;
        }

        return MnsiUtils.isLocationUsable(mnsi, lastLocationMnsi);
    }
}
