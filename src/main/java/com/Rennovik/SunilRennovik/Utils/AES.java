package com.Rennovik.SunilRennovik.Utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The AES encoding of the app's request/reply protocol: request parameters and header payloads are
 * encrypted with a key and a vector made from a 16-character secret, and replies are decrypted the
 * same way (AES/CBC/PKCS5Padding, Base64 text).
 */
public class AES {

    public static String encryptionKey = "Rn7kSuLv3aPp9QzX";
    public static String encryptionKeyVideoCrypt = "Vc4rYpT8mW2dKe6H";

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * The cipher key: the first 16 characters of the secret.
     */
    public static String generatekey(String secret) {
        return secret.length() > 16 ? secret.substring(0, 16) : secret;
    }

    /**
     * The initialisation vector: the key's characters in reverse order.
     */
    public static String generateVector(String secret) {
        return new StringBuilder(generatekey(secret)).reverse().toString();
    }

    public static String encrypt(String key, String iv, String value) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            return Base64.getEncoder().encodeToString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null when the text is not an encryption under this key and vector (plain JSON for
     * example), so that callers can fall back to reading it as it is.
     */
    public static String decrypt(String encrypted, String key, String iv) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(encrypted.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public static String decrypt(String encrypted, String secret) {
        return decrypt(encrypted, generatekey(secret), generateVector(secret));
    }
}
