// Stand-in for the compiler's enum-ordinal helper (values numbered from 1 to a 0-based ordinal).
package enums;

public final class EnumOrdinals {
    public static int ordinal(int value) {
        return value - 1;
    }
}
