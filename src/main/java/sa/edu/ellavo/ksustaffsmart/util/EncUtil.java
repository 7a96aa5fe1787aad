package sa.edu.ellavo.ksustaffsmart.util;

import android.content.Context;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

/**
 * Encrypts the values KSUSharedPref stores (employee number, user name, password) with
 * AesCbcWithIntegrity. The key is derived from a fixed password and salt, so it is the same on
 * every run and what one run stored the next can read.
 */
public class EncUtil {

    private static final String TAG = "EncUtil";
    private static final String KEY_PASSWORD = "sa.edu.ellavo.ksustaffsmart.prefs";
    private static final String KEY_SALT = "sa.edu.ellavo.ksustaffsmart.salt";

    private static AesCbcWithIntegrity.SecretKeys sKeys;

    /**
     * Derived once, then reused.
     */
    public static synchronized AesCbcWithIntegrity.SecretKeys generateKey() throws GeneralSecurityException {
        if (sKeys == null) {
            sKeys = AesCbcWithIntegrity.generateKeyFromPassword(KEY_PASSWORD, KEY_SALT.getBytes(Charset.forName("UTF-8")));
        }
        return sKeys;
    }

    /**
     * Returns the cipher text as "iv:mac:cipherText" in Base64.
     */
    public static String encrypt(String plainText, Context context) {
        try {
            return AesCbcWithIntegrity.encrypt(plainText, generateKey()).toString();
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            throw new IllegalStateException("Encryption is not available", e);
        }
    }

    /**
     * Like DecryptionAsync, returns the text unchanged if it cannot be decrypted.
     */
    public static String decrypt(String cipherText, Context context) {
        try {
            return AesCbcWithIntegrity.decryptString(new AesCbcWithIntegrity.CipherTextIvMac(cipherText), generateKey());
        } catch (GeneralSecurityException | UnsupportedEncodingException | IllegalArgumentException e) {
            Log.e(TAG, "Could not decrypt: " + e.getMessage());
            return cipherText;
        }
    }
}
