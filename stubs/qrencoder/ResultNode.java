// Stand-in for a renamed ZXing internal (a segment of the minimal QR encoder's result).
package qrencoder;

import com.bumptech.glide.l_2;
import com.google.zxing.qrcode.decoder.Mode;

import java.nio.charset.Charset;

import app.task.TaskHolder;

public class ResultNode {
    public final TaskHolder result;
    public final Mode mode;
    public final int fromPosition;
    public final int charsetIndex;
    public final int characterLength;

    public ResultNode(TaskHolder result, Mode mode, int fromPosition, int charsetIndex, int characterLength) {
        this.result = result;
        this.mode = mode;
        this.fromPosition = fromPosition;
        this.charsetIndex = charsetIndex;
        this.characterLength = characterLength;
    }

    /** Byte segments count the bytes of their text in their charset; others their characters. */
    public int byteLength() {
        if (mode != Mode.BYTE) {
            return characterLength;
        }
        l_2 encoder = (l_2) result.extra;
        String text = ((String) encoder.b).substring(fromPosition, fromPosition + characterLength);
        return text.getBytes(((Charset[]) encoder.c)[charsetIndex]).length;
    }

    @Override
    public String toString() {
        return mode + "(" + fromPosition + "," + characterLength + ")";
    }
}
