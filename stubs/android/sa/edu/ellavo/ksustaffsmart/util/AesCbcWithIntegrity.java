/*
 * Stand-in for the AesCbcWithIntegrity library class, which is not served. Real encryption with
 * javax.crypto: AES-128 in CBC mode with PKCS#5 padding and a random IV, then an HMAC-SHA256 over
 * IV and cipher text; both keys come from a password through PBKDF2. Only what EncUtil and
 * DecryptionAsync call.
 */
package sa.edu.ellavo.ksustaffsmart.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCbcWithIntegrity {

    private static final String CIPHER = "AES/CBC/PKCS5Padding";
    private static final String HMAC = "HmacSHA256";
    private static final int AES_KEY_BYTES = 16;
    private static final int HMAC_KEY_BYTES = 32;
    private static final int IV_BYTES = 16;
    private static final int PBKDF2_ITERATIONS = 10000;

    /**
     * The AES key and the HMAC key.
     */
    public static class SecretKeys {
        final SecretKey confidentialityKey;
        final SecretKey integrityKey;

        SecretKeys(SecretKey confidentialityKey, SecretKey integrityKey) {
            this.confidentialityKey = confidentialityKey;
            this.integrityKey = integrityKey;
        }
    }

    /**
     * Cipher text with its IV and MAC. As a string: "iv:mac:cipherText", each part in Base64.
     */
    public static class CipherTextIvMac {
        final byte[] iv;
        final byte[] mac;
        final byte[] cipherText;

        CipherTextIvMac(byte[] iv, byte[] mac, byte[] cipherText) {
            this.iv = iv;
            this.mac = mac;
            this.cipherText = cipherText;
        }

        /**
         * Reads the form toString() writes; anything else throws IllegalArgumentException.
         */
        public CipherTextIvMac(String ivMacCipherText) {
            String[] parts = ivMacCipherText.split(":");
            if (parts.length != 3) {
                throw new IllegalArgumentException("Not an iv:mac:cipherText string");
            }
            iv = Base64.decode(parts[0], Base64.NO_WRAP);
            mac = Base64.decode(parts[1], Base64.NO_WRAP);
            cipherText = Base64.decode(parts[2], Base64.NO_WRAP);
        }

        @Override
        public String toString() {
            return Base64.encodeToString(iv, Base64.NO_WRAP) + ":"
                    + Base64.encodeToString(mac, Base64.NO_WRAP) + ":"
                    + Base64.encodeToString(cipherText, Base64.NO_WRAP);
        }
    }

    /**
     * The same password and salt always give the same keys.
     */
    public static SecretKeys generateKeyFromPassword(String password, byte[] salt) throws GeneralSecurityException {
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, PBKDF2_ITERATIONS,
                (AES_KEY_BYTES + HMAC_KEY_BYTES) * 8);
        byte[] keyBytes = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
        spec.clearPassword();
        return new SecretKeys(
                new SecretKeySpec(Arrays.copyOfRange(keyBytes, 0, AES_KEY_BYTES), "AES"),
                new SecretKeySpec(Arrays.copyOfRange(keyBytes, AES_KEY_BYTES, keyBytes.length), HMAC));
    }

    public static CipherTextIvMac encrypt(String plainText, SecretKeys keys)
            throws UnsupportedEncodingException, GeneralSecurityException {
        byte[] iv = new byte[IV_BYTES];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.ENCRYPT_MODE, keys.confidentialityKey, new IvParameterSpec(iv));
        byte[] cipherText = cipher.doFinal(plainText.getBytes("UTF-8"));
        return new CipherTextIvMac(iv, mac(iv, cipherText, keys.integrityKey), cipherText);
    }

    /**
     * Checks the MAC before decrypting: a changed IV or cipher text, or another key, throws
     * GeneralSecurityException.
     */
    public static String decryptString(CipherTextIvMac civ, SecretKeys keys)
            throws UnsupportedEncodingException, GeneralSecurityException {
        if (!MessageDigest.isEqual(mac(civ.iv, civ.cipherText, keys.integrityKey), civ.mac)) {
            throw new GeneralSecurityException("MAC does not match");
        }
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.DECRYPT_MODE, keys.confidentialityKey, new IvParameterSpec(civ.iv));
        return new String(cipher.doFinal(civ.cipherText), "UTF-8");
    }

    private static byte[] mac(byte[] iv, byte[] cipherText, SecretKey integrityKey) throws GeneralSecurityException {
        Mac mac = Mac.getInstance(HMAC);
        mac.init(integrityKey);
        mac.update(iv);
        return mac.doFinal(cipherText);
    }
}
