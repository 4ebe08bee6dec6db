// Stand-in for a renamed ZXing internal (the QR encoder's capacity test), on ZXing's public Version.
package qrencoder;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.decoder.Version;

public final class CapacityCheck {
    /** Whether bits fit into the data codewords of the version at the level. */
    public static boolean fitsInVersion(int bits, Version version, ErrorCorrectionLevel level) {
        int dataCodewords = version.getTotalCodewords() - version.getECBlocksForLevel(level).getTotalECCodewords();
        return dataCodewords >= (bits + 7) / 8;
    }
}
