package com.garlano.mytunerlib.polling;

import com.garlano.mytunerlib.app.common.util.SettingSwingInfo;
import com.garlano.mytunerlib.text.cipher.ValueCipher;
import com.garlano.mytunerlib.database.CipherUtils;
import com.garlano.mytunerlib.database.EncodedSecretKey;
import com.garlano.mytunerlib.codec.Base64Codec;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import kotlin.ResultKt;
import kotlin.Result;

public abstract class SettingsDecoder {
    /**
     * Returns null for null input, or when the JSON lacks a field or cannot be parsed. Failures in
     * base64, key or cipher steps are rethrown unchecked.
     */
    public static final SettingSwingInfo decodeSettings(String str) {
        try {
            Object createFailure;
            if (str == null) {
                return null;
            }
            String decode = ValueCipher.decode("saw_rater");
            final String b64Iv = ValueCipher.decode("saw_sports_page");

            final Base64Codec base64Codec = new Base64Codec();

            final byte[] b64Message = base64Codec.decode(str);

            // Builds the private key from base64-encoded PKCS#8 bytes.
            final PrivateKey privateKey = KeyFactory.getInstance(ValueCipher.decode("delete_event_reminder")).generatePrivate(new PKCS8EncodedKeySpec(base64Codec.decode(decode)));

            // The private key recovers the key bytes that EncodedSecretKey then uses to read the
            // message.
            final byte[] b64KeyData = CipherUtils.runCipher(2, privateKey, base64Codec.decode(b64Iv), ValueCipher.decode("delete_program_reminder"));

            final String keyType = ValueCipher.decode("delete_sports_reminder");
            final String cipherName = ValueCipher.decode("default_notification_channel");
            String msg = kotlin.text.StringsKt.decodeToString(CipherUtils.runCipher(2, new EncodedSecretKey(cipherName, keyType, b64KeyData), b64Message, cipherName));

            // This inner catch keeps JSON errors from reaching the outer rethrow.
            try {
                JsonObject jsonObject = JsonParser.parseString(msg).getAsJsonObject();
                SettingSwingInfo settingSwingInfo = new SettingSwingInfo(false, jsonObject.get(ValueCipher.decode("am_radio")).getAsString(), jsonObject.get(ValueCipher.decode("characteristic")).getAsString(), jsonObject.get(ValueCipher.decode("listen_everywhere")).getAsString());
                createFailure = Result.b(settingSwingInfo);
            } catch (Throwable error) {
                createFailure = Result.b(ResultKt.createFailure(error));
            }
            SettingSwingInfo result = null;
            if (!Result.g(createFailure)) {
                result = (SettingSwingInfo) createFailure;
            }
            return result;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes this cast unchecked, so the original throwable escapes unchanged. The
        // return type only lets callers write "throw".
        throw (T) thrown;
    }
}
