/*
 * Decrypts one string off the main thread: params[0] is parsed as AesCbcWithIntegrity cipher text
 * and decrypted with EncUtil.generateKey(), and if a security or encoding exception is thrown, the
 * input text is returned unchanged.
 */
package sa.edu.ellavo.ksustaffsmart.util;

import android.os.AsyncTask;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

public class DecryptionAsync extends AsyncTask<String,Void,String> {
    @Override
    protected String doInBackground(String... params) {
        //  decrypt
        String text = params[0];
        AesCbcWithIntegrity.CipherTextIvMac cipherTextIvMac = new AesCbcWithIntegrity.CipherTextIvMac(text);
        String decryptedText = text;
        try {
            decryptedText = AesCbcWithIntegrity.decryptString(cipherTextIvMac, EncUtil.generateKey());
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return decryptedText;
    }
}
