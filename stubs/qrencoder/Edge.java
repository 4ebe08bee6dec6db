// Stand-in for a renamed ZXing internal (an edge of the minimal QR encoder's graph): one run of
// characters in one mode and charset, chained to the edge before it.
package qrencoder;

import com.google.zxing.qrcode.decoder.Mode;

public class Edge {
    public final Mode mode;
    public final int fromPosition;
    public final int charsetIndex;
    public final int characterLength;
    public final Edge previous;

    public Edge(Mode mode, int fromPosition, int charsetIndex, int characterLength, Edge previous) {
        this.mode = mode;
        this.fromPosition = fromPosition;
        this.charsetIndex = charsetIndex;
        this.characterLength = characterLength;
        this.previous = previous;
    }
}
