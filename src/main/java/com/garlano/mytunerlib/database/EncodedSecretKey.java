/*
 * Wraps raw key bytes together with an algorithm name and a format name, so they can be passed
 * anywhere a javax.crypto SecretKey is expected, such as the key argument of
 * CipherUtils.runCipher.
 */
package com.garlano.mytunerlib.database;

import javax.crypto.SecretKey;

public final class EncodedSecretKey implements SecretKey {
    public final String algorithm;
    public final String format;
    public final byte[] encoded;

    public EncodedSecretKey(String algorithm, String format, byte[] encoded) {
        this.algorithm = algorithm;
        this.format = format;
        this.encoded = encoded;
    }

    @Override
    public final String getAlgorithm() {
        return this.algorithm;
    }

    @Override
    public final byte[] getEncoded() {
        // Returns the stored array reference itself, so a caller that writes into it changes this
        // key's bytes.
        return this.encoded;
    }

    @Override
    public final String getFormat() {
        return this.format;
    }
}
