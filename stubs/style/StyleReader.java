// Stand-in for a renamed library internal (reads a style entry).
package style;

public interface StyleReader {
    int getCount(Object item);

    boolean isEnabled(Object item);
}
