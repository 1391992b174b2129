package com.obrazo.sdk.ping;

import android.net.Uri;

import java.net.InetAddress;

public class IPTools {
    /**
     * Resolves the host of the url (or the url itself when it is a bare host); null when it
     * cannot be resolved.
     */
    public static String getIpAddress(String url) {
        try {
            String host = Uri.parse(url).getHost();
            if (host == null) host = url;
            return InetAddress.getByName(host).getHostAddress();
        } catch (Exception e) {
            return null;
        }
    }
}
