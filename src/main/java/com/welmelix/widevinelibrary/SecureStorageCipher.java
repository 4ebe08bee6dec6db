/*
 * A singleton that runs AES/CTR through the whiteCryption provider, which getInstance registers
 * once. encryptString and decryptWithStoredKey use a key generated on first use and kept
 * base64-encoded in the "WelmelixInfo" preferences under "Stime". encryptBytes and decryptWithKey
 * take the key from the caller. Plaintext is base64-encoded before encryption and decoded after
 * decryption, and encryptString also returns its ciphertext as base64. Most failures are printed
 * and give an empty string or null instead of an exception.
 */
package com.welmelix.widevinelibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.whitecryption.skb.provider.SkbExportedKeySpec;
import com.whitecryption.skb.provider.SkbProvider;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Security;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

class SecureStorageCipher {
    private final static String logTag = "welmelix_skb";

    private byte[] iv = new byte[]{};

    private static SecureStorageCipher instance;

    /**
     * Synchronized lazy creation, so the provider is registered only when the instance is first
     * built.
     */
    public static synchronized SecureStorageCipher getInstance() {
        if (instance == null) {
            instance = new SecureStorageCipher();
            instance.registerProvider();
        }

        return instance;
    }

    /**
     * Failures are only printed; later cipher lookups for "whiteCryption" would then throw
     * NoSuchProviderException and hit the callers' catch blocks.
     */
    private void registerProvider() {
        try {
            Security.addProvider(new SkbProvider());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the base64 input, decrypts it with the stored key and base64-decodes the result back
     * into UTF-8 text. The listed crypto exceptions are printed and give an empty string. Any
     * other exception becomes DatabaseDecryptException.
     */
    public String decryptWithStoredKey(final Context context, final String encString)
            throws DatabaseDecryptException {
        String result = "";
        byte[] decBytes = null;
        try {
            byte[] bin = Base64.decode(encString, Base64.NO_WRAP);

            byte[] keyBytes = loadStoredKey(context);
            // With no stored key, a fresh one is created and saved before decrypting, so data
            // encrypted under an earlier key cannot be recovered.
            if (keyBytes == null) {
                keyBytes = generateKeyBytes();
                saveStoredKey(context, keyBytes);
            }

            SecretKey secret = createSecretKey(keyBytes);
            Cipher c = Cipher.getInstance("AES/CTR/NoPadding", "whiteCryption");
            c.init(Cipher.DECRYPT_MODE, secret, new IvParameterSpec(iv));
            decBytes = c.doFinal(bin);

            // Reverses the base64 step that encryptString applies before encrypting.
            byte[] resultBytes = Base64.decode(decBytes, Base64.NO_WRAP);

            result = new String(resultBytes, "UTF-8");

            Log.d(logTag, "decrypt is success.");
        } catch (NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException | BadPaddingException | UnsupportedEncodingException | NoSuchProviderException | IllegalBlockSizeException | InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            // decBytes is set only if doFinal ran, so the message shows the raw decrypted bytes
            // only when failure came after decryption.
            String out = Base64.encodeToString(decBytes, Base64.NO_WRAP);
            Log.e(logTag, "" + encString + ", out:" + out);
            throw new DatabaseDecryptException("" + encString
                    + ", out:" + out);
        }

        return result;
    }

    /**
     * Takes raw ciphertext bytes, not base64, and pairs with encryptBytes. The listed failures
     * give an empty string.
     */
    public String decryptWithKey(final Context context, final byte[] encString, final byte[] keyBytes)
    {
        String result = "";
        byte[] decBytes = null;
        try {
            SecretKey secret = createSecretKey(keyBytes);
            Cipher c = Cipher.getInstance("AES/CTR/NoPadding", "whiteCryption");
            c.init(Cipher.DECRYPT_MODE, secret, new IvParameterSpec(iv));
            decBytes = c.doFinal(encString);

            byte[] resultBytes = Base64.decode(decBytes, Base64.NO_WRAP);

            result = new String(resultBytes, "UTF-8");
        } catch (NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException | BadPaddingException | UnsupportedEncodingException | NoSuchProviderException | IllegalBlockSizeException | InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Uses the same stored key as decryptWithStoredKey and creates it on first use. Returns the
     * base64 ciphertext, or an empty string on a listed failure.
     */
    public String encryptString(final Context context, final String clearString) {
        String result = "";
        try {
            byte[] clearBytes = clearString.getBytes("UTF-8");

            clearBytes = Base64.encode(clearBytes, Base64.NO_WRAP);

            byte[] keyBytes = loadStoredKey(context);
            if (keyBytes == null) {
                keyBytes = generateKeyBytes();
                saveStoredKey(context, keyBytes);
            }

            SecretKey secret = createSecretKey(keyBytes);
            Cipher c = Cipher.getInstance("AES/CTR/NoPadding", "whiteCryption");
            c.init(Cipher.ENCRYPT_MODE, secret, new IvParameterSpec(iv));
            byte[] encBytes = c.doFinal(clearBytes);
            result = Base64.encodeToString(
                    encBytes,
                    Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException | BadPaddingException | NoSuchProviderException | IllegalBlockSizeException | InvalidAlgorithmParameterException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Imports the provider's exported key blob into a usable SecretKey. Returns null when the
     * factory or spec fails.
     */
    private SecretKey createSecretKey(byte[] keyBytes) {
        SecretKey secret = null;
        try {
            SkbExportedKeySpec aesparam = new SkbExportedKeySpec(
                    "AES",
                    keyBytes);
            final SecretKeyFactory kf = SecretKeyFactory.getInstance("AES",
                    "whiteCryption");
            secret = kf.generateSecret(aesparam);
        } catch (NoSuchAlgorithmException | NoSuchProviderException | InvalidKeySpecException e) {
            e.printStackTrace();
        }

        return secret;
    }

    /**
     * Returns raw ciphertext for decryptWithKey, or null on a listed failure.
     */
    public byte[] encryptBytes(final Context context, final byte[] clearBytes, final byte[] keyBytes) {
        try {
            byte[] temp = Base64.encode(clearBytes, Base64.NO_WRAP);

            SecretKey secret = createSecretKey(keyBytes);
            Cipher c = Cipher.getInstance("AES/CTR/NoPadding", "whiteCryption");
            c.init(Cipher.ENCRYPT_MODE, secret, new IvParameterSpec(iv));

            return c.doFinal(temp);
        } catch (NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException | BadPaddingException | NoSuchProviderException | IllegalBlockSizeException | InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }

        return null;
    }

    private void saveStoredKey(final Context context, byte[] keyBytes) {
        String keyBytesString = Base64.encodeToString(keyBytes, Base64.NO_WRAP);
        SharedPreferences pref = context.getSharedPreferences(
                "WelmelixInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        // commit writes synchronously, so the key is on disk before encryption proceeds.
        edit.putString("Stime",
                keyBytesString).commit();
    }

    /**
     * Creates an ordinary AES key with the default provider, imports it into whiteCryption and
     * exports it as an SkbExportedKeySpec. The stored bytes are the provider's export, which
     * createSecretKey expects. Returns null on failure.
     */
    private byte[] generateKeyBytes() {
        byte[] keyBytes = null;

        try {
            KeyGenerator kgen = KeyGenerator.getInstance("AES");
            SecretKey key = kgen.generateKey();
            byte[] keyBytesTest = key.getEncoded();

            SecretKeySpec secret = new SecretKeySpec(
                    keyBytesTest, "AES");

            SecretKeyFactory kf = SecretKeyFactory.getInstance(
                    "AES", "whiteCryption");
            SecretKey s = kf.generateSecret(secret);

            SkbExportedKeySpec keySpec = (SkbExportedKeySpec) kf
                    .getKeySpec(
                            s,
                            SkbExportedKeySpec.class);
            keyBytes = keySpec.getEncoded();

        } catch (InvalidKeySpecException | NoSuchProviderException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return keyBytes;
    }

    private byte[] loadStoredKey(final Context context) {
        SharedPreferences pref = context
                .getSharedPreferences(
                        "WelmelixInfo",
                        Context.MODE_PRIVATE);
        String base64KeyBytes = pref
                .getString(
                        "Stime",
                        null);
        // Returns null when no key has been saved, which makes callers generate one.
        if (base64KeyBytes == null)
            return null;

        byte[] keyBytes = Base64.decode(base64KeyBytes,
                Base64.NO_WRAP);

        return keyBytes;
    }
}
