/*
 * Builds and checks GSM radio measurement records (MNSI) for devices on API level 29 or later, as
 * one technology strategy among others that share the TechnologyStrategy base. chooseSignal is the
 * main path: it finds the serving GSM cell identity, gathers signal strength from the cell list
 * and from the platform SignalStrength, lets selectSignal pick one, then fills the record through
 * createMnsiFromSignal, fillGsmFields, cell-list, location and completeness steps. enrichMnsi adds
 * operator, roaming, SIM and MCC/MNC data taken from the network snapshot and ServiceState.
 * isStandard holds the field rules that updateTestingRecord turns into a failed test.
 */
package com.pelmelix.m2sdk.data_collection.network.cell_info.technology_strategies;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.CellIdentityGsm;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoTdscdma;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrength;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.NetworkRegistrationInfo;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.gsm.GsmCellLocation;

import com.pelmelix.m2sdk.business.models.CELLINFO_TYPE;
import com.pelmelix.m2sdk.business.models.M2Location;
import com.pelmelix.m2sdk.business.models.MNSI;
import com.pelmelix.m2sdk.business.models.NetworkInfoSnapshot;
import com.pelmelix.m2sdk.business.models.PermissionCompat;
import com.pelmelix.m2sdk.data_collection.mnsi_builder_strategies.MnsiBuilderInput;
import com.pelmelix.m2sdk.data_collection.network.cell_info.CellInfoType;
import com.pelmelix.m2sdk.external.SDKState;
import com.pelmelix.m2sdk.logger.M2SDKLogger;
import com.pelmelix.m2sdk.testing.business.TestResult;
import com.pelmelix.m2sdk.utils.NetworkUtils;

import java.util.Collection;

import kotlin.Unit;
import kotlin.Pair;

public final class CellInfoStrategyGsmMin29 extends TechnologyStrategy {
    public CellInfoStrategyGsmMin29(Context context) {
        super(context);
    }

    @Override
    public CellInfoType getTechnology() {
        return CellInfoType.GSM;
    }

    /**
     * The record passes only when all four groups hold: a negative dBm in either the general or
     * the GSM field, a valid ASU in either field, a valid level, and a cell ID that is present and
     * not -1. The null checks follow the isValidIntegerValue calls, so the comparisons with 0 and
     * -1 are never made on a null value.
     */
    @Override
    public boolean isStandard(MNSI mnsi) {
        return (isValidIntegerValue(this, mnsi.getDbm(), 3) && mnsi.getDbm() != null && mnsi.getDbm() < 0 ||
                isValidIntegerValue(this, mnsi.getGsmDbm(), 3) && mnsi.getGsmDbm() != null && mnsi.getGsmDbm() < 0)
                &&
                (isValidIntegerValue(this, mnsi.getAsu(), 3) || isValidIntegerValue(this, mnsi.getGsmAsu(), 3)) &&
                isValidIntegerValue(this, Integer.valueOf(mnsi.getLevel()), 3) &&
                isValidIntegerValue(this, mnsi.getCid(), 3) &&
                (mnsi.getCid() != null && mnsi.getCid() != -1);

    }

    /**
     * The strategy accepts API level 29 and above, with no upper bound.
     */
    @Override
    public boolean supportsNetworkType(int sdkVersion) {
        return sdkVersion >= 29;
    }

