package com.welmelix.widevinelibrary;

class Base64Codec2
{
    /**
     * Every field below is derived from the byte size; changing BYTE_BITS changes all of them.
     */
    private static final int BASE64_LENGTH = 64;
    private static final int BITS_PER_GROUP = 3 * 8;
    private static final int BYTE_BITS = 8;
    private static final int SIXTEEN = BYTE_BITS * 2;
    private static final int BITS_PER_CHAR = 6;
    private static final int BYTES_PER_GROUP = 4;
    private static final int MASK = /* 0xFF */(1 << BYTE_BITS) - 1;
    private static final int SIGN_BIT_MASK = ~0x7F;
    private static final byte PAD = '=';

    /**
     * Indexed by the raw byte value, so only characters 0..254 have a slot; unmapped slots hold
     * -1.
     */
    private static final byte DECODE_TABLE[] = new byte[MASK];
    private static final byte ENCODE_TABLE[] = new byte[BASE64_LENGTH];

    static {
        int i;
        int j;
        for (i = 0; i < MASK; i++) {
            DECODE_TABLE[i] = (byte) -1;
        }
        for (i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (26 + (i - 'a'));
        }
        for (i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (52 + (i - '0'));
        }
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        for (i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (byte) ('A' + i);
        }
        for (i = 26, j = 0; i <= 51; i++, j++) {
            ENCODE_TABLE[i] = (byte) ('a' + j);
        }
        for (i = 52, j = 0; i <= 61; i++, j++) {
            ENCODE_TABLE[i] = (byte) ('0' + j);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    public Base64Codec2() {
    }

    /**
     * '=' is accepted at any position, not only as trailing padding.
     */
    public static boolean isValidChar(final byte b) {
        return (b == PAD || (b >= 0 && DECODE_TABLE[b] != (byte) -1));
    }

    /**
     * Decodes in groups of four characters; characters after the last full group of four are
     * ignored.
     */
    public static byte[] decode(final byte[] data) {
        final int len = data.length;

        if (len == 0){ // allow zero-length strings to decode (as zero-length
            // byte-arrays)
            return new byte[0];
        }
        // The group count is taken before the trailing '=' are stripped, so that padded final
        // groups are still decoded.
        int tail = data.length;
        int groups = tail / BYTES_PER_GROUP;

        while (data[tail - 1] == '=') {
            if (--tail == 0) {
                // The data has a brutal '=' sign... no real data
                return new byte[0];
            }
        }
        // Output length is characters without padding minus one per group, e.g. "QUI=" gives 3 - 1
        // = 2 bytes, "QQ==" gives 2 - 1 = 1, "QUJD" gives 4 - 1 = 3.
        final byte[] bytes = new byte[tail - groups];

        byte b1, b2, b3;
        byte d1, d2, d3, d4;
        byte raw3, raw4;

        for (int i = 0, j = 0; i < groups; i++, j += 3) {
            // padding is detected on the raw characters, not on decoded values
            raw3 = data[i * 4 + 2];
            raw4 = data[i * 4 + 3];
            d1 = DECODE_TABLE[data[i * 4 + 0]];
            d2 = DECODE_TABLE[data[i * 4 + 1]];

            // A padded group writes only the bytes it carries, so it must be the last group or it
            // would overwrite nothing past the array end.
            if (raw3 == PAD || raw4 == PAD) {
                if(raw3 == PAD){
                    b1 = (byte) ((d1 << 2) | (d2 >> 4));
                    bytes[j + 0] = b1;
                }
                else if (raw4 == PAD){
                    d3 = DECODE_TABLE[raw3];
                    b1 = (byte) ((d1 << 2) | (d2 >> 4));
                    b2 = (byte) (((d2 & 0xf) << 4) | ((d3 >> 2) & 0xf));
                    bytes[j + 0] = b1;
                    bytes[j + 1] = b2;
                }
            } else {
                d3 = DECODE_TABLE[raw3];
                d4 = DECODE_TABLE[raw4];

                b1 = (byte) ((d1 << 2) | (d2 >> 4));
                b2 = (byte) (((d2 & 0xf) << 4) | ((d3 >> 2) & 0xf));
                b3 = (byte) ((d3 << 6) | d4);

                bytes[j + 0] = b1;
                bytes[j + 1] = b2;
                bytes[j + 2] = b3;
            }
        }
        return bytes;
    }

    /**
     * Output is 4 * ceil(n / 3) characters, e.g. 5 bytes = 40 bits give one full group plus a
     * 16-bit tail, 8 characters.
     */
    public static byte[] encode(final byte[] data) {
        int tail = data.length * BYTE_BITS;
        int bits = tail % BITS_PER_GROUP;
        int groups = tail / BITS_PER_GROUP;
        byte[] bytes = (bits == 0) ? new byte[groups
                * BYTES_PER_GROUP] : new byte[(groups + 1)
                * BYTES_PER_GROUP];

        byte b1, b2, b3;
        byte e1, e2, e3, e4;
        int i, j;

        for (i = 0, j = 0; i < groups; i++, j += 3) {
            b1 = data[j + 0];
            b2 = data[j + 1];
            b3 = data[j + 2];

            final byte c1 = (byte) (b2 & 0xf);
            final byte c2 = (byte) (b1 & 0x3);

            // A right shift of a negative byte fills with ones; the XOR clears the filled bits
            // that fall inside the low byte and the cast drops the rest, e.g. (byte)0xFF gives 63,
            // the same as 0xFF >>> 2.
            e1 = (byte) (((b1 & SIGN_BIT_MASK) == 0) ? b1 >> 2
                    : (b1 >> 2) ^ 0xc0);
            e2 = (byte) (((b2 & SIGN_BIT_MASK) == 0) ? b2 >> 4
                    : (b2 >> 4) ^ 0xf0);
            e3 = (byte) (((b3 & SIGN_BIT_MASK) == 0) ? b3 >> 6
                    : (b3 >> 6) ^ 0xfc);
            // Only the low six bits are needed, so no sign handling is required here.
            e4 = (byte) (b3 & 0x3f);

            bytes[i * 4 + 0] = ENCODE_TABLE[e1];
            bytes[i * 4 + 1] = ENCODE_TABLE[e2 | (c2 << 4)];
            bytes[i * 4 + 2] = ENCODE_TABLE[c1 << 2 | e3];
            bytes[i * 4 + 3] = ENCODE_TABLE[e4];
        }
        int k = groups * 4;
        i = groups * 3;

        // One leftover byte gives two characters and two '='; two leftover bytes give three
        // characters and one '='.
        if (bits == BYTE_BITS) {
            b1 = data[i];
            final byte c1 = (byte) (b1 & 0x3);
            e1 = (byte) (((b1 & SIGN_BIT_MASK) == 0) ? b1 >> 2
                    : (b1 >> 2) ^ 0xc0);
            bytes[k++] = ENCODE_TABLE[e1];
            bytes[k++] = ENCODE_TABLE[c1 << 4];
            bytes[k++] = PAD;
            bytes[k++] = PAD;
        } else if (bits == SIXTEEN) {
            b1 = data[i];
            b2 = data[i + 1];
            final byte c2 = (byte) (b2 & 0xf);
            final byte c3 = (byte) (b1 & 0x3);
            e1 = (byte) (((b1 & SIGN_BIT_MASK) == 0) ? b1 >> 2
                    : (b1 >> 2) ^ 0xc0);
            e2 = (byte) (((b2 & SIGN_BIT_MASK) == 0) ? b2 >> 4
                    : (b2 >> 4) ^ 0xf0);

            bytes[k++] = ENCODE_TABLE[e1];
            bytes[k++] = ENCODE_TABLE[e2 | (c3 << 4)];
            bytes[k++] = ENCODE_TABLE[c2 << 2];
            bytes[k++] = PAD;
        }
        return bytes;
    }

    public static boolean isValid(final byte[] data) {
        final int len = data.length;

        if (len == 0) { // allow zero-length strings to decode (as zero-length
            // byte-arrays)
            return true;
        }
        for (int i = 0; i < len; i++) {
            if (!isValidChar(data[i])) {
                return false;
            }
        }
        return true;
    }
}
