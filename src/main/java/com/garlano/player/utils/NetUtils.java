/*
 * Holds URL checks and null-tolerant close helpers. Both URL checks share one pattern: a scheme
 * from the listed set, then a dotted host name, localhost, an IPv4 quad or a hex and colon
 * address, then an optional port and path.
 */
package com.garlano.player.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class NetUtils
 {
    public static boolean containsUrl(final String input) {
        final Matcher matcher = Pattern.compile("^(\\s*)(http|https|mms|mmsh|mmst|mmsu|rtsp|rtmp)://(([A-Z0-9]([A-Z0-9-_]{0,61}[A-Z0-9])?\\.)+([A-Z]{2,6}\\.?|[A-Z0-9-_]{2,}\\.?)|localhost|\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}|\\[?[A-F0-9]*:[A-F0-9:]+\\]?)(:\\d+)?(/?|[/?]\\S+)(\\s*)$", 10).matcher(input);
        int n = 0;
        while (matcher.find()) {
            ++n;
        }
        return n > 0;
    }
    
    public static void disconnect(final HttpURLConnection httpURLConnection) {
        if (httpURLConnection == null) {
            return;
        }
        httpURLConnection.disconnect();
    }
    
    public static boolean isValidUrl(final String input) {
        return Pattern.compile("^(http|https|mms|mmsh|mmst|mmsu|rtsp|rtmp)://(([A-Z0-9]([A-Z0-9-_]{0,61}[A-Z0-9])?\\.)+([A-Z]{2,6}\\.?|[A-Z0-9-_]{2,}\\.?)|localhost|\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}|\\[?[A-F0-9]*:[A-F0-9:]+\\]?)(:\\d+)?(/?|[/?]\\S+)$", 2).matcher(input).matches();
    }
    
    public static void closeStream(final InputStream inputStream) {
        if (inputStream == null) {
            return;
        }
        try {
            inputStream.close();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    public static void closeReader(BufferedReader reader) {
        if(reader == null) return;
        try {
            reader.close();
        } catch(IOException ignored) {}
    }
}
