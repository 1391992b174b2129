package com.garlano.mytunerlib.text.cipher.keys;

import java.util.Map;

import javax.crypto.SecretKey;

/**
 * The constructor stores the given references directly and does not copy the map or the key.
 */
public final class KeyBundle {

    public final Map keyMap;
    public final String keyName;
    public final SecretKey secretKey;

    public KeyBundle(Map keyMap, String keyName, SecretKey secretKey) {
        this.keyMap = keyMap;
        this.keyName = keyName;
        this.secretKey = secretKey;
    }
}
