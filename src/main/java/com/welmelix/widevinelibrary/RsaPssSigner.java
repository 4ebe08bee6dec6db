package com.welmelix.widevinelibrary;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;

/**
 * RSA-PSS with SHA-1 (20-byte hash) for both the digest and MGF1, using raw modular exponentiation
 * on the key.
 */
class RsaPssSigner {
    RSAPublicKey publicKey = null;
    RSAPrivateKey privateKey = null;
    /**
     * -1 means 20 bytes and -2 means the largest salt that fits. Both are replaced in this field
     * by the resolved number on first use.
     */
    int saltLength = 20;

    public RsaPssSigner() {
    }

    public void setSaltLength(int saltLen) {
        this.saltLength = saltLen;
    }

    public void setPrivateKey(RSAPrivateKey privateKey) {
        this.privateKey = privateKey;
    }

    public void setPublicKey(RSAPublicKey publicKey) {
        this.publicKey = publicKey;
    }

    /**
     * The nonce is hashed with SHA-1 here, and that hash is what the PSS encoding covers.
     */
    public boolean verify(byte[] nonce, byte[] signaturePSS) {

        byte[] hash = null;

        if (publicKey == null) {
            DebugUtil.logError("Public key is invalid");
            return false;
        }

        // emLen is emBits / 8 + 1, e.g. 1024-bit modulus: emBits 1023, emLen 128.
        int emBits = this.publicKey.getModulus().bitLength() - 1;
        int emLen = emBits / 8 + 1;

        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("SHA-1");
            hash = messageDigest.digest(nonce);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return false;
        }

        BigInteger n = new BigInteger(1, signaturePSS);

        // toByteArray may add a leading zero byte for the sign. Leading zeros are stripped and the
        // value is right-aligned in em.
        byte[] temp = applyPublicKey(n).toByteArray();

        int index = 0;
        while (temp[index] == 0)
            ++index;

        byte[] em = new byte[emLen];

        int i = 0;
        for (i = 0; i < emLen - (temp.length - index); i++) {
            em[i] = 0;
        }

        System.arraycopy(temp, index, em, i, temp.length - index);

        boolean valid = verifyPss(hash, em);

