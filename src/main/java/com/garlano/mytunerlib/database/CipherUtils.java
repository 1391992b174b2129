/*
 * Runs one complete encrypt or decrypt pass with the JCA Cipher API. A fresh Cipher is looked up
 * by transformation name, initialised with the mode and key, and given all input in a single
 * doFinal call, so no cipher state carries over between calls.
 */
package com.garlano.mytunerlib.database;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public abstract class CipherUtils {
    public static final byte[] runCipher(int mode, Key key, byte[] inputData, String algorithm) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance(algorithm);
        cipher.init(mode, key);
        return cipher.doFinal(inputData);
    }
}
