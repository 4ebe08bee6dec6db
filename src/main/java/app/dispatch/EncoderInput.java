package app.dispatch;

/**
 * The text that a Data Matrix encoding works on, one code per position: a character (0 to 255),
 * an ECI marker (256 plus the ECI value) or the FNC1 marker; also the symbol's FNC1 character and
 * macro (5 or 6 add a macro codeword, anything else none).
 */
public final class EncoderInput {
    public static final int ECI_BASE = 256;
    public static final int FNC1 = 1000;

    public final int[] codes;
    public final int fnc1Char;
    public final int macroId;

    /** Characters equal to fnc1Char (when it is positive) become FNC1 markers. */
    public EncoderInput(String text, int fnc1Char, int macroId) {
        this.fnc1Char = fnc1Char;
        this.macroId = macroId;
        this.codes = new int[text.length()];
        for (int i = 0; i < codes.length; i++) {
            char c = text.charAt(i);
            codes[i] = fnc1Char > 0 && c == fnc1Char ? FNC1 : c;
        }
    }

    public boolean isEci(int index) {
        return codes[index] >= ECI_BASE && codes[index] < FNC1;
    }

    public int eciValue(int index) {
        return codes[index] - ECI_BASE;
    }

    public boolean isFnc1(int index) {
        return codes[index] == FNC1;
    }

    /** The character at index; an FNC1 marker reads as the FNC1 character. */
    public int charAt(int index) {
        return isFnc1(index) ? fnc1Char : codes[index];
    }
}
