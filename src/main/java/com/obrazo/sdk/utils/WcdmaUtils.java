package com.obrazo.sdk.utils;

import android.telephony.CellSignalStrengthWcdma;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads WCDMA values out of CellSignalStrengthWcdma.toString() text.
 */
public class WcdmaUtils {

    // Regex for parsing WCDMA-specific values.
    private static final Pattern WCDMA_PATTERN =
            Pattern.compile("ss=(-?\\d+) ber=(\\d+) rscp=(-?\\d+)");

    /**
     * Parses WCDMA signal information from a {@link CellSignalStrengthWcdma} instance.
     *
     * @param cellSignalStrengthWcdma the WCDMA signal strength information
     * @return a WcdmaSignalInfo class with parsed values (or null values if parsing failed)
     */
    public static WcdmaSignalInfo parseSignal(CellSignalStrengthWcdma cellSignalStrengthWcdma) {
        WcdmaSignalInfo wcdmaSignalInfo = new WcdmaSignalInfo();

        try {
            if (cellSignalStrengthWcdma != null) {
                String cellSignalStr = cellSignalStrengthWcdma.toString();
                Matcher matcher = WCDMA_PATTERN.matcher(cellSignalStr);

                // find() accepts the pattern anywhere in the string. With no match, all fields
                // stay null.
                if (matcher.find()) {
                    try {
                        // Fields are set in order, so if a later value fails to parse, the earlier
                        // ones keep their parsed values. Digits beyond int range throw
                        // NumberFormatException.
                        wcdmaSignalInfo.signalStrength = Integer.parseInt(matcher.group(1));
                        wcdmaSignalInfo.bitErrorRate = Integer.parseInt(matcher.group(2));
                        wcdmaSignalInfo.receivedSignalCodePower = Integer.parseInt(matcher.group(3));
                    } catch (NumberFormatException numberFormatException) {
                        TimberUtils.logErrorWithMessage(numberFormatException, "WcdmaUtils | Failed to parse WCDMA signal values");
                    }
                }
            }
        } catch (Exception exception) {
            TimberUtils.logErrorWithMessage(exception, "WcdmaUtils | Unexpected error in parseWcdmaSignal");
        }

        return wcdmaSignalInfo;
    }

    /**
     * Simple class to hold WCDMA signal related information.
     */
    public static class WcdmaSignalInfo {
        /**
         * A null field means the value was not parsed.
         */
        public Integer signalStrength;
        public Integer bitErrorRate;
        public Integer receivedSignalCodePower;
    }
}
