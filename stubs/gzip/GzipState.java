// Stand-in for an AndroidAsync internal (the gzip input filter's header parser state).
package gzip;

import java.util.zip.CRC32;

public class GzipState {
    public boolean checksumEnabled;
    public final Inflater inflater = new Inflater();
    public int step;

    /** Moves on to the next part of the gzip header. */
    public void advance() {
        step++;
    }

    public static final class Inflater {
        public final CRC32 crc = new CRC32();
    }
}
