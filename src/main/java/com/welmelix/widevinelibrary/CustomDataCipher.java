package com.welmelix.widevinelibrary;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the custom data sent to the licence and registration servers, and decrypts their
 * replies: AES/CBC with PKCS5 padding under the given key and IV (their UTF-8 bytes), as Base64
 * text.
 */
public class CustomDataCipher {
    private final byte[] key;
    private final byte[] iv;

    public CustomDataCipher(String key, String iv) {
        this.key = key.getBytes(StandardCharsets.UTF_8);
        this.iv = iv.getBytes(StandardCharsets.UTF_8);
    }

    public String encrypt(String plain) throws WelmelixEncrypterException {
        return Base64.encodeToString(run(Cipher.ENCRYPT_MODE, plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public String decrypt(String encrypted) throws WelmelixEncrypterException {
        return new String(run(Cipher.DECRYPT_MODE, Base64.decode(encrypted, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    private byte[] run(int mode, byte[] input) throws WelmelixEncrypterException {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(input);
        } catch (Exception e) {
            throw new WelmelixEncrypterException(e);
        }
    }
}
