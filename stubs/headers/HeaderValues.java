// Stand-in for an AndroidAsync internal (header value parsing).
package headers;

public final class HeaderValues {
    /** A number of seconds, capped at Integer.MAX_VALUE; -1 when it is not a number. */
    public static int parseSeconds(String value) {
        try {
            long seconds = Long.parseLong(value.trim());
            return seconds > Integer.MAX_VALUE ? Integer.MAX_VALUE : seconds < 0 ? 0 : (int) seconds;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
