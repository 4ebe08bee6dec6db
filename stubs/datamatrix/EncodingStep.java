// Stand-in for a renamed ZXing internal (an edge of the minimal Data Matrix encoder): one run of
// characters in one mode (1 ASCII, 2 C40, 3 Text, 4 X12, 5 EDIFACT, 6 Base 256), chained to the
// run before it.
package datamatrix;

import com.google.zxing.datamatrix.encoder.SymbolInfo;

import java.util.ArrayList;
import java.util.List;

import app.dispatch.EncoderInput;

public class EncodingStep {
    public final EncoderInput input;
    public final int mode;
    public final int start;
    public final int length;
    public final EncodingStep previous;

    public EncodingStep(EncoderInput input, int mode, int start, int length, EncodingStep previous) {
        this.input = input;
        this.mode = mode;
        this.start = start;
        this.length = length;
        this.previous = previous;
    }

    /** The mode the data is in after this run: an EDIFACT run of under four characters ends in ASCII. */
    public int endMode() {
        return mode == 5 && length < 4 ? 1 : mode;
    }

    /** The mode before this run: ASCII at the start. */
    public int previousMode() {
        return previous == null ? 1 : previous.endMode();
    }

    /** The data capacity of the smallest symbol that holds the given number of codewords. */
    public int symbolSize(int codewords) {
        return SymbolInfo.lookup(codewords).getDataCapacity();
    }

    /** The run's characters in C40 (c40) or Text values, three per two codewords, padded with 0. */
    public byte[] encodeTriplets(int fnc1, boolean c40) {
        List<Integer> values = new ArrayList<>();
        for (int i = start; i < start + length; i++) {
            int ch = input.charAt(i);
            if (input.isFnc1(i)) {
                values.add(1);
                values.add(27);
                continue;
            }
            if (ch >= 128) {
                values.add(1);
                values.add(30);
                ch -= 128;
            }
            addValue(values, ch, c40);
        }
        while (values.size() % 3 != 0) {
            values.add(0);
        }
        byte[] bytes = new byte[values.size() / 3 * 2];
        for (int i = 0; i < values.size(); i += 3) {
            packTriplet(bytes, i / 3 * 2, values.get(i), values.get(i + 1), values.get(i + 2));
        }
        return bytes;
    }

    private static void addValue(List<Integer> values, int ch, boolean c40) {
        char upperStart = c40 ? 'A' : 'a';
        if (ch == ' ') {
            values.add(3);
        } else if (ch >= '0' && ch <= '9') {
            values.add(ch - 44);
        } else if (ch >= upperStart && ch <= upperStart + 25) {
            values.add(ch - upperStart + 14);
        } else if (ch < 32) {
            values.add(0);
            values.add(ch);
        } else if (ch <= '/') {
            values.add(1);
            values.add(ch - 33);
        } else if (ch <= '@') {
            values.add(1);
            values.add(ch - 43);
        } else if (ch <= '_' && (c40 || ch >= '[')) {
            values.add(1);
            values.add(ch - 69);
        } else if (!c40 && ch <= 'Z') {
            values.add(2);
            values.add(ch - 64);
        } else {
            values.add(2);
            values.add(ch - 96);
        }
    }

    public static byte[] singleByte(int value) {
        return new byte[] {(byte) value};
    }

    public static byte[] twoBytes(int first, int second) {
        return new byte[] {(byte) first, (byte) second};
    }

    /** Three C40/Text/X12 values as two codewords: 1600 * c1 + 40 * c2 + c3 + 1. */
    public static void packTriplet(byte[] bytes, int offset, int c1, int c2, int c3) {
        int packed = 1600 * c1 + 40 * c2 + c3 + 1;
        bytes[offset] = (byte) (packed / 256);
        bytes[offset + 1] = (byte) (packed % 256);
    }

    public static int x12Value(int ch) {
        if (ch == 13) {
            return 0;
        }
        if (ch == '*') {
            return 1;
        }
        if (ch == '>') {
            return 2;
        }
        if (ch == ' ') {
            return 3;
        }
        return ch >= '0' && ch <= '9' ? ch - 44 : ch - 51;
    }
}