    /**
     * Later steps overwrite earlier ones: roaming from the snapshot is replaced by ServiceState
     * roaming when a ServiceState exists, and the snapshot's operator name is replaced by the long
     * alphabetic ServiceState name when fine location is granted.
     */
    @Override
    public MNSI enrichMnsi(MNSI mnsi, MnsiBuilderInput input) {
        NetworkInfoSnapshot networkInfo = input.networkInfo;
        // Snapshot fields are copied only when the SIM is ready and the phone type is supported;
        // if not, the record keeps whatever values it already had.
        if (networkInfo != null && input.isSimReady() && input.isSupportedPhoneType(networkInfo.getPhoneType())) {
            mnsi.setRoaming(networkInfo.getRoaming());
            mnsi.setStateData(networkInfo.getStateData());
            mnsi.setSimState(networkInfo.getSimState());
            mnsi.setNetworkMcc(networkInfo.getNetworkMcc());
            mnsi.setNetworkMnc(networkInfo.getNetworkMnc());
            mnsi.setNetworkOperatorName(networkInfo.getNetworkOperatorName());
            mnsi.setNetworkCountryIso(networkInfo.getNetworkCountryIso());
        }


        // Phone type is set on its own check, so it is still recorded when the SIM is not ready.
        NetworkInfoSnapshot networkInfo1 = input.networkInfo;
        if (networkInfo1 != null && input.isSupportedPhoneType(networkInfo1.getPhoneType()))
            mnsi.setPhoneType(networkInfo1.getPhoneType());

        ServiceState serviceState = input.serviceState;
        if (serviceState != null) {
            mnsi.setRoaming(serviceState.getRoaming());

            int permissionResult;
            try {
                permissionResult = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            } catch (RuntimeException exception) {
                // Fall back to the package manager when the context check throws
                permissionResult = PermissionCompat.checkPermission(context.getPackageManager(),
                        "getPackageManager(...)", context, Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (permissionResult == PackageManager.PERMISSION_GRANTED) {
                mnsi.setNetworkOperatorName(serviceState.getOperatorAlphaLong());
            }
        }
        // On API 30 and above a valid MCC/MNC pair from ServiceState takes priority and returns at
        // once, skipping the cell-list lookup below.
        if (Build.VERSION.SDK_INT >= 30) {
            Pair mccMncPair = NetworkUtils.getMccMncFromServiceState(input.serviceState);
            if (NetworkUtils.isPairValid(mccMncPair)) {
                // Both pair members are parsed as decimal strings into integers, so any leading
                // zero in the MNC is lost; for example "01" is stored as 1.
                mnsi.setNetworkMcc(Integer.parseInt((String) mccMncPair.getFirst()));
                mnsi.setNetworkMnc(Integer.parseInt((String) mccMncPair.getSecond()));
                return mnsi;
            }
        }

        // Fallback for older API levels, or when ServiceState gives no valid pair: MCC/MNC come
        // from the GSM cell found in the cell list, and the record is left unchanged if that pair
        // is invalid too.
        Pair mccMncPair = NetworkUtils.getMccMncFromCells(NetworkUtils.findCellInfo(input.cellInfos, CellInfoType.GSM));

        if (NetworkUtils.isPairValid(mccMncPair)) {
            mnsi.setNetworkMcc(Integer.parseInt((String) mccMncPair.getFirst()));
            mnsi.setNetworkMnc(Integer.parseInt((String) mccMncPair.getSecond()));
        }


        return mnsi;
    }

    /**
     * A failing check adds "RF_GSM" and clears passed; a passing check leaves the record as it is,
     * so an earlier failure from another strategy is kept.
     */
    @Override
    public TestResult updateTestingRecord(TestResult currentTestingRecord, MNSI mnsi) {
        if (!isStandard(mnsi)) {
            currentTestingRecord.failedReasons.add("RF_GSM");
            currentTestingRecord.passed = false;
        }
        return currentTestingRecord;
    }

    /**
     * Returns null when there is no network snapshot, no serving cell identity, no selected
     * signal, or when the built record is not usable; otherwise it returns the completeness code
     * with the record.
     */
    @Override
    public Pair<Integer, MNSI> chooseSignal(MnsiBuilderInput input, M2Location locationInfo, MnsiBuilderInput subscriberInput, MNSI previousMNSI) {
        M2SDKLogger log = M2SDKLogger.Companion.getLogger("MNSI");
        log.d("MNSI_BUILDER", " Use CellInfoStrategyGsmMin29 Subscriber " + input.getSubscriber());
        if (input.getNetworkInfo() == null) {
            return null;
        }

        CellInfo primaryCell = NetworkUtils.findCellInfo(input.getCellInfos(), CellInfoType.GSM);
        ServiceState serviceState = input.getServiceState();
        CellIdentityGsm primaryCid;
        // On API 30 and above the cell identity comes from ServiceState registration data rather
        // than the cell list, so the registration check further down is not needed on that path.
        if (serviceState != null && Build.VERSION.SDK_INT >= 30) {
            // Take the first registered network that reports a cell identity
            NetworkRegistrationInfo registeredInfo = null;
            for (NetworkRegistrationInfo registrationInfo : serviceState.getNetworkRegistrationInfoList()) {
                if (registrationInfo.isRegistered() && registrationInfo.getCellIdentity() != null) {
                    registeredInfo = registrationInfo;
                    break;
                }
            }
            // When no registration entry is both registered and carrying an identity, primaryCid
            // becomes null and chooseSignal will return null.
            primaryCid = (CellIdentityGsm) (registeredInfo != null ? registeredInfo.getCellIdentity() : null);
        } else {
            // Below API 30, or with no ServiceState, the identity is taken from the GSM entry of
            // the cell list by dispatching on the concrete CellInfo class.
            if (primaryCell != null) {
                if (primaryCell instanceof CellInfoCdma) {
                    primaryCid = (CellIdentityGsm) (Object) ((CellInfoCdma) primaryCell).getCellIdentity();
                } else if (primaryCell instanceof CellInfoGsm) {
                    primaryCid = ((CellInfoGsm) primaryCell).getCellIdentity();
                } else if (primaryCell instanceof CellInfoLte) {
                    primaryCid = (CellIdentityGsm) (Object) ((CellInfoLte) primaryCell).getCellIdentity();
                } else {
                    int sdkVersion = Build.VERSION.SDK_INT;
                    if (sdkVersion >= 29 && primaryCell instanceof CellInfoNr) {
                        primaryCid = (CellIdentityGsm) ((CellInfoNr) primaryCell).getCellIdentity();
                    } else if (sdkVersion >= 29 && primaryCell instanceof CellInfoTdscdma) {
                        primaryCid = (CellIdentityGsm) (Object) ((CellInfoTdscdma) primaryCell).getCellIdentity();
                    } else if (primaryCell instanceof CellInfoWcdma) {
                        primaryCid = (CellIdentityGsm) (Object) ((CellInfoWcdma) primaryCell).getCellIdentity();
                    } else {
                        primaryCid = null;
                    }
                }
            } else {
                primaryCid = null;
            }
            // An identity whose simple class name is not a cell type registered in ServiceState is
            // dropped, so a neighbour cell in the list cannot be taken as the serving cell.
            if (primaryCid != null && !NetworkUtils.isRegisteredCellType(serviceState, primaryCid.getClass().getSimpleName())) {
                primaryCid = null;
            }
        }

        Collection cellInfos = input.getCellInfos();
        CellSignalStrengthGsm rawSignalStr;
        // Signal strength from the cell list is used only when the list is non-empty; otherwise
        // only the SignalStrength value below can feed selectSignal.
        if (cellInfos != null && !cellInfos.isEmpty()) {
            CellInfo signalCell = NetworkUtils.findCellInfo(input.getCellInfos(), CellInfoType.GSM);
            if (signalCell instanceof CellInfoCdma) {
                rawSignalStr = (CellSignalStrengthGsm) (Object) ((CellInfoCdma) signalCell).getCellSignalStrength();
            } else if (signalCell instanceof CellInfoGsm) {
                rawSignalStr = ((CellInfoGsm) signalCell).getCellSignalStrength();
            } else if (signalCell instanceof CellInfoLte) {
                rawSignalStr = (CellSignalStrengthGsm) (Object) ((CellInfoLte) signalCell).getCellSignalStrength();
            } else {
                int sdkVersion = Build.VERSION.SDK_INT;
                if (sdkVersion >= 29 && signalCell instanceof CellInfoNr) {
                    rawSignalStr = (CellSignalStrengthGsm) ((CellInfoNr) signalCell).getCellSignalStrength();
                } else if (sdkVersion >= 29 && signalCell instanceof CellInfoTdscdma) {
                    rawSignalStr = (CellSignalStrengthGsm) (Object) ((CellInfoTdscdma) signalCell)
                            .getCellSignalStrength();
                } else if (signalCell instanceof CellInfoWcdma) {
                    rawSignalStr = (CellSignalStrengthGsm) (Object) ((CellInfoWcdma) signalCell)
                            .getCellSignalStrength();
                } else {
                    rawSignalStr = null;
                }
            }
            // On API 30 and above the cell-list strength is discarded when the cell's CI does not
            // match the serving identity, because it would describe a different cell than the one
            // recorded.
            if (Build.VERSION.SDK_INT >= 30 && rawSignalStr != null && !NetworkUtils.isCellInfoCiMatch(signalCell, primaryCid)) {
                NetworkUtils.getLogger()
                        .d("MNSI_BUILDER",
                        "NetworkUtils getSignalStrength isCellInfoCiMatch NO MATCH cannot use CellInfo for SignalStrength");
                rawSignalStr = null;
            }
        } else {
            rawSignalStr = null;
        }

        // Second candidate: the first GSM entry among the strengths reported by SignalStrength, or
        // null if that list has none.
        CellSignalStrengthGsm legacyCellSignal = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            SignalStrength signalStrength = input.getSignalStrength();
            if (signalStrength != null && signalStrength.getCellSignalStrengths() != null) {
                legacyCellSignal = (CellSignalStrengthGsm) signalStrength.getCellSignalStrengths().stream()
                        .filter(cellSignalStrength -> cellSignalStrength instanceof CellSignalStrengthGsm)
                        .findFirst()
                        .orElse(null);
            }
        }

        Pair<CellSignalStrengthGsm, CellSignalStrengthGsm> signal = new Pair<>(rawSignalStr, legacyCellSignal);
        // selectSignal decides between the cell-list value and the SignalStrength value; its first
        // member is passed in the slot where createMnsiFromCellInfo passes the current time, and
        // its second member is the strength used for every field.
        Pair<?, ?> selectedSignal = selectSignal(signal.getFirst(), signal.getSecond(), input, subscriberInput);
        if (primaryCid != null && selectedSignal.getSecond() != null) {
            MNSI tempMNSI = createMnsiFromSignal(input, ((Number) selectedSignal.getFirst()).longValue(),
                    (CellSignalStrength) selectedSignal.getSecond());

            tempMNSI = fillGsmFields(tempMNSI, (CellSignalStrengthGsm) selectedSignal.getSecond(), primaryCid, input);
            tempMNSI = NetworkUtils.applyCellInfoList(tempMNSI, input.getCellInfos(), input.getServiceState());
            tempMNSI = assignCompleteness(applyLocation(tempMNSI, locationInfo));
            tempMNSI.setCellInfoType(CELLINFO_TYPE.GSM);

            // The primary cell record is published to SDKState before the usability check, so it
            // is stored even when this method then returns null.
            SDKState.Companion.getInstance().setPrimaryCellMNSI(tempMNSI);
            log.d("MNSI_BUILDER", "CellInfoStrategyGsmMin29 has CI and SS");
            log.d("MNSI_BUILDER", "CellInfoStrategyGsmMin29 " + tempMNSI);
            if (isUsable(tempMNSI)) {
                int completeness;
                // Completeness is 1 when hasUsableLocation accepts the record against the previous
                // one, and 2 when it does not.
                if (hasUsableLocation(tempMNSI, previousMNSI)) {
                    completeness = 1;
                } else {
                    completeness = 2;
                }
                log.d("MNSI_BUILDER", "CellInfoStrategyGsmMin29 HAS_MIN_VALUES canBeSaved= " + completeness);
                return new Pair<>(completeness, tempMNSI);
            }
        }

        return null;
    }

    /**
     * Fills signal and identity fields in place on the given record and returns that same record.
     */
    public MNSI fillGsmFields(MNSI mnsi, CellSignalStrengthGsm signalStrength, CellIdentityGsm cellIdentity, MnsiBuilderInput input) {
        // The GSM dBm and ASU fields are copied from the general fields just set, so both pairs
        // always hold equal values after this method.
        mnsi.setDbm(signalStrength.getDbm());
        mnsi.setGsmDbm(mnsi.getDbm());

        mnsi.setAsu(signalStrength.getAsuLevel());
        mnsi.setGsmAsu(mnsi.getAsu());

        mnsi.setLevel(signalStrength.getLevel());
        // A level of 0 is replaced by the overall level from SignalStrength when one is present;
        // if SignalStrength is null the 0 stays.
        if (mnsi.getLevel() == 0) {
            SignalStrength subscriberSignal = input.getSignalStrength();
            if (subscriberSignal != null) {
                mnsi.setLevel(subscriberSignal.getLevel());
            }
        }
        mnsi.setGsmBitError(signalStrength.getBitErrorRate());
        // The timestamp comes from NetworkUtils.getTimestamp(input), not from the value selected
        // in chooseSignal.
        mnsi.setCelltowerInfoTimestamp(NetworkUtils.getTimestamp(input));

        mnsi.setCid(cellIdentity.getCid());
        mnsi.setLac(cellIdentity.getLac());
        mnsi.setGsmArfcn(cellIdentity.getArfcn());
        mnsi.setGsmBsic(cellIdentity.getBsic());
        // The identifier is the decimal CID followed directly by the decimal LAC with no
        // separator; for example CID 12345 and LAC 678 give "12345678".
        mnsi.setCellIdentifier(cellIdentity.getCid() + "" + cellIdentity.getLac());

        if (Unit.INSTANCE == null) {
            if (input.getCellLocation() != null && input.getCellLocation() instanceof GsmCellLocation) {
                GsmCellLocation cellLoc = (GsmCellLocation) input.getCellLocation();

                mnsi.setCelltowerInfoTimestamp(input.getTimestamp());
                mnsi.setCid(cellLoc.getCid());
                mnsi.setLac(cellLoc.getLac());
                mnsi.setCellIdentifier(cellLoc.getCid() + "" + cellLoc.getLac());
            }
        }

        return mnsi;
    }

    /**
     * Builds a record for one entry of the cell list, with the same class dispatch as
     * chooseSignal, but with no registration check, CI match or completeness step.
     */
    @Override
    public MNSI createMnsiFromCellInfo(MnsiBuilderInput input, CellInfo cellInfo) {
        boolean isCdma = cellInfo instanceof CellInfoCdma;
        CellIdentityGsm cid;
        if (isCdma) {
            cid = (CellIdentityGsm) (Object) ((CellInfoCdma) cellInfo).getCellIdentity();
        } else if (cellInfo instanceof CellInfoGsm) {
            cid = ((CellInfoGsm) cellInfo).getCellIdentity();
        } else if (cellInfo instanceof CellInfoLte) {
            cid = (CellIdentityGsm) (Object) ((CellInfoLte) cellInfo).getCellIdentity();
        } else {
            int sdkVersion = Build.VERSION.SDK_INT;
            if (sdkVersion >= 29 && cellInfo instanceof CellInfoNr) {
                cid = (CellIdentityGsm) ((CellInfoNr) cellInfo).getCellIdentity();
            } else if (sdkVersion >= 29 && cellInfo instanceof CellInfoTdscdma) {
                cid = (CellIdentityGsm) (Object) ((CellInfoTdscdma) cellInfo).getCellIdentity();
            } else if (cellInfo instanceof CellInfoWcdma) {
                cid = (CellIdentityGsm) (Object) ((CellInfoWcdma) cellInfo).getCellIdentity();
            } else {
                cid = null;
            }
        }
        CellSignalStrengthGsm signalStrength;
        if (isCdma) {
            signalStrength = (CellSignalStrengthGsm) (Object) ((CellInfoCdma) cellInfo).getCellSignalStrength();
        } else if (cellInfo instanceof CellInfoGsm) {
            signalStrength = ((CellInfoGsm) cellInfo).getCellSignalStrength();
        } else if (cellInfo instanceof CellInfoLte) {
            signalStrength = (CellSignalStrengthGsm) (Object) ((CellInfoLte) cellInfo).getCellSignalStrength();
        } else {
            int sdkVersion = Build.VERSION.SDK_INT;
            if (sdkVersion >= 29 && cellInfo instanceof CellInfoNr) {
                signalStrength = (CellSignalStrengthGsm) ((CellInfoNr) cellInfo).getCellSignalStrength();
            } else if (sdkVersion >= 29 && cellInfo instanceof CellInfoTdscdma) {
                signalStrength = (CellSignalStrengthGsm) (Object) ((CellInfoTdscdma) cellInfo).getCellSignalStrength();
            } else if (cellInfo instanceof CellInfoWcdma) {
                signalStrength = (CellSignalStrengthGsm) (Object) ((CellInfoWcdma) cellInfo).getCellSignalStrength();
            } else {
                signalStrength = null;
            }
        }

        // Returns null unless both identity and strength were found; the record is timestamped
        // with the current time and then gets per-cell data through applyCellInfo.
        if (cid != null && signalStrength != null) {
            MNSI mnsi = createMnsiFromSignal(input, System.currentTimeMillis(), signalStrength);
            mnsi = fillGsmFields(mnsi, signalStrength, cid, input);

            mnsi = NetworkUtils.applyCellInfo(mnsi, cellInfo);
            mnsi.setCellInfoType(CELLINFO_TYPE.GSM);
            return mnsi;
        }
        return null;
    }
}
