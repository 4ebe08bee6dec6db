// Stand-in for a renamed library internal (Google Analytics trigger registration); dead path, plain stand-in.
package measurement;

/** A value handed to a log line. */
public final class LogArgument {
    public final Object value;

    public LogArgument(Object value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
