/*
 * Small working replacement for com.i369.common.sign.Decipher (proprietary, not served): opens the
 * encrypted replies of the shop-search paths (mall MallNewPresenter, news HungYunPresenter).
 * Protocol: encryptKey is Base64 of an AES key encrypted with RSA/ECB/PKCS1Padding under the
 * public key matching the app's private key (Base64 PKCS#8, HMPaySDK.getPrivateKey()); data is
 * Base64 of the UTF-8 JSON encrypted with AES/ECB/PKCS5Padding under that AES key.
 */
package com.i369.common.sign;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Decipher {

    /**
     * @return the plain text of data
     * @throws Exception when a key or the data does not decrypt
     */
    public static String decryptData(String encryptKey, String data, String privateKey) throws Exception {
        byte[] keyBytes = Base64.decode(privateKey, Base64.DEFAULT);
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(keyBytes));
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, key);
        byte[] aesKey = rsa.doFinal(Base64.decode(encryptKey, Base64.DEFAULT));
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
        byte[] plain = aes.doFinal(Base64.decode(data, Base64.DEFAULT));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