        return valid;

    }

    /**
     * Returns the signature as exactly emLen big-endian bytes, left-padded with zeros, or null
     * when no private key is set or encoding fails.
     */
    public byte[] sign(byte[] nonce) {

        byte[] toSign = null;
        byte[] hash = null;

        if (privateKey == null) {
            DebugUtil.logError("Private key is invalid");
            return null;
        }

        int emBits = this.privateKey.getModulus().bitLength() - 1;
        int emLen = emBits / 8 + 1;

        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("SHA-1");
            hash = messageDigest.digest(nonce);
            toSign = encodePss(hash);
            if (toSign == null) {
                DebugUtil.logError("Failed to encodeAddPKCS1PSSSHA1");
                return null;
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }

        BigInteger n = new BigInteger(1, toSign);

        byte[] temp = applyPrivateKey(n).toByteArray();

        int index = 0;
        while (temp[index] == 0)
            ++index;

        byte[] em = new byte[emLen];


        int i = 0;
        for (i = 0; i < emLen - (temp.length - index); i++) {
            em[i] = 0;
        }

        System.arraycopy(temp, index, em, i, temp.length - index);

        return em;
    }

    private byte[] encodePss(byte[] mHash) {

        if (this.privateKey == null) {
            String error = "Private key is invalid";
            DebugUtil.logError(error);
            return null;
        }

        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }

        byte[] maskedDB;
        byte[] salt = null;
        byte[] hash = null;
        int emBits = this.privateKey.getModulus().bitLength() - 1;
        int emLen = emBits / 8 + 1;
        byte[] em = new byte[emLen];
        int offset = 0;

        // Resolving -1 and -2 writes back to saltLength, so later sign and verify calls see the
        // resolved value.
        if (this.saltLength == -1) {
            this.saltLength = 20;
        } else if (this.saltLength == -2) {
            this.saltLength = -2;
        } else if (this.saltLength < -2) {
            String error = "RSA_R_SLEN_CHECK_FAILED";
            DebugUtil.logError(error);
            return null;
        }


        // When emBits is a multiple of 8, emLen computed above is one byte longer than needed, so
        // em[0] is zeroed and the encoding starts at offset 1.
        if ((emBits & 7) == 0) {
            em[0] = 0;
            offset = 1;


            emLen--;
        } else {
            offset = 0;
        }

        if (this.saltLength == -2) {
            this.saltLength = emLen - 20 - 2;
        } else if (emLen < this.saltLength + 20 + 2) {
            String error = "RSA_R_DATA_TOO_LARGE_FOR_KEY_SIZE";
            DebugUtil.logError(error);
            return null;
        }

        if (this.saltLength > 0) {
            SecureRandom remoteSecureRandom = new SecureRandom();
            salt = new byte[this.saltLength];
            remoteSecureRandom.nextBytes(salt);
        }

        // Layout: maskedDB (emLen - 21 bytes), then the 20-byte hash H, then 0xbc. For a 1024-bit
        // key this is 107 + 20 + 1 = 128.
        maskedDB = new byte[emLen - 20 - 1];

        // M' = eight zero bytes, then mHash, then the salt. H is its SHA-1.
        messageDigest.update(new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00});
        messageDigest.update(mHash);
        if (this.saltLength > 0) {
            messageDigest.update(salt);
        }
        hash = messageDigest.digest();

        System.arraycopy(hash, 0, em, offset + maskedDB.length, hash.length);

        byte[] mask = mgf1(maskedDB.length, hash);

        // The mask is copied in first. DB is only zeros, then 0x01, then the salt, so XOR-ing
        // those into place yields DB xor mask directly.
        System.arraycopy(mask, 0, em, offset, mask.length);

        // Index of the 0x01 separator, e.g. emLen 128 and salt 20 gives 86.
        int pos = emLen - this.saltLength - 20 - 2 + offset;
        em[pos++] ^= 0x01;
        if (this.saltLength > 0) {
            for (int i = 0; i < this.saltLength; i++, pos++) {
                em[pos] ^= salt[i];
            }
        }
        if ((emBits & 7) != 0) {
            // Clears the bits above emBits so the encoded integer stays below the modulus, e.g.
            // emBits 1023 gives mask 0x7F.
            em[0] &= 0xFF >> (8 - (emBits & 7));
        }

        em[emLen - 1] = (byte) 0xbc;
        return em;

    }

    // MGF1 mask generation based on SHA-1
    private byte[] mgf1(int length, byte[] mSeed) {
        MessageDigest messageDigest = null;
        byte[] maskedDB = new byte[length];
        byte[] seed_counter = new byte[4];
        int k = 0;
        for (int counter = 0; k < length; counter++) {
            seed_counter[0] = (byte) ((counter >> 24) & 0xff);
            seed_counter[1] = (byte) ((counter >> 16) & 0xff);
            seed_counter[2] = (byte) ((counter >> 8) & 0xff);
            seed_counter[3] = (byte) ((counter) & 0xff);

            try {
                messageDigest = MessageDigest.getInstance("SHA-1");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                return null;
            }

            messageDigest.update(mSeed);
            messageDigest.update(seed_counter);
            if (k + 20 <= length) {
                System.arraycopy(messageDigest.digest(), 0, maskedDB, k, 20);
                k += 20;
            } else {
                System.arraycopy(messageDigest.digest(), 0, maskedDB, k, length
                        - k);
                k = length;
            }

        }

        return maskedDB;
    }

    private boolean verifyPss(byte[] mHash, byte[] em) {

        byte[] maskedDB;
        byte[] hash = new byte[20];
        MessageDigest messageDigest = null;

        if (this.publicKey == null) {
            String error = "Public key is invalid";
            DebugUtil.logError(error);
            return false;
        }

        try {
            messageDigest = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return false;
        }

        if (this.saltLength == -1) {
            this.saltLength = 20;
        } else if (this.saltLength == -2) {
            this.saltLength = -2;
        } else if (this.saltLength < -2) {
            String error = "RSA_R_SLEN_CHECK_FAILED";
            DebugUtil.logError(error);
            return false;
        }

        final int emBits = this.publicKey.getModulus().bitLength() - 1;
        final int emLen = emBits / 8 + 1;

        // The bits of em[0] above emBits must be zero. For emBits 1023 this tests only the top
        // bit.
        if ((em[0] & (0xFF << (emBits & 7))) != 0) {
            String error = "RSA_R_FIRST_OCTET_INVALID";
            DebugUtil.logError(error);
            return false;
        }

        int offset = 0;
        int PS_len = 0;

        if ((emBits & 7) == 0) {
            offset = 1;
            PS_len = emLen - 1;
        } else {
            offset = 0;
            PS_len = emLen;
        }

        if (PS_len < this.saltLength + 20 + 2) {
            String error = "RSA_R_DATA_TOO_LARGE";
            DebugUtil.logError(error);
            return false;
        }



        if (em[offset + PS_len - 1] != (byte) 0xbc) {
            String error = "RSA_R_LAST_OCTET_INVALID";
            DebugUtil.logError(error);
            return false;
        }

        maskedDB = new byte[PS_len - 20 - 1];

        System.arraycopy(em, offset + maskedDB.length, hash, 0, 20);

        // Unmasking the masked DB with MGF1(H) recovers DB. Its leading bits are cleared again as
        // in encoding.
        byte[] db = mgf1(maskedDB.length, hash);

        // xor
        for (int i = 0; i < maskedDB.length; i++) {
            db[i] ^= em[i + offset];
        }
        if ((emBits & 7) != 0) {
            db[0] &= 0xFF >> (8 - (emBits & 7));
        }

        int i = 0;

        // DB must be zero bytes, then 0x01. Whatever follows the 0x01 is taken as the salt.
        while (db[i] == 0 && i < db.length - 1) {
            i++;
        }
        if (db[i++] != 0x01) {
            String error = "RSA_R_SLEN_RECOVERY_FAILED";
            DebugUtil.logError(error);
            return false;
        }



        // A salt length of -2 still in effect here skips the length check.
        if (this.saltLength >= 0 && (db.length - i) != this.saltLength) {
            String error = "RSA_R_SLEN_CHECK_FAILED";
            DebugUtil.logError(error);
            return false;
        }

        messageDigest.update(new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00});
        messageDigest.update(mHash);
        if (db.length - i != 0) {
            messageDigest.update(db, i, db.length - i);
        }
        byte[] ret = messageDigest.digest();

        if (Arrays.equals(ret, hash)) {
            return true;
        }

        String error = "RSA_R_BAD_SIGNATURE";
        DebugUtil.logError(error);
        return false;
    }

    private BigInteger applyPrivateKey(BigInteger x) {
        if (privateKey == null)
            return null;

        BigInteger d = privateKey.getPrivateExponent();
        BigInteger n = privateKey.getModulus();

        return x.modPow(d, n);
    }

    private BigInteger applyPublicKey(BigInteger x) {
        if (publicKey == null)
            return null;

        BigInteger e = publicKey.getPublicExponent();
        BigInteger n = publicKey.getModulus();

        return x.modPow(e, n);
    }

    public static String toHexString(byte[] b) {
        String retValue = "";
        for (int i = 0; i < b.length; i++) {
            // Two uppercase hex digits per byte, negative bytes included, with no separator.
            retValue += String.format("%02X", b[i]);
        }

        return retValue;
    }

    /**
     * Signs a random 20-byte nonce with a fresh 1024-bit key and prints the 128-byte result's
     * verification status.
     */
    public static void runSelfTest() {

        RsaPssSigner rsaPssHelper = new RsaPssSigner();
        SecureRandom localRandom = new SecureRandom();

        KeyPairGenerator rsaKeyGen = null;
        try {
            rsaKeyGen = KeyPairGenerator.getInstance("RSA");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return;
        }
        rsaKeyGen.initialize(1024, localRandom);
        KeyPair keyPair = rsaKeyGen.generateKeyPair();

        rsaPssHelper.setPublicKey((RSAPublicKey) keyPair.getPublic());
        rsaPssHelper.setPrivateKey((RSAPrivateKey) keyPair.getPrivate());

        byte[] nonce = new byte[20];
        localRandom.nextBytes(nonce);

        byte[] signature = rsaPssHelper.sign(nonce);

        boolean valid = rsaPssHelper.verify(nonce, signature);

        System.out.println("RSA-PSS Test result (" + signature.length + "): "
                + valid);

    }

}
