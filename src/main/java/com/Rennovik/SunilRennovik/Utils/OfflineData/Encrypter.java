/*
 * Encrypts and decrypts files with AES. The instance methods generate a fresh key on each call and
 * write the instance's random 16-byte IV at the head of the output file. They then stream the
 * input through AES/CBC/PKCS5Padding and return the key as Base64 text. That text must later be
 * passed to decryptFile, which reads the IV back from the file head and decrypts the rest. The
 * static encrypt(File) uses a different format: AES/CTR with a built-in key and IV, writing a
 * ".enc" sibling file with no IV header.
 */
package com.Rennovik.SunilRennovik.Utils.OfflineData;

import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Encrypter {
    private static final int DEFAULT_READ_WRITE_BLOCK_BUFFER_SIZE = 1024;
    /**
     * Equal to the AES block size; readIv consumes exactly this many bytes from the head of an
     * encrypted file.
     */
    private static final int IV_LENGTH = 16;
    private static final String ALGO_RANDOM_NUM_GENERATOR = "SHA1PRNG";
    private static final String ALGO_SECRET_KEY_GENERATOR = "AES";
    /**
     * PKCS5 padding rounds the ciphertext up to a multiple of 16, so a 100-byte file becomes 112
     * bytes, or 128 bytes on disk once the 16-byte IV header is added.
     */
    private static final String ALGO_VIDEO_ENCRYPTOR = "AES/CBC/PKCS5Padding";
    /**
     * Set once by the constructor, so every file encrypted by one instance carries the same IV;
     * writeIv casts it, so it must stay an IvParameterSpec.
     */
    AlgorithmParameterSpec paramSpec;

    public static void encrypt(File file) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {

        // written beside the downloaded file; the caller puts it in the file's place
        File output = new File(file.getParentFile(), file.getName() + ".enc");

        byte[] buf = new byte[8 * 1024];

        IvParameterSpec SECRET_IV_SPEC = new IvParameterSpec(new byte[16]);
        byte[] SECRET_KEY = "1234567890123456".getBytes();

        // CTR needs no padding, so the output length equals the input length, for example 1000
        // bytes in and 1000 bytes out.
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(SECRET_KEY, "AES"), SECRET_IV_SPEC);

        // Closing the CipherOutputStream flushes the cipher's final bytes before the file is
        // closed; try-with-resources does this even when a read or write throws.
        try (InputStream in = new FileInputStream(file);
             OutputStream out = new CipherOutputStream(new FileOutputStream(output), cipher)) {
            int numRead = 0;
            while ((numRead = in.read(buf)) >= 0) {
                out.write(buf, 0, numRead);
            }
        }
    }

    /**
     * Errors are only printed, so the method returns normally, possibly leaving outputVideo partly
     * written; a file shorter than 16 bytes fails in readIv with EOFException.
     */
    public void decryptFile(File file, File outputVideo, String secretKey) {
        byte[] key = Base64.decode(secretKey, Base64.DEFAULT);
        // The decoded key must be 16, 24 or 32 bytes long, or cipher init throws.
        SecretKey secretKeyFinal = new SecretKeySpec(key, 0, key.length, "AES");
        try {
            try (InputStream fileIn = new FileInputStream(file)) {
                // readIv must run first so that fileIn is positioned past the header; decrypt
                // closes the output stream, and try-with-resources closes fileIn.
                decrypt(secretKeyFinal, readIv(fileIn), fileIn, new FileOutputStream(outputVideo));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the Base64 key, or an empty string if anything failed; without the returned key, the
     * file cannot be decrypted.
     */
    public String encryptFile(File file, File outputEncryptedFile) {
        String secretKey = "";
        try {
            KeyGenerator secretKeyGenerator = KeyGenerator.getInstance(ALGO_SECRET_KEY_GENERATOR);
            SecretKey secretKeyOriginal = secretKeyGenerator.generateKey();
            byte byteKey[] = secretKeyOriginal.getEncoded();
            SecretKey originalKey = new SecretKeySpec(byteKey, 0, byteKey.length, ALGO_SECRET_KEY_GENERATOR);
            try (InputStream fileIn = new FileInputStream(file)) {
                // writeIv puts the header into the file before encrypt writes any ciphertext;
                // encrypt then closes this FileOutputStream.
                encrypt(secretKeyOriginal, paramSpec, fileIn, writeIv(new FileOutputStream(outputEncryptedFile)));
            }
            // Reached only after encryption finished, so a failure leaves the empty string;
            // Base64.DEFAULT adds a line break, which Base64.decode in decryptFile accepts.
            secretKey = Base64.encodeToString(originalKey.getEncoded(), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return secretKey;
    }

    /**
     * Copies the input in 1 KB chunks; the output stream is closed on every path, but the input
     * stream is left to the caller.
     */
    public static void encrypt(SecretKey secretKey, AlgorithmParameterSpec algorithmParameterSpec,
                               InputStream inputStream, OutputStream outputStream) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        CipherOutputStream cipherOutputStream;
        try {
            Cipher cipher = Cipher.getInstance(ALGO_VIDEO_ENCRYPTOR);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, algorithmParameterSpec);
            cipherOutputStream = new CipherOutputStream(outputStream, cipher);
        } catch (Throwable th) {
            // Setup failed, so the raw output stream is closed here because no CipherOutputStream
            // exists yet to close it.
            outputStream.close();
            throw th;
        }
        try {
            byte[] buffer = new byte[1024];
            while (true) {
                int bytesRead = inputStream.read(buffer);
                if (bytesRead < 0) {
                    break;
                }
                cipherOutputStream.write(buffer, 0, bytesRead);
            }
        } catch (Throwable th) {
            cipherOutputStream.close();
            throw th;
        }
        // Closing writes the final padded block; without it, up to the last 16 bytes of ciphertext
        // would be missing.
        cipherOutputStream.close();
    }

    /**
     * Copies until end of stream, then closes both streams.
     */
    private static void writeData(InputStream inputStream, OutputStream bufferOutStream) throws IOException {
        byte[] buffer = new byte[1024];
        while (true) {
            int bytesRead = inputStream.read(buffer);
            if (bytesRead < 0) {
                break;
            }
            bufferOutStream.write(buffer, 0, bytesRead);
        }
        bufferOutStream.close();
        inputStream.close();
    }

    public void decryptFile(String secretKey) {
        // Reads suryavideo/sample.mp4, as written by encryptFile(String), and writes sample1.mp4
        // into the same folder, which must already exist.
        File app_folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/suryavideo/");
        String encryptedInputPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/suryavideo/sample.mp4";
        File encryptedVideo = new File(encryptedInputPath);
        File outputVideo = new File(app_folder, "sample1.mp4");
        Log.d("URL", "secretKey: <redacted>");
        byte[] key = Base64.decode(secretKey, Base64.DEFAULT);
        SecretKey secretKeyFinal = new SecretKeySpec(key, 0, key.length, "AES");
        try {
            try (InputStream videoIn = new FileInputStream(encryptedVideo)) {
                decrypt(secretKeyFinal, readIv(videoIn), videoIn, new FileOutputStream(outputVideo));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String encryptFile(String downloadedVideoPath) {
        File video = new File(downloadedVideoPath);
        String secretKey = "";
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        File app_folder = new File(externalStorageDirectory.getAbsolutePath() + "/suryavideo/");
        // The output path is fixed, so each call overwrites the previous encrypted file.
        File encryptedVideo = new File(app_folder, "sample.mp4");
        // The mkdir result is ignored; if the folder is missing, FileOutputStream throws, the
        // exception is caught, and the method returns an empty string.
        app_folder.mkdir();
        try {
            // Generate Key
            KeyGenerator secretKeyGenerator = KeyGenerator.getInstance(ALGO_SECRET_KEY_GENERATOR);


            SecretKey secretKeyOriginal = secretKeyGenerator.generateKey();
            byte byteKey[] = secretKeyOriginal.getEncoded();
            SecretKey originalKey = new SecretKeySpec(byteKey, 0, byteKey.length, ALGO_SECRET_KEY_GENERATOR);

            // encrypt video
            try (InputStream videoIn = new FileInputStream(video)) {
                encrypt(secretKeyOriginal, paramSpec, videoIn, writeIv(new FileOutputStream(encryptedVideo)));
            }

            secretKey = Base64.encodeToString(originalKey.getEncoded(), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return secretKey;
    }

    /** The random IV goes first in the encrypted file, so any Encrypter can decrypt it with the key. */
    private OutputStream writeIv(OutputStream out) throws IOException {
        out.write(((IvParameterSpec) paramSpec).getIV());
        return out;
    }

    /**
     * readFully blocks until all 16 bytes arrive or throws EOFException; the wrapper is not
     * closed, so the underlying stream stays open just past the IV.
     */
    private static AlgorithmParameterSpec readIv(InputStream in) throws IOException {
        byte[] iv = new byte[IV_LENGTH];
        new DataInputStream(in).readFully(iv);
        return new IvParameterSpec(iv);
    }

    /**
     * Mirrors encrypt and needs the same key and IV that encryption used; the closing step strips
     * the padding from the last block.
     */
    public static void decrypt(SecretKey aesKey, AlgorithmParameterSpec paramSpec, InputStream in, OutputStream out) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        CipherOutputStream bufferOutStream;
        try {
            Cipher cipher = Cipher.getInstance(ALGO_VIDEO_ENCRYPTOR);
            cipher.init(Cipher.DECRYPT_MODE, aesKey, paramSpec);
            bufferOutStream = new CipherOutputStream(out, cipher);
        } catch (Throwable th) {
            out.close();
            throw th;
        }
        try {
            byte[] buffer = new byte[1024];
            while (true) {
                int bytesRead = in.read(buffer);
                if (bytesRead < 0) {
                    break;
                }
                bufferOutStream.write(buffer, 0, bytesRead);
            }
        } catch (Throwable th) {
            bufferOutStream.close();
            throw th;
        }
        bufferOutStream.close();
    }


    /**
     * One random IV is drawn per instance; getInstance throws NoSuchAlgorithmException if no
     * provider offers SHA1PRNG.
     */
    public Encrypter() throws NoSuchAlgorithmException {
        //Initialization Vector and Random IV Param
        byte[] ivParam = new byte[IV_LENGTH];
        SecureRandom randomNumGenerator = SecureRandom.getInstance(ALGO_RANDOM_NUM_GENERATOR);
        randomNumGenerator.nextBytes(ivParam);
        paramSpec = new IvParameterSpec(ivParam);
    }
}
