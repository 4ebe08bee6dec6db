package com.welmelix.widevinelibrary;

/**
 * Codec for converting between bytes and Base64 strings.
 * 
 */
class Base64Codec {

	// ASCII String of Base64 code characters
	private final static String ALPHA =
			"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

	// Padding characters in Base64
	private final static char PAD = '=';

	/**
	 * Converts bytes into a Base64 string.
	 * @param buffer the source bytes to convert.
	 * @return a base64 encoded string.
	 */
    public final static String encode(byte[] buffer) {

		if (buffer == null || buffer.length == 0) {
			return "";
		}

		int i = 0;
		// Four characters per full 3-byte group, plus one more group of four for a partial tail.
		// For example, 5 bytes give 4*1+4 = 8 characters.
		int len = 4 * (buffer.length / 3);
		int val = 0;
		int idxOut = 0;

		if ((buffer.length % 3) > 0) {
			len += 4;
		}

		char[] out = new char[len];
		int[] ig = new int[3];
		for (int idxBuf = 0 ; idxBuf < buffer.length ; idxBuf ++) {
			ig[i++] = (int) buffer[idxBuf] & 0xFF;
			// Flush on a full group or on the last byte. In a partial group the unused slots of ig
			// are still 0, so the spare bits encode as zero.
			if (i == 3 || idxBuf == (buffer.length - 1)) {
				val = ((ig[0] >>> 2) & 0x3F);
				out[idxOut++] = ALPHA.charAt(val);
				val = (((ig[0] & 0x3) << 4) | (ig[1] >>> 4));
				out[idxOut++] = ALPHA.charAt(val);
				val = ((((int) ig[1] & 0xF) << 2) | ((int) ig[2] >>> 6));
				// i counts the bytes in this group: one byte gives two '=' characters, two bytes
				// give one.
				out[idxOut++] = (i > 1) ? ALPHA.charAt(val) : PAD;
				val = ((int) ig[2] & 0x3F);
				out[idxOut++] = (i > 2) ? ALPHA.charAt(val) : PAD;

				// Clearing ig keeps a trailing partial group from reusing bytes of the previous
				// group.
				for (int idx = 0 ; idx < ig.length ; idx ++) {
					ig[idx] = 0;
				}
				i = 0;
			}
		}
		return String.valueOf(out);
	}


    /**
     * Converts a Base64 string into bytes.
     * @param encoded the source string to convert.
     * @return the decoded bytes.
     * @throws Exception if encoded string sequence rule is broken.
     */
    public final static byte[] decode(String encoded) throws Exception {

		if (encoded == null || encoded.length() == 0) {
			return (new byte[0]);
		}

		// Check for proper encoded string length
		if ((encoded.length() % 4) != 0) {
			throw new Exception("The length of a Base64 string must be a multiple of 4.");
		}

		// Check the string format
		for (int i = 0; i < encoded.length(); i++) {
			char c = encoded.charAt(i);
			// '=' is accepted only as the last character or as the last two. Elsewhere it fails
			// the ALPHA lookup below.
			if ((i == encoded.length() - 1 && c == PAD) ||
					(i == encoded.length() - 2 && c == PAD && encoded.charAt(i+1)  == PAD)) {
				break;
			} else {
				if (ALPHA.indexOf(c) == -1) {
					throw new Exception("An invalid character is found in the Base64 string.");
				}
			}
		}

		int nGroups = encoded.length() / 4;
		int nBytes = 3 * nGroups;

		// Take back the padded characters
		if (encoded.charAt(encoded.length() - 1) == PAD) {
			nBytes--;
		}
		if (encoded.charAt(encoded.length() - 2) == PAD) {
			nBytes--;
		}

		byte[] output = new byte[nBytes];
		char[] code = new char[4];
		int i = 0, j = 0;

		for(int k = 0; k < encoded.length() ; k++ ){
			code[i++] = encoded.charAt(k);
			if (i == 4) {

				// The cast to byte drops bits above the low eight; the OR on the next line fills
				// in the low bits from the following character.
				output[j] = (byte)(ALPHA.indexOf(code[0]) << 2);
				output[j++] |= ((ALPHA.indexOf(code[1])) >>> 4);

				// Stopping at padding keeps j within nBytes, since the padded group yields fewer
				// bytes.
				if (code[2] == PAD) {
					break;
				}
				output[j] = (byte)(ALPHA.indexOf(code[1]) << 4);
				output[j++] |= (ALPHA.indexOf(code[2])) >>> 2;

				if (code[3] == PAD) {
					break;
				}
				output[j] = (byte)(ALPHA.indexOf(code[2]) << 6);
				output[j++] |= ALPHA.indexOf(code[3]);

				i = 0;
			}
		}

		return output;
    }

    private Base64Codec () {}
}
